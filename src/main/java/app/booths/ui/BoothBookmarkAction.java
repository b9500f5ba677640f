/*
 * Bookmark toggle for the booth held by a detail screen, which it reads and changes directly.
 * Toggling flips the booth's string flag, saves it locally, syncs it for the account, refreshes
 * the event and broadcasts the new state on the EventBus.
 */
package app.booths.ui;

import app.actions.BookmarkToggle;
import app.dispatch.EntityDao;
import app.navigation.Navigator;
import app.sync.BookmarkSync;
import sharing.AccountShareTask;
import util.StringUtils;
import bookmark.Bookmarkable;

import org.greenrobot.eventbus.EventBus;

public final class BoothBookmarkAction implements BookmarkToggle, Bookmarkable {
    public final TaskCompletable boothDetail;

    public BoothBookmarkAction(TaskCompletable boothDetailFragment) {
        this.boothDetail = boothDetailFragment;
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(this.boothDetail.booth.getBookmarked());
    }

    @Override
    public boolean isFavoritable() {
        // Booths are never offered as favorites or shown locked; both answers are fixed.
        return false;
    }

    @Override
    public void notifyBoothUpdated() {
        EventBus.getDefault().post(new BoothUpdatedEvent(this.boothDetail.booth));
    }

    @Override
    public void toggleFavorite() {
        // Values StringUtils.isTrue accepts flip to "0"; any other value becomes "1".
        if (StringUtils.isTrue(this.boothDetail.booth.getBookmarked())) {
            this.boothDetail.booth.setBookmarked("0");
        } else {
            this.boothDetail.booth.setBookmarked("1");
        }
        this.boothDetail.repository.updateRecord(this.boothDetail.booth);
        new BookmarkSync(new AccountShareTask(this.boothDetail.getContext(), this.boothDetail.getConferenceInfo()), new EntityDao(this.boothDetail.getContext(), 20), this.boothDetail.getConferenceInfo().getAccount()).sync(this.boothDetail.booth);
        Navigator.refreshEventById(this.boothDetail.getContext(), this.boothDetail.getConferenceInfo().getEventId());
        // ExhibitorListFragment listens for this holder and copies the new bookmark flag into its
        // list.
        EventBus.getDefault().post(new BoothDataHolder(this.boothDetail.booth));
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
