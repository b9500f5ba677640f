package app.image;

import android.app.ActivityManager;
import android.os.Handler;
import android.widget.ImageView;

import app.actions.MultiActionHandler;
import app.callbacks2.ViewUtils;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoadListener;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Wraps the shared universal-image-loader singleton. The first instance built in the process
 * configures it, and later instances reuse that configuration.
 */
public final class ImageLoader {
	public com.nostra13.universalimageloader.core.DisplayImageOptions defaultDisplayOptions;
	public final com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	public ViewUtils taskTracker;
	public final ImageLoaderCallback listener;

	/** The universal image loader that this one hands its work to. */
	public com.nostra13.universalimageloader.core.ImageLoader getLoader() {
		return imageLoader;
	}

	public ImageLoader() {
		defaultDisplayOptions = null;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		taskTracker = null;
		listener = new ImageLoaderCallback(this, 0);

		// The shared loader is configured only while it holds no configuration.
		if (!imageLoader.isInited()) {
			// Integer division happens first. A memory class of 256 gives 32 * 6291456 = 201326592
			// bytes. Any class below 8 gives 0, which the builder rejects.
			final int memoryCacheSize = (((ActivityManager) EventScribeApplication.instance.getSystemService("activity")).getMemoryClass() / 8) * 6291456;
			// Priority 5 and a pool of 20 threads; the memory cache is shared between the sizes of
			// one image; LIFO starts the most recently queued request first, which favours views the
			// user has just scrolled to; images come through the application's shared OkHttp client.
			// The builder fills in the disk cache ("uil-images"), memory cache, decoder and default
			// options that are not given here.
			imageLoader.init(new ImageLoaderConfiguration.Builder(EventScribeApplication.instance)
				.threadPriority(5).memoryCacheSize(memoryCacheSize).denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(20).diskCacheFileNameGenerator(new MultiActionHandler(9))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new NetworkImageDownloader(EventScribeApplication.instance, EventScribeApplication.sharedHttpClient))
				.build());
		}

		// These options apply to every call that passes no DisplayOptions of its own.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(true);
		// NONE keeps the decoded image at its full size.
		builder.imageScaleType(ImageScaleType.NONE);
		builder.considerExifParams(true);
		// A Handler created with no arguments binds to the calling thread's Looper. The
		// constructor therefore has to run on a thread that has one, such as the main thread.
		builder.handler(new Handler());
		defaultDisplayOptions = builder.build();
		taskTracker = new ViewUtils(9);
	}

	/**
	 * Removes the map entry keyed by this view's ImageViewAware id.
	 */
	public final void cancelDisplay(ImageView view) {
		imageLoader.cancelDisplayTask(view);
	}

	/**
	 * Loads with the default options and no listener.
	 */
	public final void displayImage(ImageView view, String imageUri) {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = this.imageLoader;
		ImageAware imageAware = new ImageViewAware(view);
		com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = defaultDisplayOptions;
		imageLoader.getClass();
		imageLoader.displayImage(imageUri, imageAware, displayOptions, null);
	}

	/**
	 * Same as displayImage(view, uri) but reports progress to listener. The ImageView is passed to the loader directly
	 * rather than wrapped.
	 */
	public final void displayImage(ImageView imageView, String imageUri, ImageLoadListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = this.imageLoader;
		com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = defaultDisplayOptions;
		imageLoader.displayImage(imageUri, imageView, displayOptions, listener);
	}

	/**
	 * Uses the caller's options in place of the defaults.
	 */
	public final void displayImage(ImageView view, String imageUri, DisplayOptions options) {
		com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = options.build();
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = this.imageLoader;
		imageLoader.getClass();
		imageLoader.displayImage(imageUri, new ImageViewAware(view), displayOptions, null);
	}

	public final void displayImage(ImageView view, String imageUri, DisplayOptions options, ImageLoadListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = this.imageLoader;
		com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = options.build();
		imageLoader.displayImage(imageUri, view, displayOptions, listener);
	}

	public final void displayDrawable(ImageView view, String imageUri) {
		view.setImageBitmap(imageLoader.loadImageSync(imageUri, (com.nostra13.universalimageloader.core.DisplayImageOptions) null));
	}
}
