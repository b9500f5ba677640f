/*
 * Static helpers over the shared Universal Image Loader instance. They clear its memory cache,
 * remove every trace of one URI from memory and disk, and return a disk-cached file only if its
 * image bounds decode. cacheLock keeps the check-and-delete in getValidCachedFile from running on
 * two threads at once.
 */
package app.imagecache;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public abstract class DownloadedFileLocator {
    public static final Object cacheLock = new Object();

    public static void clearCache() {
        ImageLoader loader = ImageLoader.getInstance();
        loader.clearMemoryCache();
    }

    public static void removeFromCache(String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        MemoryCache memoryCache = loader.getMemoryCache();
        // every memory entry whose key starts with the uri belongs to that image
        ArrayList keys = new ArrayList<>();
        // Matching keys are gathered first and removed in a second pass, so the removals never
        // touch the collection being iterated.
        for (String key : (Collection<String>) memoryCache.keys()) {
            if (key.startsWith(uri)) {
                keys.add(key);
            }
        }
        for (String key : (ArrayList<String>) keys) {
            memoryCache.remove(key);
        }

        ImageLoader diskLoader = ImageLoader.getInstance();
        File diskFile = diskLoader.getDiskCache().get(uri);
        if (diskFile != null && diskFile.exists()) {
            diskFile.delete();
        }
        // The disk-cache file is deleted just above, so this check normally finds nothing for the
        // same URI.
        File cachedFile = getValidCachedFile(uri);
        if (cachedFile != null) {
            cachedFile.delete();
        }
    }

    public static File getValidCachedFile(String uri) {
        synchronized (cacheLock) {
            ImageLoader loader = ImageLoader.getInstance();
            File imageFile = loader.getDiskCache().get(uri);
            if (imageFile != null && !imageFile.exists()) {
                imageFile = null;
            }
            if (imageFile != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the width and height, so a large image is checked
                // without allocating its bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                // An undecodable file leaves the outWidth and outHeight fields at -1. In that case
                // the file is deleted and null is returned, so the caller fetches the image again.
                if (options.outWidth == -1 || options.outHeight == -1) {
                    imageFile.delete();
                    return null;
                } else {
                    return imageFile;
                }
            } else {
                return null;
            }
        }
    }
}
