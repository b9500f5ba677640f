/*
 * Runs in three stages. The background pass lists the URLs and loads each one into the disk cache.
 * Progress updates then show the latest bitmap and the count on the main thread, and the final
 * step reports success. The screen is reached only through activityRef, read again at each step,
 * so closing the screen ends the work instead of keeping the screen alive.
 */
package slideshow;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import logging.Logger;

/**
 * Downloads into the image cache every slide or poster image of the event that the downloader
 * screen finds missing (ImageDownloaderActivity.collectUrls), showing each image and the count as
 * it goes. It stops when the screen is cancelled or gone, and on completion tells the user and
 * closes the screen.
 */
public final class ImageDownloadTask extends AsyncTask<Void, Object, Boolean> {

	/** The kind of download, as the screen starts it. */
	public final int kind;
	/**
	 * Must be set before execute, because every stage reads it.
	 */
	public WeakReference<ImageDownloaderActivity> activityRef;

	public ImageDownloadTask(int kind) {
		this.kind = kind;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ImageDownloaderActivity activity = activityRef.get();
		if (activity == null) {
			return false;
		}
		ArrayList urls;
		try {
			// Any failure while listing ends the task with false, so onPostExecute shows nothing.
			urls = ImageDownloaderActivity.collectUrls(activity, activity.downloadOption);
		} catch (Exception e) {
			Logger.error("Could not list the images to download: " + e);
			return false;
		}
		activity.pendingUrls = urls;
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		for (Object url : urls) {
			activity = activityRef.get();
			// Checked before each image, so cancelling or closing stops the loop between
			// downloads, not in the middle of one.
			if (activity == null || activity.cancelled || isCancelled()) {
				return false;
			}
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync((String) url, options);
			// A failed load publishes a null bitmap; the display keeps its previous image, but the
			// counter still moves on.
			publishProgress(bitmap, urls.size());
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		ImageDownloaderActivity activity = activityRef.get();
		if (activity == null || activity.cancelled) {
			return;
		}
		if (values[0] != null) {
			activity.imageDisplay.setImageBitmap((Bitmap) values[0]);
		}
		// The counter starts at 1, so the first image shows as "1 / n".
		activity.progress = activity.counter.getAndIncrement();
		activity.retrievingThumbnails.setText(activity.progress + " / " + values[1]);
	}

	@Override
	protected void onPostExecute(Boolean completed) {
		ImageDownloaderActivity activity = activityRef.get();
		if (activity == null || activity.cancelled || !completed) {
			return;
		}
		Toast.makeText(activity, activity.completionMessage(), Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
