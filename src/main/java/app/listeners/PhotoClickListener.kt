/*
 * Mode 1 goes straight to the activity's new-photo listener and skips the options dialog; every
 * other mode opens that dialog.
 */
package app.listeners

import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

/**
 * A tap on the lead editor's photo: [mode] 1 (no photo shown) picks a new photo, any other mode
 * (a photo is shown) offers to delete it or pick another.
 */
class PhotoClickListener(private val activity: LeadEditActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 1) {
            activity.newPhotoListener.onClick(null, 1)
        } else {
            activity.showPhotoOptionsDialog()
        }
    }
}
