/*
 * Acts on one photo choice from the editor's dialog and then dismisses the dialog; mode 2, and any
 * mode other than 0 and 1, only dismisses.
 */
package app.listeners

import android.content.DialogInterface
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import q6.PhotoPicker

/**
 * A choice about the lead's photo: [mode] 0 deletes it (the server is told with the delete flag),
 * 1 picks a new one, 2 cancels.
 */
class PhotoOptionListener(private val activity: LeadEditActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // Clearing the URL and setting the flag to 1 is what a later save sends, so the
                // server learns of the removal only at that save.
                activity.photoUrl = null
                activity.photoDeleteFlag = "1"
                activity.showPlaceholderPhoto()
            }
            1 -> {
                // 5 is the editor's PICK_IMAGE_ID request code.
                activity.photoPicker = PhotoPicker(activity, 5)
                activity.photoPicker.pick()
            }
        }
        dialog?.dismiss()
    }
}
