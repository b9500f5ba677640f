/*
 * Lays out a spinner and its message side by side in code, and the user cannot cancel it, so
 * whoever shows it must dismiss it.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A modal spinner with a message, shown while the screen waits for work to finish.
 */
class ProgressDialog(context: Context, message: String?) : Dialog(context) {

    init {
        setCancelable(false)
        // 16 dp in pixels, for example 48 px at a density of 3.0.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(context))
        val text = TextView(context)
        text.text = message
        // Left padding only, to keep the text apart from the spinner.
        text.setPadding(padding, 0, 0, 0)
        content.addView(text)
        setContentView(content)
    }
}
