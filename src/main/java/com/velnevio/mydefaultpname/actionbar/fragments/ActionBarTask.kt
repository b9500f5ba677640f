/*
 * Runs one step against a web page screen: execute reads the screen's pageUrl at the moment it is
 * called and hands it to the screen's web view, and does nothing for any other kind.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import com.velnevio.mydefaultpname.WebviewActivity

/**
 * A step of a web page screen that its handlers start; kind 4 loads the screen's page address
 * (WebviewActivity.pageUrl) in its web view. A screen without a web view or address is left as it
 * is.
 */
class ActionBarTask(
    @JvmField val activity: WebviewActivity,
    @JvmField val kind: Int,
) {
    fun execute() {
        if (kind == 4) {
            val url = activity.pageUrl ?: return
            activity.webView?.loadUrl(url)
        }
    }
}
