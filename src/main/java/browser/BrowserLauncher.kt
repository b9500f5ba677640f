/*
 * Gives two static ways to open a link: openInternal starts the app's web view screen, and
 * openExternal hands a normalised address to whatever app handles ACTION_VIEW.
 */
package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velnevio.mydefaultpname.WebviewActivity

/** Opens a web address: inside the app's web view screen, or in the device's browser. */
object BrowserLauncher {

    /** Shows [url] in the app's web view screen. */
    @JvmStatic
    fun openInternal(context: Context, url: String?) {
        // The url is passed on as given, null included, with both flags false.
        val intent = WebviewActivity.newIntent(context, url, false, false)
        // A context that is not an activity needs a new task to start the screen.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Hands [url] to the browser; an address without a scheme is taken as http. */
    @JvmStatic
    fun openExternal(context: Context, url: String?) {
        // A null, empty or whitespace-only url does nothing.
        if (url.isNullOrBlank()) return
        var link = url.trim()
        if (!link.startsWith("http://", true) && !link.startsWith("https://", true)) {
            link = "http://$link"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
