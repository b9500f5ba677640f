/*
 * Acts on Universal Image Loader results according to kind. On success, kind 29 copies the
 * banner's height into the target's bottom padding and kind 1 shows the image view. On failure,
 * only kind 1 acts, by hiding the view.
 */
package loading;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image callbacks of the home screens' banners. Kind 29: the brick wall's table (target) gets a
 * bottom padding as tall as the loaded sticky banner, so its last tiles can scroll out from under
 * it. Kind 1: the classic home screen's sponsor banner shows once its image is in and is hidden
 * when the image fails.
 */
public final class ImageLoadListener extends SimpleImageLoadingListener
        implements app.imagecache.ImageLoadListener {

    public final View target;
    public final int kind;

    public ImageLoadListener(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** A callback of a screen's own banner (kind 1), which needs no other target view. */
    public ImageLoadListener(android.app.Activity screen, int kind) {
        // The screen is ignored and target stays null, so this constructor suits only kinds that
        // never touch target; kind 29 would throw.
        this((View) null, kind);
    }

    @Override
    public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
        switch (kind) {
            case 29:
                // With no view there is no height to copy, so the padding stays as it is.
                if (view != null) {
                    // The banner has its height only after the next layout pass.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the other three paddings and replaces only the bottom one: a
                            // banner 120 pixels tall gives a bottom padding of 120.
                            target.setPadding(target.getPaddingLeft(), target.getPaddingTop(),
                                    target.getPaddingRight(), view.getHeight());
                        }
                    });
                }
                break;
            case 1:
                // Only an ImageView is made visible; views of other types stay as they were.
                if (view instanceof ImageView) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (kind == 1 && view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
