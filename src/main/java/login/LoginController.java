/*
 * Holds the parts of one login screen in plain fields, so that login result handling can reach
 * them from another object. hideProgress undoes the running-login state. appInfo and conference
 * read the event's stored records by eventId, through the event database helper and Conference.
 * The activity, views and id are fixed at construction, and only progressDialog is set later.
 */
package login;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.util.List;

import app.database.EventDbHelper;

/**
 * What a login screen hands to the login result handling (androidx.work.MixedJobRunnable kinds 28 and above):
 * the screen, its login button with the listener that starts a login, the progress shown while a
 * login runs, and the event that is logged into.
 */
public class LoginController {
    public final Activity activity;
    public final View loginButton;
    public final View.OnClickListener loginClickListener;
    public final ProgressBar progress;
    /** The event id whose app record the login is for. */
    public final String eventId;
    /** The "downloading event data" dialog, created once the login has succeeded. */
    public ProgressDialogFragment progressDialog;

    public LoginController(Activity activity, View loginButton, View.OnClickListener loginClickListener,
            ProgressBar progress, String eventId) {
        this.activity = activity;
        this.loginButton = loginButton;
        this.loginClickListener = loginClickListener;
        this.progress = progress;
        this.eventId = eventId;
    }

    /** Hides the progress of a running login and lets the button take clicks again. */
    public void hideProgress() {
        // The progress bar may be null, in which case only the button is touched.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        loginButton.setEnabled(true);
    }

    /** The app record of the event that is logged into; null when none is stored. */
    public AppInfo appInfo() {
        Dao<AppInfo, ?> dao = databaseHelper().daoFor(AppInfo.class);
        try {
            // Matches the eventID column exactly; when several rows match, the first one returned
            // wins.
            List<AppInfo> infos = dao.queryForEq("eventID", eventId);
            return infos.isEmpty() ? null : infos.get(0);
        } catch (SQLException e) {
            // A database error gives null just like a missing record, so callers cannot tell the
            // two apart.
            return null;
        }
    }

    public EventDbHelper databaseHelper() {
        return EventDbHelper.getInstance(activity);
    }

    /** The conference of the event, as stored after the login. */
    public Conference conference() {
        return Conference.getConference(eventId);
    }
}
