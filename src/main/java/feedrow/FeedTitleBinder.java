/*
 * Keeps a post's like state and count in the post object itself and mirrors the state on the
 * view's selected flag. bindValue reads liked as "1" for liked and anything else for not. A tap
 * flips the state, adjusts the count and saves a sync record keyed by the post's guid.
 */
package feedrow;

import android.view.View;

import com.nostra13.universalimageloader.core.e_2;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.sync.SyncData;

import app.ui.ThreadsFootnoteBinding;
import app.ui3.ViewBinder;
import sharing.AccountShareTask;

/**
 * The like of a post: a tap likes it or takes the like back, counts it, shows the new state and
 * queues the change for the server as a "FeedLike" sync record (through the share actions' share
 * task), which the like push sends.
 */
public final class FeedTitleBinder implements ViewBinder {
    public final ThreadsFootnoteBinding binding;
    public final e_2 shareActions;

    public FeedTitleBinder(ThreadsFootnoteBinding binding, e_2 shareActions) {
        this.binding = binding;
        this.shareActions = shareActions;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (view == null || !(obj instanceof FeedData)) {
            return;
        }
        final FeedData post = (FeedData) obj;
        view.setSelected("1".equals(post.liked));
        view.setOnClickListener(v -> toggleLike(v, post));
    }

    @Override
    public void bound(View view) {
    }

    public void toggleLike(View view, FeedData post) {
        // The post object is changed in place, so later binds of the same post show the new state
        // and count.
        boolean liked = !"1".equals(post.liked);
        post.liked = liked ? "1" : "0";
        int likes;
        try {
            // A null or non-numeric count throws NumberFormatException and is treated as 0.
            likes = Integer.parseInt(post.likes);
        } catch (NumberFormatException e) {
            likes = 0;
        }
        // Liking at "3" gives "4". Unliking when the count reads 0, or was unreadable, stays at 0
        // instead of going negative.
        post.likes = String.valueOf(Math.max(0, likes + (liked ? 1 : -1)));
        view.setSelected(liked);

        // The like push reads EventID, ClientID, accountID, activityID, date (seconds) and the
        // like choice, in that order.
        AccountDetails account = (AccountDetails) shareActions.c;
        SyncData data = new SyncData();
        data.setDataId(post.guid);
        data.setDataType("FeedLike");
        // A null account leaves its field empty but keeps the separators, so the number of fields
        // stays the same.
        data.setPostData(post.appEventID + "@@@" + post.appClientID + "@@@" + (account == null ? "" : account.getAccountID())
                + "@@@" + post.guid + "@@@" + System.currentTimeMillis() / 1000L + "@@@" + post.liked);
        ((AccountShareTask) shareActions.e).saveSyncData(data);
    }
}
