/*
 * Builds the picture dialog's list from whether the post screen has a picture right now, so the
 * dialog shows one item or two. The same flag goes to CommentPictureDialogListener, which must
 * read a tapped index against the list that was shown.
 */
package com.velnevio.mydefaultpname.feed;

import android.app.AlertDialog;
import android.view.View;

import com.velnevio.aaomsevents.R;

/**
 * A tap on the post's picture: offers to remove the picture (when there is one) and to choose
 * another; CommentPictureDialogListener runs the choice.
 */
public final class CommentPictureClickListener implements View.OnClickListener {

    public final FeedNewFeedActivity activity;

    public CommentPictureClickListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With a picture, index 0 is remove and index 1 is choose; without one, index 0 is choose.
        // The flag passed on below is what tells the dialog listener which of these two layouts it
        // got.
        boolean withRemove = activity.hasPicture();
        CharSequence[] items = withRemove
                ? new CharSequence[] {activity.getString(R.string.feed_remove_picture), activity.getString(R.string.feed_choose_picture)}
                : new CharSequence[] {activity.getString(R.string.feed_choose_picture)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_photo_dialog_title)
                .setItems(items, new CommentPictureDialogListener(activity, withRemove))
                .show();
    }
}
