package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.work.a0_2;

import app.actions.MultiActionHandler;
import app.callbacks2.ViewUtils;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoadListener;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.g_2;
import com.nostra13.universalimageloader.core.h_2;

import imageaware.ImageAware;
import imageaware.ImageViewAware;

import java.io.File;
import java.util.Map;

import okhttp3.i0_2;

import app.dispatch3.MemoryCacheWrapper;

/**
 * Wraps the shared universal-image-loader singleton. The first instance built in the process
 * configures it, and later instances reuse that configuration.
 */
public final class ImageLoader {
	public com.nostra13.universalimageloader.core.c_2 defaultDisplayOptions;
	public final com.nostra13.universalimageloader.core.e_2 imageLoader;
	public ViewUtils taskTracker;
	public final ImageLoaderCallback listener;

	public ImageLoader() {
		defaultDisplayOptions = null;
		imageLoader = com.nostra13.universalimageloader.core.e_2.q();
		taskTracker = null;
		listener = new ImageLoaderCallback(this, 0);

		// The shared loader is configured only while it holds no configuration, and field b
		// receives it below.
		if ((h_2) imageLoader.b == null) {
			// Integer division happens first. A memory class of 256 gives 32 * 6291456 = 201326592
			// bytes. Any class below 8 gives 0, which the check below rejects.
			final int memoryCacheSize = (((ActivityManager) EventScribeApplication.instance.getSystemService("activity")).getMemoryClass() / 8) * 6291456;
			final Context context = EventScribeApplication.instance;
			final g_2 configBuilder = new g_2();
			configBuilder.b = null;
			configBuilder.c = null;
			configBuilder.d = false;
			configBuilder.e = false;
			configBuilder.f = 3;
			configBuilder.g = 3;
			configBuilder.h = false;
			configBuilder.i = g_2.q;
			configBuilder.j = 0;
			configBuilder.k = null;
			configBuilder.l = null;
			configBuilder.m = null;
			configBuilder.n = null;
			configBuilder.p = null;
			configBuilder.a = context.getApplicationContext();
			if (configBuilder.b != null || configBuilder.c != null) {
				android.support.v4.media.session.g_2.x(
					5,
					null,
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			configBuilder.g = 5;
			if (memoryCacheSize <= 0) {
				throw new IllegalArgumentException("memoryCacheSize must be a positive number");
			}
			if (configBuilder.k != null) {
				android.support.v4.media.session.g_2.x(
					5,
					null,
					"memoryCache() and memoryCacheSize() calls overlap each other"
				);
			}
			// Because j is now positive, the memory-class fallback further down is skipped.
			configBuilder.j = memoryCacheSize;
			// With h set, the memory cache is wrapped in MemoryCacheWrapper below.
			configBuilder.h = true;
			if (configBuilder.b != null || configBuilder.c != null) {
				android.support.v4.media.session.g_2.x(
					5,
					null,
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			// The executors built below receive f = 20 and g = 5, not the 3 and 3 assigned at the
			// start.
			configBuilder.f = 20;
			final MultiActionHandler fileNameGenerator = new MultiActionHandler(9);
			if (configBuilder.l != null) {
				android.support.v4.media.session.g_2.x(
					5,
					null,
					"diskCache() and diskCacheFileNameGenerator() calls overlap each other"
				);
			}
			configBuilder.m = fileNameGenerator;
			final QueueProcessingType processingType = QueueProcessingType.LIFO;
			if (configBuilder.b != null || configBuilder.c != null) {
				android.support.v4.media.session.g_2.x(
					5,
					null,
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			// LIFO starts the most recently queued request first, which favours views the user has
			// just scrolled to.
			configBuilder.i = processingType;
			final EventScribeApplication app = EventScribeApplication.instance;
			final i0_2 sharedHttpClient = EventScribeApplication.sharedHttpClient;
			// Setting n here means the default downloader below is never built.
			configBuilder.n = new NetworkImageDownloader(app, sharedHttpClient);
			if (configBuilder.b == null) {
				// Both executors are created from the same f, g and i values.
				configBuilder.b = messaging.MessageDisplayer.createExecutor(configBuilder.f, configBuilder.g, configBuilder.i);
			} else {
				configBuilder.d = true;
			}
			if (configBuilder.c == null) {
				configBuilder.c = messaging.MessageDisplayer.createExecutor(configBuilder.f, configBuilder.g, configBuilder.i);
			} else {
				configBuilder.e = true;
			}
			if (configBuilder.l == null) {
				if (configBuilder.m == null) {
					configBuilder.m = new MultiActionHandler(17);
				}
				final MultiActionHandler generator = configBuilder.m;
				final Context appContext = configBuilder.a;
				File internalDir = a0_2.t(appContext, false);
				// If the "uil-images" subdirectory cannot be created, the base directory itself is
				// used.
				File customCacheDir = new File(internalDir, "uil-images");
				if (!customCacheDir.exists()) {
					if (!customCacheDir.mkdir()) {
						customCacheDir = internalDir;
					}
				}
				File externalDir = a0_2.t(appContext, true);
				configBuilder.l = new diskcache.FileDiskCache(externalDir, customCacheDir, generator);
			}
			if (configBuilder.k == null) {
				int memoryCacheSize2 = configBuilder.j;
				if (memoryCacheSize2 == 0) {
					final Context appContext2 = configBuilder.a;
					final ActivityManager activityManager = (ActivityManager) appContext2.getSystemService("activity");
					int size = activityManager.getMemoryClass();
					// 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP. For example, 256 MB gives a 32
					// MiB cache.
					if ((appContext2.getApplicationInfo().flags & 0x100000) != 0) {
						size = activityManager.getLargeMemoryClass();
					}
					final int cacheSize = 1048576 * size / 8;
					memoryCacheSize2 = cacheSize;
				}
				configBuilder.k = new imaging.MediaSourceFactoryConfig(memoryCacheSize2);
			}
			if (configBuilder.h) {
				final memorycache.MemoryCache memoryCache = configBuilder.k;
				final sorting.PosterTieBreaker tieBreaker = new sorting.PosterTieBreaker(16);
				configBuilder.k = new MemoryCacheWrapper(9, memoryCache, tieBreaker);
			}
			if (configBuilder.n == null) {
				final Context appContext3 = configBuilder.a;
				configBuilder.n = new imaging.MediaSourceFactoryConfig(appContext3);
			}
			if (configBuilder.o == null) {
				configBuilder.o = new decoding.BitmapDecoder(25);
			}
			if (configBuilder.p == null) {
				final com.nostra13.universalimageloader.core.c_2 displayOptions = new com.nostra13.universalimageloader.core.c_2();
				configBuilder.p = new com.nostra13.universalimageloader.core.c_2(displayOptions);
			}
			// If another instance wins the race below, this configuration is built and then
			// discarded, with only a warning logged.
			final h_2 configuration = new h_2(configBuilder);
			// Re-check under the lock in case another instance initialized the shared loader meanwhile
			synchronized (imageLoader)
			{
				if ((h_2) imageLoader.b == null) {
					imageLoader.c = new com.bumptech.glide.g_2(configuration);
					imageLoader.b = configuration;
				} else {
					android.support.v4.media.session.g_2.x(
						5, null,
						"Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first."
					);
				}
			}
		}

		// These options apply to every call that passes no DisplayOptions of its own.
		com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
		builder.e = true;
		builder.c = true;
		// NONE keeps the decoded image at its full size.
		builder.f = ImageScaleType.NONE;
		builder.h = true;
		// A Handler created with no arguments binds to the calling thread's Looper. The
		// constructor therefore has to run on a thread that has one, such as the main thread.
		builder.j = new Handler();
		defaultDisplayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
		taskTracker = new ViewUtils(9);
	}

	/**
	 * Removes the map entry keyed by this view's ImageViewAware id.
	 */
	public final void cancelDisplay(ImageView view) {
		com.bumptech.glide.g_2 glideManager = (com.bumptech.glide.g_2) imageLoader.c;
		final ImageAware target = new ImageViewAware(view);
		Map map = (Map) glideManager.e;
		map.remove(Integer.valueOf(target.getId()));
	}

	/**
	 * Loads with the default options and no listener.
	 */
	public final void displayImage(ImageView view, String imageUri) {
		com.nostra13.universalimageloader.core.e_2 imageLoader = this.imageLoader;
		ImageAware imageAware = new ImageViewAware(view);
		com.nostra13.universalimageloader.core.c_2 displayOptions = defaultDisplayOptions;
		imageLoader.getClass();
		imageLoader.m(imageUri, imageAware, displayOptions, null);
	}

	/**
	 * Same as displayImage(view, uri) but reports progress to listener. The ImageView is passed to the loader directly
	 * rather than wrapped.
	 */
	public final void displayImage(ImageView imageView, String imageUri, ImageLoadListener listener) {
		com.nostra13.universalimageloader.core.e_2 imageLoader = this.imageLoader;
		com.nostra13.universalimageloader.core.c_2 displayOptions = defaultDisplayOptions;
		imageLoader.l(imageUri, imageView, displayOptions, listener);
	}

	/**
	 * Uses the caller's options in place of the defaults.
	 */
	public final void displayImage(ImageView view, String imageUri, DisplayOptions options) {
		com.nostra13.universalimageloader.core.c_2 displayOptions = options.build();
		com.nostra13.universalimageloader.core.e_2 imageLoader = this.imageLoader;
		imageLoader.getClass();
		imageLoader.m(imageUri, new ImageViewAware(view), displayOptions, null);
	}

	public final void displayImage(ImageView view, String imageUri, DisplayOptions options, ImageLoadListener listener) {
		com.nostra13.universalimageloader.core.e_2 imageLoader = this.imageLoader;
		com.nostra13.universalimageloader.core.c_2 displayOptions = options.build();
		imageLoader.l(imageUri, view, displayOptions, listener);
	}

	public final void displayDrawable(ImageView view, String imageUri) {
		view.setImageBitmap(imageLoader.w(imageUri, null));
	}
}
