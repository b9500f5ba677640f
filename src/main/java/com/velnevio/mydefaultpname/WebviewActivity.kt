/*
 * Builds the menu settings and handler in setup, then in onCreate sets up a WebView and loads the
 * URL from its extra, ending the screen when that extra is empty. In-page search goes through
 * findInPage, and its results return to onFindResultReceived because the activity registers itself
 * as the find listener. The companion builds launch intents that carry the URL and two flags.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.webkit.WebView
import android.widget.Toast
import app.di.MapViewModelFactory
import app.web.ActivityWebViewClient
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import menu.MenuHandler
import menus.DefaultMenuHelper
import util.StringUtils

/**
 * Shows the web page in the "webviewUrl" extra inside the app. Telephone and mail links, and
 * documents that need a viewer, are handled by ActivityWebViewClient; the back key steps back
 * through the pages seen. The menu handler decides what the options menu offers (see
 * WebviewActivityWithSearch for the variant that searches the page).
 */
open class WebviewActivity : BaseConferenceActivity(), WebView.FindListener {

    @JvmField
    var viewModelFactory: MapViewModelFactory? = null

    @JvmField
    var menuHandler: MenuHandler? = null

    @JvmField
    var webView: WebView? = null

    /** The address that the screen shows; a link handed back by the page replaces it. */
    @JvmField
    var pageUrl: String? = null

    /** The text of the last search in the page; null before any search. */
    @JvmField
    var searchText: String? = null

    /** The title and menu settings of this screen, which the menu handler reads. */
    val menuSettings: DefaultMenuHelper
        get() = menuHelper

    fun getMenuContext(): WebviewActivity = this

    override fun setup() {
        // menuSettings returns menuHelper, so menuHelper must be set before createMenuHandler
        // reads it.
        menuHelper = DefaultMenuHelper(16, getConference())
        createMenuHandler()
    }

    /** The plain web page screen: no search in the menu. */
    open fun createMenuHandler() {
        // Subclasses override this to build another handler; setup calls it.
        menuHandler = MenuHandler(getMenuContext(), menuSettings, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)
        val view: WebView = findViewById(R.id.webview)
        webView = view
        // Pages may run JavaScript and use DOM storage. Zoom is by pinch, with the built-in
        // on-screen zoom buttons hidden.
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.settings.setSupportZoom(true)
        view.settings.builtInZoomControls = true
        view.settings.displayZoomControls = false
        view.webViewClient = ActivityWebViewClient(this)
        // Registers this activity for find results, which arrive in onFindResultReceived.
        view.setFindListener(this)

        val url = intent.getStringExtra(EXTRA_URL)
        // A null or empty URL shows a short toast and closes the screen without loading anything.
        if (StringUtils.isNotEmpty(url)) {
            view.loadUrl(url!!)
        } else {
            Toast.makeText(this, "Invalid Url", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuHandler?.onCreateOptionsMenu(menu)
        // Always true, so the menu is shown whatever the handler added.
        return true
    }

    /** Searches the page for the text and marks every match; an empty text clears the marks. */
    fun findInPage(text: String?) {
        // Stored before searching so onFindResultReceived can name the text when nothing matches.
        searchText = text
        if (StringUtils.isNotEmpty(text)) {
            webView?.findAllAsync(text!!)
        } else {
            webView?.clearMatches()
        }
    }

    override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        // A finished search that found nothing says so, so the user knows the text is not there.
        if (isDoneCounting && numberOfMatches == 0 && StringUtils.isNotEmpty(searchText)) {
            Toast.makeText(this, getString(R.string.web_search_no_results, searchText), Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        // Back walks the page history first and closes the screen only when there is no earlier
        // page.
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL = "webviewUrl"

        /**
         * Returns the companion itself, for Java callers that want it as an object.
         */
        @JvmStatic
        fun getInstance(): Companion = this

        /**
         * @param compasseOnly carried as "compasseOnlyExtra"
         * @param isLogin carried as "isLogin"
         */
        @JvmStatic
        fun newIntent(context: Context, url: String?, compasseOnly: Boolean, isLogin: Boolean): Intent =
            Intent(context, WebviewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                // The two flags travel only as extras under these keys.
                putExtra("compasseOnlyExtra", compasseOnly)
                putExtra("isLogin", isLogin)
            }

        /**
         * Builds the same intent as newIntent; both target WebviewActivity, not a subclass.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String?, compasseOnly: Boolean, isLogin: Boolean): Intent =
            newIntent(context, url, compasseOnly, isLogin)
    }
}
