/*
 * Reacts to image loads and to a storage permission for two screens, switching on type. Types 0
 * and 1 drive FeedImageActivity: loading hides the image behind a progress bar, and completion
 * attaches a ContextMenuHolder with a zoom limit of 20 and shows the image. Type 1 also retries an
 * out-of-memory failure. Other types drive FeedNewFeedActivity and act only on failure, showing
 * the placeholder picture. As a PermissionAction it returns request code 3 and casts the holder to
 * FeedImageActivity.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.ActivityHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;

import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoadListener;
import app.ui.MessageDisplayer;
import app.permission.PermissionAction;
import app.dispatch3.ImageUploadTask;
import zoom.ContextMenuHolder;

public final class FeedImageLoadListener implements ImageLoadListener, PermissionAction {

	public final int type;
	public final ActivityHolder holder;

	public FeedImageLoadListener(ActivityHolder activityHolder, int inputType) {
		type = inputType;
		holder = activityHolder;
	}

	private void showProgress(View view, String imageUri) {}

	private void hideProgress(View view, String imageUri) {}

	private void showFallback(View view, String imageUri) {}

	private void onBitmapReady(String imageUri, View view, Bitmap loadedImage) {}

	private void handleFailure(String imageUri, View view, FailReason failure) {}

	private void showPlaceholder(View view, String imageUri) {}

	@Override
	public void reloadPage() {
		// The permission callbacks cast to FeedImageActivity whatever the type, so they only work
		// for holders of that class.
		FeedImageActivity activity = (FeedImageActivity) holder;
		String reason = activity.getString(R.string.storage_required_permission_basic);

		MessageDisplayer.show(activity, reason);
	}

	@Override
	public void launchScanner() {
		FeedImageActivity activity = (FeedImageActivity) holder;
		// The upload uses the activity's imageSource as it is at the time of this call.
		ImageUploadTask imageUploadTask = new ImageUploadTask(8, activity, activity.imageSource);
		imageUploadTask.execute();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failure) {
		switch (type) {
			case 0:
				// Type 0 ignores failures, so the progress bar set by onLoadingStarted stays on
				// screen.
				break;

			case 1:
				FailReason.FailType failType = failure.getType();
				// Only an out-of-memory failure is retried, reloading the same URI into the same
				// view with the activity's own options and listener; other failure types leave the
				// view as it is.
				if (failType != null && failType == FailReason.FailType.OUT_OF_MEMORY) {
					FeedImageActivity activity = (FeedImageActivity) holder;

					ImageView imageView = (ImageView) view;
					FeedImageLoadListener listener = activity.imageLoadListener;
					DisplayOptions options = activity.displayOptions;

					activity.imageDisplayer.displayImage(imageView, imageUri, options, listener);
				}
				break;

			default:
				FeedNewFeedActivity newFeedActivity = (FeedNewFeedActivity) holder;
				// Image loading failed, so show the placeholder image.
				newFeedActivity.imageDisplayer.displayDrawable(newFeedActivity.commentPicture, "drawable://2131230863");
				// Re-attaches the picture's click listener, as CommentPictureDialogListener does
				// after removing a picture.
				newFeedActivity.commentPicture.setOnClickListener(new CommentPictureClickListener(newFeedActivity));
				return;
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		switch (type) {
			case 0:
				// No implementation
				break;

			case 1:
				// No implementation
				break;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		switch (type) {
			case 0:
				// Both image types set the same zoom holder (up to 20 times) as the view tag, then swap
				// the progress bar for the image.
				ContextMenuHolder checkInImageHolder = new ContextMenuHolder((ImageView) view);
				checkInImageHolder.maxScale = 20.0F;
				view.setTag(checkInImageHolder);
				FeedImageActivity checkInImageActivity = (FeedImageActivity) holder;
				checkInImageActivity.image.setVisibility(View.VISIBLE);
				checkInImageActivity.progressBar.setVisibility(View.GONE);
				break;

			case 1:
				ContextMenuHolder attendanceTrackerImageHolder = new ContextMenuHolder((ImageView) view);
				attendanceTrackerImageHolder.maxScale = 20.0F;
				view.setTag(attendanceTrackerImageHolder);
				FeedImageActivity attendanceTrackerImageActivity = (FeedImageActivity) holder;
				attendanceTrackerImageActivity.image.setVisibility(View.VISIBLE);
				attendanceTrackerImageActivity.progressBar.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public int getRequestCode() {
		return 3;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		switch (type) {
			case 0:
				FeedImageActivity checkInImageActivity = (FeedImageActivity) holder;
				// INVISIBLE rather than GONE keeps the image's layout space while the progress bar
				// shows; other types do nothing here.
				checkInImageActivity.image.setVisibility(View.INVISIBLE);
				checkInImageActivity.progressBar.setVisibility(View.VISIBLE);
				break;

			case 1:
				FeedImageActivity attendanceTrackerImageActivity = (FeedImageActivity) holder;
				attendanceTrackerImageActivity.image.setVisibility(View.INVISIBLE);
				attendanceTrackerImageActivity.progressBar.setVisibility(View.VISIBLE);
				break;
		}
	}
}
