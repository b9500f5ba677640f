/*
 * Turns a choice in the comment-picture dialog into an action on FeedNewFeedActivity: choice 0
 * drops the picture, shows the placeholder drawable and re-attaches the picture's click listener,
 * and choice 1 starts picking a new picture.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

public final class CommentPictureDialogListener implements DialogInterface.OnClickListener {

	public final boolean reversed;
	public final FeedNewFeedActivity newFeedActivity;

	public CommentPictureDialogListener(FeedNewFeedActivity feedNewFeedActivity, boolean z) {
		reversed = z;
		newFeedActivity = feedNewFeedActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// With reversed false, tapping item 0 becomes which 1 and picks a picture, so no item
		// reaches the remove branch.
		if(!reversed) {
			// Offset the selection so that index 0 is skipped.
			which++;
		}

		FeedNewFeedActivity activity = newFeedActivity;
		if(which == 0) {
			activity.pictureRemoved = true;
			activity.imageDisplayer.displayDrawable(activity.commentPicture, "drawable://2131230863");
			activity.commentPicture.setOnClickListener(new CommentPictureClickListener(activity));
		}
		else if(which == 1) {
			activity.pickPicture();
		}
	}
}
