/*
 * Builds the AlertDialog once, at construction; show() displays that same dialog.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse

/**
 * The dialog a check-in scan ends with: the server's message, titled by whether the attendee was
 * checked in. The scanner's timer closes it.
 */
class CheckInDialogState(context: Context, val result: CheckInPostResponse, val configInfo: ConfigInfo?) {

    /**
     * Only a status of exactly "1" gives "Checked in"; any other value, null included, gives "Not
     * checked in", because the literal is compared first.
     */
    val dialog: Dialog = AlertDialog.Builder(context)
        .setTitle(if ("1" == result.status) "Checked in" else "Not checked in")
        .setMessage(result.msg)
        .setCancelable(true)
        .create()

    fun show() {
        dialog.show()
    }
}
