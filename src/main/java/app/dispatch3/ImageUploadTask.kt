package app.dispatch3

import android.app.Activity
import android.provider.MediaStore
import app.navigation.Navigator
import app.permission.PermissionAction
import app.ui.MessageDisplayer
import app.ui.util.photoChannel
import com.nostra13.universalimageloader.core.ImageLoader
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import threading.ThreadPools

/**
 * The picture jobs of the feed and share screens; [kind] says which:
 * - 17: what runs once the camera may be used: the camera opens for a tear sheet photo (request
 *   code 7) of the channel, which CameraHelper hands on to the tear sheet post when the camera
 *   returns; a refused camera shows the camera-disabled dialog.
 * - 8: saves the picture at the source address on the device (the gallery), off the main thread,
 *   and tells the user whether it was saved.
 */
class ImageUploadTask : PermissionAction, Runnable {

    @JvmField
    val kind: Int

    @JvmField
    val activity: Activity

    @JvmField
    val source: Any?

    /** Kind 17: the camera for a tear sheet photo of [channel]. */
    constructor(kind: Int, channel: String?, activity: BaseConferenceActivity) {
        this.kind = kind
        this.activity = activity
        this.source = channel
    }

    /** Kind 8: saves the picture at [source] (its address) from [activity]. */
    constructor(kind: Int, activity: Activity, source: Any?) {
        this.kind = kind
        this.activity = activity
        this.source = source
    }

    override fun launchScanner() {
        photoChannel = source as String?
        Navigator.startCameraCrop(activity as BaseConferenceActivity, 7)
    }

    override fun reloadPage() {
        (activity as BaseConferenceActivity).showCameraDisabledDialog()
    }

    override fun getRequestCode(): Int = 7

    /** Starts the save (kind 8) on the thread pool. */
    override fun run() {
        val address = source as String? ?: return
        ThreadPools.executor.execute {
            val loader = ImageLoader.getInstance()
            val picture = if (loader.isInited) loader.loadImageSync(address) else null
            val saved = picture != null &&
                MediaStore.Images.Media.insertImage(activity.contentResolver, picture, address.substringAfterLast('/'), null) != null
            activity.runOnUiThread {
                MessageDisplayer.show(activity, if (saved) "The picture was saved to the device." else "The picture could not be saved.")
            }
        }
    }

    /** run under the name the feed's picture screen calls it by. */
    fun execute() = run()
}
