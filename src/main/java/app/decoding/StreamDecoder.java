/*
 * Callbacks for one image decode, from its start and progress through the bitmap to the owning
 * screen's stop and destroy.
 */
package app.decoding;

import android.graphics.Bitmap;
import android.view.View;

import app.images.ImageLoadOptions;
import app.loading.LoadInfo;

/**
 * Follows one image decode: its start, its progress, the decoded bitmap and the end of the
 * screen that asked for it.
 */
public interface StreamDecoder {

    void onActivityReady(Object owner);

    void onImageLoadingStarted(String uri, View view, LoadInfo info);

    void onProgress(int progress, Object source);

    /**
     * The bitmap arrives with the load options it was decoded under.
     */
    void onBitmapReady(Bitmap bitmap, ImageLoadOptions options);

    void onImageLoadingComplete(String uri, View view, Bitmap bitmap);

    void onStop();

    void onDestroy();
}
