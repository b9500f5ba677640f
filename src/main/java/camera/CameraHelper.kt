/*
 * Shares one camera output URI and routes the camera's results; only request code 7 is handled
 * here, by a fresh TearSheetFeedActivity intent built from the stored URI and the calling screen's
 * extras.
 */
package camera

import android.content.Intent
import android.net.Uri
import app.ui.util.capturedPhotoUri
import app.ui.util.handlePhotoResult
import app.ui.util.photoChannel
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity

/**
 * The camera's photo: where the camera writes it (the app's one camera URI) and what a screen does
 * with it when the camera returns. Request code 7 (a tear sheet photo) opens the tear sheet post
 * again with the photo, for the same channel and presentation; the others go to the photo result
 * handler.
 */
object CameraHelper {

    /**
     * The property has no storage of its own: reads and writes go to capturedPhotoUri, so both
     * names always see the same URI.
     */
    @JvmStatic
    var cameraUri: Uri?
        get() = capturedPhotoUri
        set(value) {
            capturedPhotoUri = value
        }

    @JvmStatic
    fun handleResult(activity: BaseConferenceActivity, requestCode: Int, conference: Conference, data: Intent?) {
        if (requestCode != 7) {
            handlePhotoResult(activity, requestCode, conference, data)
            return
        }
        val intent = Intent(activity, TearSheetFeedActivity::class.java)
        // A null cameraUri is passed as the text "null", because toString on a null Kotlin
        // receiver gives that text.
        intent.putExtra("PhotoUriExtra", cameraUri.toString())
        intent.putExtra("CHANNEL", photoChannel)
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false)
        // Copied from the calling activity's intent; null when that intent has no presentationId.
        intent.putExtra("presentationId", activity.intent.getStringExtra("presentationId"))
        activity.startActivity(intent)
    }
}
