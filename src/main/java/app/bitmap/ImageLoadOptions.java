/*
 * A bitmap pool contract: callers take bitmaps by width, height and config, hand them back through
 * put, and two calls release memory.
 */
package app.bitmap;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps of a size and takes them back.
 */
public interface ImageLoadOptions {
    Bitmap get(int width, int height, Bitmap.Config config);

    /** A bitmap whose pixels may hold old content. */
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();

    void trimMemory(int level);
}
