/*
 * Serves as the WebViewClient for two screens, chosen by pageType: 0 for the LMS login activity
 * and 1 for the general web view activity. onPageStarted sets the loading flag and shows that
 * screen's loading indicator, and onPageFinished reads the flag to decide what to do with the
 * finished page. On the login screen, a finished URL containing /user/ but not login counts as a
 * signed-in page. Its last segment is stored as the user id with a timestamp, and the home
 * activity is opened. On the web view screen, tel: and mailto: links go to other apps, and some
 * URLs are rewritten to the Google Docs viewer.
 */
package app.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import prefs.AppPreferences
import util.StringUtils
import web.WebUrlChecker
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import java.util.Locale

/**
 * The casts in every callback depend on pairing pageType 0 with LmsLoginActivity and 1 with
 * WebviewActivity, which the two public constructors enforce.
 */
class ActivityWebViewClient private constructor(
    @JvmField val pageType: Int,
    @JvmField val activity: BaseConferenceActivity
) : WebViewClient() {

    @JvmField
    var loading: Boolean = false

    constructor(activity: LmsLoginActivity) : this(0, activity as BaseConferenceActivity)

    constructor(activity: WebviewActivity) : this(1, activity as BaseConferenceActivity)

    override fun onPageFinished(view: WebView?, url: String?) {
        when (pageType) {
            0 -> {
                super.onPageFinished(view, url)
                val lmsActivity = activity as LmsLoginActivity
                // Returns before touching views or starting activities once the login screen is
                // going away.
                if (lmsActivity.isDestroyed || lmsActivity.isFinishing) {
                    return
                }
                if (!loading) {
                    // When loading is false, the finished URL is loaded again in the same view.
                    if (url != null && view != null) {
                        view.loadUrl(url)
                    }
                } else if (url != null && url.isNotEmpty() && (url.contains("/user/") || url.contains("/user")) &&
                    !url.contains("login")
                ) {
                    if (url.contains("/user/")) {
                        // The id is the last path segment, so a URL ending in /user/42 stores 42.
                        // A URL ending in a slash gives an empty id, and nothing is saved or
                        // started.
                        val index = url.lastIndexOf("/")
                        if (url.length > index) {
                            val id = url.substring(index + 1)
                            if (id.isNotEmpty()) {
                                AppPreferences.setString("lmsUserId", id)
                                AppPreferences.setLong(
                                    System.currentTimeMillis(),
                                    "lmsLastLogin"
                                )
                                val goingHome = Intent(
                                    lmsActivity,
                                    LmsHomeActivity::class.java
                                )
                                lmsActivity.startActivity(goingHome)
                            }
                        }
                    }
                } else {
                    // Reached for finished URLs that are not user pages or that contain login. A
                    // URL with /user but no /user/ passes the check above and leaves the indicator
                    // as it is.
                    lmsActivity.webViewLoading.visibility = View.GONE
                }
            }
            else -> {
                if (loading) {
                    // view must be non-null here or the !! throws.
                    view!!.visibility = View.VISIBLE
                    (activity as WebviewActivity).findViewById<View>(R.id.loading).visibility = View.GONE
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (pageType) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                loading = true
                val lmsActivity = activity as LmsLoginActivity
                lmsActivity.webViewLoading.visibility = View.VISIBLE
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                loading = true
                (activity as WebviewActivity).findViewById<View>(R.id.loading).visibility = View.VISIBLE
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when (pageType) {
            1 -> {
                val webviewActivity = activity as WebviewActivity
                // Returning true at the end keeps the WebView from loading the URL itself, so tel:
                // and mailto: links are only handed to other apps.
                if (url.startsWith("tel:")) {
                    val dial = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    webviewActivity.startActivity(dial)
                } else if (url.startsWith("mailto:")) {
                    val e_to = arrayOfNulls<String>(1)
                    val mailTo = MailTo.parse(url)
                    e_to[0] = mailTo.to
                    val e_subject = mailTo.subject
                    val e_body = mailTo.body
                    val e_cc = mailTo.cc
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_EMAIL, e_to)
                    intent.putExtra(Intent.EXTRA_TEXT, e_body)
                    intent.putExtra(Intent.EXTRA_SUBJECT, e_subject)
                    intent.putExtra(Intent.EXTRA_CC, e_cc)
                    intent.type = "message/rfc822"
                    webviewActivity.startActivity(intent)
                    view.reload()
                } else if (!StringUtils.isNotEmpty(url) ||
                    !url.lowercase(Locale.getDefault()).startsWith("snapchat://")
                ) {
                    // Matching URLs are opened through the Google Docs viewer
                    val needsViewer = WebUrlChecker.needsViewer(url)
                    if (needsViewer) {
                        if (!url.startsWith("https://docs.google.com/viewer?url=")) {
                            view.loadUrl("https://docs.google.com/viewer?url=$url")
                        }
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Plain http and https URLs that need no viewer return false, so the
                        // WebView loads them in place.
                        return false
                    }
                }
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
