/*
 * Shows a titled web page in a full-screen dialog, built in code from its fragment arguments.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A web page in a dialog: a title bar in the navigation colours over the page. Its arguments are
 * TITLE, HTML (the page's URL), BG_COLOR and FG_COLOR (the navigation colours, "#rrggbb"; the
 * bar stays white on black when one is missing or unreadable).
 */
class WebViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Without arguments the bundle is empty, giving a blank title, the default colours and no
        // page loaded.
        val args = arguments ?: Bundle()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL

        val title = TextView(context)
        // A missing title shows as empty text.
        title.text = args.getString("TITLE").orEmpty()
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // 12dp in pixels: at density 2.0 the padding is 24 pixels.
        val padding = (12 * resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
        title.setBackgroundColor(parseColor(args.getString("BG_COLOR"), Color.BLACK))
        title.setTextColor(parseColor(args.getString("FG_COLOR"), Color.WHITE))
        layout.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val webView = WebView(context)
        // Links open inside the dialog rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // A height of 0 with weight 1 gives the page all the height left under the title bar.
        layout.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Without a URL the page stays blank.
        args.getString("HTML")?.let { webView.loadUrl(it) }
        return layout
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog has a window, to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun parseColor(value: String?, fallback: Int): Int =
        try {
            // A null or empty value, or text that Color.parseColor rejects such as "#12", falls
            // back; "#ff0000" gives red.
            if (value.isNullOrEmpty()) fallback else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            fallback
        }
}
