/*
 * Starts a system content chooser for images; the result arrives later and is not returned by
 * pick.
 */
package q6

import android.app.Activity
import android.content.Intent

/**
 * Lets the user pick a photo from the device; the picked image comes back to the activity's
 * onActivityResult with [requestCode].
 */
class PhotoPicker(private val activity: Activity, private val requestCode: Int) {
    fun pick() {
        // CATEGORY_OPENABLE limits the offer to content that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, requestCode)
    }
}
