/*
 * Hides the soft keyboard through InputMethodManager, using any window token the activity has.
 */
package common

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * What a screen does as it pauses.
 */
object ActivityUtils {

    /** The soft keyboard that a search screen opened goes away with the screen. */
    @JvmStatic
    fun onPause(activity: Activity?) {
        if (activity == null) {
            return
        }
        // When no view has focus, the decor view's window token is used, so the keyboard is still
        // hidden.
        val focus = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
