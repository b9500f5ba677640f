/*
 * Extension functions on Dispatcher that receive the licence results. Both handlers cast host to
 * BaseConferenceActivity and act only on SUCCESS or ERROR; a null result or any other status does
 * nothing.
 */
package app.permission

import android.app.AlertDialog
import android.content.Intent
import app.dispatch.LicenseViewModel
import app.dispatch3.Dispatcher
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import app.result.Result2
import app.settings.ui.CancelDialogListener
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity

// The lead retrieval licence check that runs once the camera may be used (LifecycleDelegate style
// 0), on the Dispatcher built for the screen (type 12: first is the screen, second the licence view
// model). The stored licence is looked up first; with one, the lead scanner opens, and without one
// the user is asked to register this device with the licence server, whose answer opens the
// scanner or is shown.

/** The licence view model of the check. */
var Dispatcher.viewModel: LicenseViewModel
    get() = getViewModel()
    set(value) {
        // The setter writes the dispatcher's second slot, while the getter reads through
        // getViewModel.
        second = value
    }

/** The licence server's answer to the device registration. */
fun Dispatcher.qrToken(result: Result2?) {
    // The cast throws ClassCastException if the dispatcher's host is any other kind of screen.
    val screen = host as BaseConferenceActivity
    when (result?.status) {
        Result.Status.SUCCESS -> screen.startActivity(Intent(screen, LeadScannerActivity::class.java))
        // The alert is titled with the app name. If the error or its message is missing, the alert
        // has a null body.
        Result.Status.ERROR -> screen.showAlert(screen.getString(R.string.app_name), result.error?.errorMessage)
        else -> {}
    }
}

/** The stored licence, or its absence, which offers to register this device. */
fun Dispatcher.exportPinsJson(result: Result2?) {
    val screen = host as BaseConferenceActivity
    when (result?.status) {
        Result.Status.SUCCESS -> screen.startActivity(Intent(screen, LeadScannerActivity::class.java))
        // OK runs CancelDialogListener kind 5 with this dispatcher. Cancel has no listener, so it
        // only closes the dialog.
        Result.Status.ERROR -> AlertDialog.Builder(screen)
            .setMessage(result.error?.errorMessage)
            .setPositiveButton(android.R.string.ok, CancelDialogListener(this, 5))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        else -> {}
    }
}
