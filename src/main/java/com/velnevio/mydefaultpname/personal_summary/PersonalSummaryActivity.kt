/*
 * Opens a full-screen WebView on the event server's summary page for the signed-in account. If no
 * account details are stored, the screen closes at once.
 */
package com.velnevio.mydefaultpname.personal_summary

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.mydefaultpname.EventScribeApplication

/**
 * The signed-in account's personal summary (its notes and favourites for the event), as the
 * event server's summary page shows it; the home screen's summary spot opens it.
 */
class PersonalSummaryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A plain WebViewClient keeps links and redirects loading inside this WebView instead of
        // handing them to a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val account = EventScribeApplication.getAccountDetails()
        if (account == null) {
            finish()
            return
        }
        // The page is chosen by the account's key, event id and client id, sent as query
        // parameters.
        webView.loadUrl(
            "https://www.conference-app.example/app/notes/summarylauncher.asp?AccountKey=" + account.accountKey +
                "&AccountEventID=" + account.accountEventID + "&AccountClientID=" + account.getAccountClientID()
        )
    }
}
