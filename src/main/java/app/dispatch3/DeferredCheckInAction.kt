/*
 * Keeps the screen, the account id and the rule until the camera is allowed, then launchScanner
 * starts the check-in scanner with a title, mode 1, the numeric account id and the rule.
 * reloadPage shows the screen's permission-denied view instead, and the request code is the kind
 * itself.
 */
package app.dispatch3

import android.content.Intent
import app.permission.PermissionAction
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity

/**
 * What the self check-in button ([kind] 25) does once the camera is granted: opens the check-in
 * scanner in self check-in mode for [accountID] under [checkInRule].
 */
class DeferredCheckInAction(
    private val activity: BaseConferenceActivity,
    private val kind: Int,
    private val accountID: String,
    private val checkInRule: String?
) : PermissionAction {

    override fun launchScanner() {
        val intent = Intent(activity, CheckInScannerActivity::class.java)
        intent.putExtra("titleExtra", activity.getString(R.string.self_check_in_scanner))
        intent.putExtra("checkInMode", 1)
        // The scanner reads the account id as a number.
        intent.putExtra("accountID", accountID.toInt())
        intent.putExtra("checkInRule", checkInRule)
        activity.startActivity(intent)
    }

    override fun reloadPage() {
        activity.showPermissionDenied()
    }

    override fun getRequestCode(): Int = kind
}
