/*
 * Makes one object serve as an image load listener, a view action and a bitmap displayer. The
 * integer kind chosen at construction decides which branch each callback runs. Color is a mutable
 * property read at each callback, so changing it after construction affects later loads.
 * Load-start and cancel events are ignored, failure and completion act only on the view, and
 * display wraps the bitmap with the color before handing it to the wrapped image view.
 */
package app.imagecache

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.imagedisplay.TintedBitmap
import colors.ColorParser as ImageViewTint
import butterknife.Action
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.BitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.imageaware.ViewAware

/**
 * Shared image callback whose behaviour depends on [kind]: kind 0 shows [color] as a drawable
 * resource when loading fails, other kinds tint loaded images; as a view action kind 2 tints an
 * image view and every other kind colors a text view.
 */
class CustomEventLimits(var color: Int, val kind: Int) : ImageLoadListener, Action<View>, BitmapDisplayer {

    /**
     * The no-argument form yields kind 0 with color 0, so only the failure branch does any work,
     * and it looks up 0 as a resource id.
     */
    constructor() : this(0, 0)

    override fun onLoadingFailed(uri: String?, view: View, reason: FailReason?) {
        when (kind) {
            0 -> {
                // Here color is read as a drawable resource id rather than a color value, and the
                // cast means any view that is not an ImageView throws ClassCastException.
                val drawable = ResourcesCompat.getDrawable(view.resources, color, null)
                (view as ImageView).setImageDrawable(drawable)
            }
            else -> {}
        }
    }

    override fun onLoadingCancelled(uri: String?, view: View?) {}

    /**
     * Any kind other than 0 applies color as a color filter on success, while kind 0 leaves the
     * view as the loader set it.
     */
    override fun onLoadingComplete(uri: String?, view: View, bitmap: Bitmap?) {
        when (kind) {
            0 -> {}
            else -> (view as ImageView).setColorFilter(color)
        }
    }

    override fun apply(view: View, index: Int) {
        when (kind) {
            // Kind 2 expects an ImageView and goes through the tint helper; every other kind,
            // including 0 and 1, expects a TextView, and index is never read.
            2 -> ImageViewTint.applyTint(view as ImageView, color)
            else -> (view as TextView).setTextColor(color)
        }
    }

    override fun display(bitmap: Bitmap?, imageAware: ImageAware?, loadedFrom: LoadedFrom?) {
        // Checking the wrapper type first gives a clear message instead of a failed cast on the
        // line that sets the drawable.
        if (imageAware !is ImageViewAware) {
            throw IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.")
        }
        // The bitmap and the current color are combined into one drawable, so the tint is fixed at
        // display time.
        val drawable = TintedBitmap(bitmap, color)
        (imageAware as ViewAware).setImageDrawable(drawable)
    }

    override fun onLoadingStarted(uri: String?, view: View?) {}
}
