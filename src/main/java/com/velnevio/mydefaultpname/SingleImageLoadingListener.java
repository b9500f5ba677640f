/*
 * Reacts to image-loading events for a SingleImageActivity by switching its image and progress bar
 * visibility and attaching zoom support to a loaded view. The activity's image, progressBar,
 * appHelper, displayOptions and imageListener fields are read directly, so they must be set before
 * any load reports back. The mode given at construction picks the branch in each callback, and
 * only failure handling differs between 0 and other values.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import app.imagecache.ImageLoadListener;

import zoom.ContextMenuHolder;

public final class SingleImageLoadingListener implements ImageLoadListener {
	/**
	 * With 0, any failure just hides the progress bar; any other value first retries out-of-memory
	 * failures.
	 */
	public final int mode;
	public final SingleImageActivity self;
	
	public SingleImageLoadingListener(
			SingleImageActivity self, int mode) {
		this.mode 	= 	mode;
		this.self 	= 	self;
	}
	
	private void showLoading(View view, String imageUri) {
		switch (mode) {
		case 0: {
			break;
		}
		default: {
			break;
		}
		}
	}
	
	private void hideLoading(View view, String imageUri) {
		switch (mode) {
		case 0: {
			break;
		}
		default: {
			break;
		}
		}
	}
	
	private void reportFailure(String imageUri, View view, FailReason failReason) {
		switch (mode) {
		case 0: {
			break;
		}
		default: {
			break;
		}
		}
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		switch (mode) {
		case 0: {
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		switch (mode) {
		case 0: {
			// Only the progress bar is hidden here; the image keeps whatever visibility it had.
			self.progressBar.setVisibility(View.GONE);
			break;
		}
		default: {
			// retry the display when the image ran out of memory
			if ((failReason.getType() != null) && 
					failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
				// The cast assumes the loader reports an ImageView.
				ImageView imageView = (ImageView) view;
				// Reissues the same URI with the activity's options and listener; returning early
				// skips hiding the progress bar, so it stays up while the retry runs.
				self.appHelper.displayImage(
						imageView, 
						imageUri,
						self.displayOptions,
						self.imageListener);
				return;
			}
			self.progressBar.setVisibility(View.GONE);
			break;
		}
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		switch (mode) {
		case 0: {
			// The holder goes into the view's tag with a 20x zoom limit, so later code can fetch
			// it from the view; this cast also requires an ImageView.
			ContextMenuHolder ch = new ContextMenuHolder( (ImageView) view);
			ch.maxScale = 20.0F;
			view.setTag(ch);
			self.image.setVisibility(View.VISIBLE);
			self.progressBar.setVisibility(View.GONE);
			break;
		}
		default: {
			ContextMenuHolder ch = new ContextMenuHolder( (ImageView) view);
			ch.maxScale = 20.0F;
			view.setTag(ch);
			self.image.setVisibility(View.VISIBLE);
			self.progressBar.setVisibility(View.GONE);
			break;
		}
		}
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		switch (mode) {
		case 0: {
			// A cancelled load hides the image and shows the progress bar again, the reverse of
			// the completed state.
			self.image.setVisibility(View.INVISIBLE);
			self.progressBar.setVisibility(View.VISIBLE);
			break;
		}
		default: {
			self.image.setVisibility(View.INVISIBLE);
			self.progressBar.setVisibility(View.VISIBLE);
			break;
		}
		}
	}
}
