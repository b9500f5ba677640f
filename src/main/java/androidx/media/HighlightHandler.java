/*
 * Both uses run on the main looper given to super, so handleMessage may touch views directly. The
 * no-argument form leaves fragment null, which kind 0 never reads; webView must be assigned before
 * reset does anything. For kind 1, handleMessage acts on any message without looking at its what.
 */
package androidx.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import app.booths.ui.ExhibitorMapFragment;

/**
 * The exhibitor map's redraws, on the main thread. Built without arguments it is the map's
 * highlight task: reset() repaints the map WebView now and once more after the page script has
 * applied a change (a highlighted, favorite or visited booth). Built with the map fragment and
 * kind 1 it is the fragment's message handler: a message, sent three seconds after the last booths
 * went to the page, ends the loading state if the page never reported that it was shown.
 */
public final class HighlightHandler extends Handler {

    /** How long the page script gets to apply a change before the second repaint. */
    public static final long REDRAW_DELAY_MS = 250L;

    public final ExhibitorMapFragment fragment;
    public final int kind;
    public WebView webView = null;

    public HighlightHandler() {
        this(null, 0);
    }

    public HighlightHandler(ExhibitorMapFragment fragment, int kind) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Repaints the map now and again after the page has applied the change. */
    public void reset() {
        if (webView == null) {
            return;
        }
        webView.invalidate();
        // Removing the pending message first makes rapid resets share one delayed repaint: resets
        // at 0 and 100 ms each repaint at once, and once more at 350 ms.
        removeMessages(0);
        sendEmptyMessageDelayed(0, REDRAW_DELAY_MS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            if (fragment.webView != null) {
                fragment.webView.setVisibility(View.VISIBLE);
            }
            fragment.resetHighlight();
        } else if (webView != null) {
            webView.invalidate();
        }
    }
}
