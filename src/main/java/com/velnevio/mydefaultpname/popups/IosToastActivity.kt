/*
 * Shows a tinted message bar as its own activity, filled from the launching intent's extras in
 * onCreate. onCreate posts the one shared close runnable on a main-thread handler, and onDestroy
 * removes that same runnable. A bar closed early by a tap therefore does not get finish called
 * again after it is gone.
 */
package com.velnevio.mydefaultpname.popups

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.velnevio.aaomsevents.R

/**
 * A short message bar shown over the open screen ("messageExtra"), in the colours given as
 * "#rrggbb" ("bgExtra" behind, "fgExtra" for the text), that closes itself after "durationExtra"
 * milliseconds or when tapped.
 */
class IosToastActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    private val close = Runnable { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_toast)
        val container = findViewById<android.view.View>(R.id.custom_toast_container)
        val text = findViewById<TextView>(R.id.text)
        text.text = intent.getCharSequenceExtra("messageExtra")
        parseColor(intent.getStringExtra("bgExtra"))?.let { container.setBackgroundColor(it) }
        parseColor(intent.getStringExtra("fgExtra"))?.let { text.setTextColor(it) }
        container.setOnClickListener { finish() }
        // A missing "durationExtra" reads as 0, so the close runs as soon as the main thread is
        // free after onCreate.
        handler.postDelayed(close, intent.getLongExtra("durationExtra", 0L))
    }

    override fun onDestroy() {
        handler.removeCallbacks(close)
        super.onDestroy()
    }

    /** A colour that does not parse leaves the layout's own colour. */
    private fun parseColor(value: String?): Int? =
        try {
            // Null or empty text returns null without calling Color.parseColor. Text it cannot
            // read, such as "blue2", throws IllegalArgumentException, which the catch turns into
            // null.
            if (value.isNullOrEmpty()) null else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
}
