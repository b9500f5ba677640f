/*
 * Keeps one shared ImageLoader for each of types 0, 1 and 2; any other type gets a new, unshared
 * ImageLoader on every call.
 */
package app.imagecache;

import android.util.SparseArray;

import app.image.ImageLoader;

public abstract class ImageLoaderFactory {
    public static final SparseArray loaders = new SparseArray(3);

    static {
        loaders.put(0, new ImageLoader());
        loaders.put(1, new ImageLoader());
        loaders.put(2, new ImageLoader());
    }

    public static ImageLoader getLoader(int type) {
        return loaders.get(type, null) != null ?
                (ImageLoader) loaders.get(type) :
                new ImageLoader();
    }
}
