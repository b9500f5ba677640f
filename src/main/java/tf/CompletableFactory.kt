package tf

import android.content.Intent
import com.canhub.cropper.CropImage

/** Reads what the image cropper hands back to the screen that opened it. */
object CompletableFactory {

    /** The crop result in the cropper's returned intent, or null when there is none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getActivityResult(data: Intent?): CropImage.ActivityResult? =
        data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
}
