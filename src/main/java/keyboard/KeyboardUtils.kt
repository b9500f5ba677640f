/*
 * Asks the input method manager to hide the keyboard for the window of the activity's focused
 * view.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of a screen. */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, a fresh unattached view supplies the token.
        val view = activity.currentFocus ?: View(activity)
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
