/*
 * The follow-up to a contacts permission request: on grant it opens a new-contact form, and on
 * denial it tells the screen.
 */
package app.dispatch3

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import app.permission.PermissionAction
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import menubuttons.GeneralMenuButton

/**
 * What a presentation menu's contact button ([kind] 20) does once the contacts permissions are
 * granted: opens the contacts app on a new contact holding the presentation's authors.
 */
class DeferredAction(
    private val button: GeneralMenuButton,
    private val kind: Int,
    private val view: View,
    private val fromMenu: Boolean
) : PermissionAction {

    override fun launchScanner() {
        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
        val presentation = button.presentation
        // Without a presentation, the form opens empty.
        if (presentation != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, presentation.authorsDisplay)
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, presentation.title)
        }
        view.context.startActivity(intent)
    }

    /**
     * Only a BaseConferenceActivity context shows the denial; any other context does nothing.
     */
    override fun reloadPage() {
        (view.context as? BaseConferenceActivity)?.showPermissionDenied()
    }

    /**
     * The kind doubles as the request code, which is 20 for the contact button.
     */
    override fun getRequestCode(): Int = kind
}
