package ud

import com.nostra13.universalimageloader.core.e_2
import java.io.File
import n5.ImageRequest

/** Asked for an image's cached file before it loads, and told when it has loaded. */
interface ImageListener {
    /** The file that already holds [request]'s image, or null to load it. */
    fun getCachedFile(request: ImageRequest): File?

    fun onImageLoaded(request: ImageRequest, loadInfo: e_2)
}
