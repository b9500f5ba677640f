/*
 * Shows one of two error strings through MessageDisplayer, using the controller's activity both as
 * the screen and to resolve the string.
 */
package login

import app.ui.MessageDisplayer
import com.velnevio.aaomsevents.R

/**
 * Runs on the UI thread of a login screen and tells the user that the login could not be saved
 * (kind 0) or did not go through (any other kind).
 */
class ErrorTask(@JvmField val controller: LoginController, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val activity = controller.activity
        // Every value other than 0, negative ones included, gets the system error.
        val message = if (kind == 0) R.string.data_entry_error else R.string.system_error
        MessageDisplayer.show(activity, activity.getString(message))
    }
}
