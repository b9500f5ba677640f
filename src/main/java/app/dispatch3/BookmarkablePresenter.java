package app.dispatch3;

import android.content.Context;

import app.database.EventDbHelper;
import app.navigation.Navigator;

import bookmark.Bookmarkable;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

/**
 * The bookmark of a presenter of the conference (kind 6, the presenter list of the FAQ loader): a
 * toggle is saved on the stored row and queued for the user data sync as "PresenterData", which
 * the sync reads back as the "presenters" bookmarks.
 */
public final class BookmarkablePresenter implements Bookmarkable {
    public final int kind;
    public final Presenter presenter;
    public final Conference conference;

    public BookmarkablePresenter(int kind, PresenterData presenterData, Conference conference) {
        this.kind = kind;
        this.presenter = new Presenter(presenterData, conference);
        this.conference = conference;
    }

    @Override
    public void toggleFavorite() {
        Context context = EventScribeApplication.instance;
        PresenterData data = presenter.getPresenterData();
        presenter.toggleBookmark();
        EventDbHelper helper = EventDbHelper.getInstance(context);
        try {
            Dao<PresenterData, ?> dao = helper.daoFor(PresenterData.class);
            dao.update(data);
        } catch (SQLException e) {
        }
        AccountDetails account = conference != null && conference.getAccount() != null
                ? conference.getAccount() : EventScribeApplication.getAccountDetails();
        SyncData syncData = new SyncData();
        syncData.setDataId(presenter.getId());
        syncData.setDataType("PresenterData");
        syncData.setPostData(account.getAccountKey() + "@@@" + data.getAppEventID() + "@@@"
                + account.getAccountID() + "@@@" + presenter.getId() + "@@@" + (presenter.isBookmarked() ? "1" : "0"));
        try {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            // "0" marks the record as not yet synced.
            syncData.setSynced("0");
            helper.daoFor(SyncData.class).create(syncData);
        } catch (SQLException e) {
        }
        Navigator.runSync(context, syncData, null, null);
    }

    /** Presenters are never locked. */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return presenter.isBookmarked();
    }

    /** Presenters are never external favourites. */
    @Override
    public boolean isFavoritable() {
        return false;
    }
}
