/*
 * Builds a small dialog-style screen entirely in code. createIntent, or its alias newIntent, packs
 * the title and message as extras. onCreate reads them back into the window title, a text view and
 * an OK button stacked vertically.
 */
package com.velnevio.mydefaultpname.popups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.velnevio.aaomsevents.R

/**
 * A message shown as a small window over whatever screen is open: its title (optional), its text
 * and an OK button that closes it.
 */
class PopupActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra becomes "", so the window title is blank rather than null.
        title = intent.getStringExtra(TITLE_EXTRA) ?: ""
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px on every side, at density 3.0
        // it gives 48 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        val message = TextView(this)
        message.text = intent.getStringExtra(MESSAGE_EXTRA)
        content.addView(message)
        val ok = Button(this)
        ok.setText(R.string.button_ok)
        ok.setOnClickListener { finish() }
        content.addView(ok)
        setContentView(content)
    }

    companion object {
        const val TITLE_EXTRA = "titleExtra"
        const val MESSAGE_EXTRA = "messageExtra"

        @JvmStatic
        fun createIntent(context: Context, title: String?, message: String?): Intent =
            Intent(context, PopupActivity::class.java)
                .putExtra(TITLE_EXTRA, title)
                .putExtra(MESSAGE_EXTRA, message)

        /** createIntent under the name that the home screen calls. */
        @JvmStatic
        fun newIntent(context: Context, title: String?, message: String?): Intent = createIntent(context, title, message)
    }
}
