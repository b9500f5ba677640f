/*
 * Handles a click by asking the hosting conference activity for the camera permission, passing
 * along an upload task, and does nothing when the account role is "7".
 */
package app.menu

import android.Manifest
import android.view.View
import app.dispatch3.ImageUploadTask
import com.velnevio.mydefaultpname.base.BaseConferenceActivity

/**
 * Asks for the camera permission unless the account has role "7".
 */
class CameraPermissionListener constructor(val owner: MenuContainer) :
    View.OnClickListener {

    /**
     * The owner's activity must be a BaseConferenceActivity, or the cast throws.
     */
    override fun onClick(v: View) {
        if (owner.account.role != "7") {
            val baseActivity = owner.activity as BaseConferenceActivity
            baseActivity.requestPermissionsIfNeeded(arrayOf(Manifest.permission.CAMERA),
                ImageUploadTask(
                    17, "",
                    baseActivity
                )
            )
        }
    }
}
