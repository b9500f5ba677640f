/*
 * Opens the stored account's login page in a WebView. onCreate binds the layout, enables
 * JavaScript and zoom, and installs ActivityWebViewClient. It then reads loginUrl from the account
 * that the Janus repository loads from its database and preferences. A null account or a null or
 * zero-length URL shows "Invalid Login Url" and closes the activity instead.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import butterknife.BindView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.janus.AccountDatabase as JanusAccountStore
import com.velnevio.mydefaultpname.janus.AccountPreferences as JanusConfigStore
import com.velnevio.mydefaultpname.janus.AccountRepository as JanusLogin
import dagger.android.AndroidInjection as AppInjector
import app.web.ActivityWebViewClient

class LmsLoginActivity() : BaseConferenceActivity() {

    @BindView(R.id.lms_login_webView)
    lateinit var webView: WebView
    @BindView(R.id.lms_login_webViewLoading)
    lateinit var webViewLoading: LinearLayout

    override fun setup() {
    }

    override fun onSetupHook() {
        // GONE rather than INVISIBLE, so the loading layout also gives up its space.
        webViewLoading.visibility = View.GONE
    }

    override fun onFinishSetup() {
        webViewLoading.visibility = View.VISIBLE
    }

    override fun onSetupComplete() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
            setContentViewAndBind(R.layout.activity_lms_login)
        WebviewActivity.getInstance()
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setSupportZoom(true)
        webView.getSettings().setBuiltInZoomControls(true)

        webView.setWebViewClient(ActivityWebViewClient(this))

        // A new repository is built from the application context on each onCreate, and load runs
        // on the main thread before the page is requested.
        val url = JanusLogin(JanusAccountStore(applicationContext), JanusConfigStore(applicationContext))
            .load()
            .userAccount?.loginUrl
        if (url != null && url.length > 0) {
            webView.loadUrl(url)
        } else {
            Toast.makeText(this, "Invalid Login Url", Toast.LENGTH_SHORT).show()
            // Finishing here returns to the previous screen instead of leaving an empty WebView.
            finish()
        }
    }
}
