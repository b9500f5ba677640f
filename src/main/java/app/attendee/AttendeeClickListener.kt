package app.attendee

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

/**
 * Routes a click to one action on the profile activity, chosen by actionId fixed at construction.
 */
class AttendeeClickListener(
    val activity: AttendeeProfileActivity,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            // Ids 0 and 3 both go to handleProfileAction; any id other than 0 to 3 opens the
            // cropper.
            0 -> {
                activity.handleProfileAction()
            }
            1 -> activity.sendInfo(view)
            2 -> activity.cancel(view)
            3 -> {
                activity.handleProfileAction()
            }
            else -> {
                // Square crop with guidelines for the profile picture
                val cropImageOptions = CropImageOptions()
                val guidelines = CropImageView.Guidelines.ON
                cropImageOptions.guidelines = guidelines
                cropImageOptions.aspectRatioX = 1
                cropImageOptions.aspectRatioY = 1
                cropImageOptions.fixAspectRatio = true
                // Runs after every option is set, so the 1:1 fixed ratio is what gets validated.
                cropImageOptions.validate()
                cropImageOptions.validate()

                val intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)

                val bundle = Bundle()
                // No source is put in, so the crop screen starts without an image supplied here.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

                // The result comes back to onActivityResult with request code 203, which the
                // activity has to match.
                activity.startActivityForResult(intent, 203)
            }
        }
    }
}

/**
 * The cropper checks its options when they are built, so a copy built from the values set here
 * runs the library's own checks on them (an invalid ratio or size throws).
 */
private fun CropImageOptions.validate() {
    copy()
}
