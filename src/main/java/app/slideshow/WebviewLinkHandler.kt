/*
 * Routes a tapped link back to its activity's main thread.
 */
package app.slideshow

import com.velnevio.mydefaultpname.WebviewActivity

/**
 * Hands a link tapped in a web page back to its screen: [open] keeps the address as the screen's
 * page and loads it there, on the screen's main thread (see LayoutPoster kind 2).
 */
class WebviewLinkHandler(
    @JvmField val activity: WebviewActivity,
) {
    fun open(url: String) {
        // runOnUiThread runs at once when already on the main thread, and otherwise posts.
        activity.runOnUiThread(LayoutPoster(2, this, url))
    }
}
