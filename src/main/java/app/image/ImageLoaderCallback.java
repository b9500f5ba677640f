/*
 * Implements the four load callbacks, but only a failure does anything. It writes a warning with
 * the image address and the cause of the failure under the ImageLoader tag.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.imagecache.ImageLoadListener;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * The listener of the loads that an ImageLoader starts without a view (preloads): the image only
 * has to reach the caches, so nothing is shown; a failure is logged.
 */
public final class ImageLoaderCallback implements ImageLoadListener {
	public final ImageLoader loader;
	public final int kind;

	public ImageLoaderCallback(ImageLoader loader, int kind) {
		this.loader = loader;
		this.kind = kind;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// failReason is dereferenced here, so a null reason throws NullPointerException; a null
		// cause is accepted by Log.w.
		Log.w("ImageLoader", "Preload failed: " + imageUri, failReason.getCause());
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
