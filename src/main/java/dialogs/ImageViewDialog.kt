/*
 * A plain dialog whose only content is an ImageView, which Universal Image Loader fills
 * asynchronously.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener

/** Shows one image full size; a tap on it closes the dialog. */
class ImageViewDialog(context: Context, imageUrl: String?) : Dialog(context) {

    val imageView = ImageView(context)

    init {
        // With a wrap-content height, adjustViewBounds lets the view's height follow the image's
        // aspect ratio, and FIT_CENTER shows the whole image.
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        imageView.setOnClickListener(MixedClickListener(this, 6))
        // A null or empty URL leaves the view blank, but the dialog still shows.
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView)
        }
    }
}
