package app.image;

import android.app.ActivityManager;
import android.content.Context;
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
import com.nostra13.universalimageloader.utils.L;

import imageaware.ImageAware;
import imageaware.ImageViewAware;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

import app.dispatch3.MemoryCacheWrapper;

/**
 * Wraps the shared universal-image-loader singleton. The first instance built in the process
 * configures it, and later instances reuse that configuration.
 */
public final class ImageLoader {
	public com.nostra13.universalimageloader.core.DisplayImageOptions defaultDisplayOptions;
	public final com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	public ViewUtils taskTracker;
	public final ImageLoaderCallback listener;

	public ImageLoader() {
		defaultDisplayOptions = null;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		taskTracker = null;
		listener = new ImageLoaderCallback(this, 0);

		// The shared loader is configured only while it holds no configuration, and field b
		// receives it below.
		if ((ImageLoaderConfiguration) imageLoader.configuration == null) {
			// Integer division happens first. A memory class of 256 gives 32 * 6291456 = 201326592
			// bytes. Any class below 8 gives 0, which the check below rejects.
			final int memoryCacheSize = (((ActivityManager) EventScribeApplication.instance.getSystemService("activity")).getMemoryClass() / 8) * 6291456;
			final Context context = EventScribeApplication.instance;
			final ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
			configBuilder.taskExecutor = null;
			configBuilder.taskExecutorForCachedImages = null;
			configBuilder.customExecutor = false;
			configBuilder.customExecutorForCachedImages = false;
			configBuilder.threadPoolSize = 3;
			configBuilder.threadPriority = 3;
			configBuilder.denyCacheImageMultipleSizesInMemory = false;
			configBuilder.tasksProcessingType = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
			configBuilder.memoryCacheSize = 0;
			configBuilder.memoryCache = null;
			configBuilder.diskCache = null;
			configBuilder.diskCacheFileNameGenerator = null;
			configBuilder.downloader = null;
			configBuilder.defaultDisplayImageOptions = null;
			configBuilder.context = context.getApplicationContext();
			if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
				L.w(
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			configBuilder.threadPriority = 5;
			if (memoryCacheSize <= 0) {
				throw new IllegalArgumentException("memoryCacheSize must be a positive number");
			}
			if (configBuilder.memoryCache != null) {
				L.w(
					"memoryCache() and memoryCacheSize() calls overlap each other"
				);
			}
			// Because j is now positive, the memory-class fallback further down is skipped.
			configBuilder.memoryCacheSize = memoryCacheSize;
			// With h set, the memory cache is wrapped in MemoryCacheWrapper below.
			configBuilder.denyCacheImageMultipleSizesInMemory = true;
			if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
				L.w(
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			// The executors built below receive f = 20 and g = 5, not the 3 and 3 assigned at the
			// start.
			configBuilder.threadPoolSize = 20;
			final MultiActionHandler fileNameGenerator = new MultiActionHandler(9);
			if (configBuilder.diskCache != null) {
				L.w(
					"diskCache() and diskCacheFileNameGenerator() calls overlap each other"
				);
			}
			configBuilder.diskCacheFileNameGenerator = fileNameGenerator;
			final QueueProcessingType processingType = QueueProcessingType.LIFO;
			if (configBuilder.taskExecutor != null || configBuilder.taskExecutorForCachedImages != null) {
				L.w(
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls."
				);
			}
			// LIFO starts the most recently queued request first, which favours views the user has
			// just scrolled to.
			configBuilder.tasksProcessingType = processingType;
			final EventScribeApplication app = EventScribeApplication.instance;
			final OkHttpClient sharedHttpClient = EventScribeApplication.sharedHttpClient;
			// Setting n here means the default downloader below is never built.
			configBuilder.downloader = new NetworkImageDownloader(app, sharedHttpClient);
			if (configBuilder.taskExecutor == null) {
				// Both executors are created from the same f, g and i values.
				configBuilder.taskExecutor = messaging.MessageDisplayer.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
			} else {
				configBuilder.customExecutor = true;
			}
			if (configBuilder.taskExecutorForCachedImages == null) {
				configBuilder.taskExecutorForCachedImages = messaging.MessageDisplayer.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
			} else {
				configBuilder.customExecutorForCachedImages = true;
			}
			if (configBuilder.diskCache == null) {
				if (configBuilder.diskCacheFileNameGenerator == null) {
					configBuilder.diskCacheFileNameGenerator = new MultiActionHandler(17);
				}
				final MultiActionHandler generator = configBuilder.diskCacheFileNameGenerator;
				final Context appContext = configBuilder.context;
				File internalDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(appContext, false);
				// If the "uil-images" subdirectory cannot be created, the base directory itself is
				// used.
				File customCacheDir = new File(internalDir, "uil-images");
				if (!customCacheDir.exists()) {
					if (!customCacheDir.mkdir()) {
						customCacheDir = internalDir;
					}
				}
				File externalDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(appContext, true);
				configBuilder.diskCache = new diskcache.FileDiskCache(externalDir, customCacheDir, generator);
			}
			if (configBuilder.memoryCache == null) {
				int memoryCacheSize2 = configBuilder.memoryCacheSize;
				if (memoryCacheSize2 == 0) {
					final Context appContext2 = configBuilder.context;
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
				configBuilder.memoryCache = new imaging.MediaSourceFactoryConfig(memoryCacheSize2);
			}
			if (configBuilder.denyCacheImageMultipleSizesInMemory) {
				final memorycache.MemoryCache memoryCache = configBuilder.memoryCache;
				final sorting.PosterTieBreaker tieBreaker = new sorting.PosterTieBreaker(16);
				configBuilder.memoryCache = new MemoryCacheWrapper(9, memoryCache, tieBreaker);
			}
			if (configBuilder.downloader == null) {
				final Context appContext3 = configBuilder.context;
				configBuilder.downloader = new imaging.MediaSourceFactoryConfig(appContext3);
			}
			if (configBuilder.decoder == null) {
				configBuilder.decoder = new decoding.BitmapDecoder(25);
			}
			if (configBuilder.defaultDisplayImageOptions == null) {
				final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
				configBuilder.defaultDisplayImageOptions = displayOptions.build();
			}
			// If another instance wins the race below, this configuration is built and then
			// discarded, with only a warning logged.
			final ImageLoaderConfiguration configuration = new ImageLoaderConfiguration(configBuilder);
			// Re-check under the lock in case another instance initialized the shared loader meanwhile
			synchronized (imageLoader)
			{
				if ((ImageLoaderConfiguration) imageLoader.configuration == null) {
					imageLoader.engine = new com.nostra13.universalimageloader.core.ImageLoaderEngine(configuration);
					imageLoader.configuration = configuration;
				} else {
					L.w(
						"Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first."
					);
				}
			}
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
		com.nostra13.universalimageloader.core.ImageLoaderEngine glideManager = (com.nostra13.universalimageloader.core.ImageLoaderEngine) imageLoader.engine;
		final ImageAware target = new ImageViewAware(view);
		Map map = (Map) glideManager.cacheKeysForImageAwares;
		map.remove(Integer.valueOf(target.getId()));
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
