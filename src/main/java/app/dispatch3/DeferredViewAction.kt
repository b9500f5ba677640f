/*
 * Holds a scan button and its view until the camera is allowed, then launchScanner starts
 * SimpleScannerActivity from the view's context. reloadPage shows the permission-denied view only
 * when that context is a BaseConferenceActivity, and the request code is the kind itself.
 */
package app.dispatch3

import android.content.Intent
import android.view.View
import app.permission.PermissionAction
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import menubuttons.ScanMenuButton

/**
 * What a scan button ([kind] 21) does once the camera is granted: opens the code scanner for the
 * button's presentation (its harvester id as the scanner's presenter id).
 */
class DeferredViewAction(
    private val button: ScanMenuButton,
    private val kind: Int,
    private val view: View,
    private val fromMenu: Boolean
) : PermissionAction {

    override fun launchScanner() {
        val intent = Intent(view.context, SimpleScannerActivity::class.java)
        // A button without a presentation puts a null presenterId extra.
        intent.putExtra("presenterId", button.presentation?.harvesterId)
        view.context.startActivity(intent)
    }

    override fun reloadPage() {
        (view.context as? BaseConferenceActivity)?.showPermissionDenied()
    }

    override fun getRequestCode(): Int = kind
}
