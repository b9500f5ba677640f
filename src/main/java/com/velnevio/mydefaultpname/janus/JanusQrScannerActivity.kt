/*
 * Scans QR codes until one names a known event. It then stores the scanned ids in shared static
 * fields and enqueues the container work for that event under one unique work name. Two EventBus
 * results may arrive in either order: the loaded container is kept in launcher, the login sets
 * loaded, and each posts the same opening job. A failure closes the spinner and resumes the
 * scanner for another code.
 */
package com.velnevio.mydefaultpname.janus

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.a0_2
import androidx.work.MixedJobRunnable
import app.dispatch.EntityDao
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.presentations.QueryParams
import dagger.android.AndroidInjection
import events.ValidationException
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.Subscribe
import com.velnevio.mydefaultpname.account.LoginSuccessEvent

/**
 * Finds an event of the event list by a login QR code ("...appuser=" then the account, event and
 * client ids and three more fields, joined by "|", the last one "1"; "&np=1" at the end hides the
 * posters): the event's container is loaded, the account is logged in to the event, and the
 * container opens.
 */
class JanusQrScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {

    /** The event list, where the scanned event is looked up. */
    @JvmField
    var appDataStore: EntityDao? = null

    /** Whether the scanned account is logged in; until it is, a loaded container waits for it. */
    @JvmField
    var loaded = false

    /**
     * This is true until a scan, and false when "&np=1" appears anywhere in the scanned text.
     */
    @JvmField
    var showPosterId = true

    /** The loaded container, kept until the login is done. */
    @JvmField
    var launcher: ContainerLauncher? = null

    lateinit var loadingDialog: ProgressDialog

    lateinit var scannerView: ZXingScannerView

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)
        scannerView = findViewById(R.id.scanner_view)
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        intent.getStringExtra("titleExtra")?.let { findViewById<TextView>(R.id.status_view).text = it }
        loadingDialog = ProgressDialog(this)
        loadingDialog.isIndeterminate = true
        loadingDialog.setCancelable(false)
    }

    override fun setup() {}

    override fun onResume() {
        super.onResume()
        // The camera runs only while resumed: onPause stops it and drops the handler, and this
        // restarts both.
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }

    override fun handleResult(rawResult: Result) {
        // A code with no text is read as "", which has no "appuser=" and so ends in the
        // unrecognized message.
        val text = rawResult.text ?: ""
        val start = text.lastIndexOf("appuser=")
        // The 8 skips "appuser=" itself, and the last occurrence counts. Kotlin's split("|")
        // splits on the literal bar, not a regex. For example, "...appuser=A|E|C|x|y|1&np=1"
        // leaves "A|E|C|x|y|1" to pass to a0_2.w.
        val ids = if (start < 0) emptyList() else
            a0_2.w(text.substring(start + 8).substringBefore("&np=1")).split("|")
        val event = if (ids.size == 6 && ids[5] == "1") {
            appDataStore?.findFirst(QueryParams().apply {
                addParam("appEventID", ids[1])
            })
        } else {
            null
        }
        // An unknown or malformed code, or a null appDataStore, closes the scanner after the
        // message.
        if (event == null) {
            Toast.makeText(this, R.string.unrecognized_login_qr, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // These ids are static, so they outlive this activity and can be read without an instance.
        accountId = ids[0]
        eventId = ids[1]
        clientId = ids[2]
        showPosterId = !text.contains("&np=1")
        // loaded is reset per scan, so a login from an earlier scan does not count.
        loaded = false
        loadingDialog.show()
        val request = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
            .setInputData(Data.Builder().putString("containerEventIdExtra", eventId).build())
            .build()
        // REPLACE cancels unfinished container work from an earlier scan, so only the latest event
        // loads.
        WorkManager.getInstance(this).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
    }

    /** The container is loaded: it opens once the account is logged in, which runs first. */
    @Subscribe
    fun onEvent(launcher: ContainerLauncher) {
        // The launcher is kept so that a login finishing later can post the same job with it.
        this.launcher = launcher
        runOnUiThread(MixedJobRunnable(8, launcher, this))
    }

    @Subscribe
    fun onEvent(event: LoginSuccessEvent) {
        loaded = true
        launcher?.let { runOnUiThread(MixedJobRunnable(8, it, this)) }
    }

    /** The container or the login failed (the message shows on the open screen): scan again. */
    @Subscribe
    fun onEvent(error: ValidationException) {
        runOnUiThread {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            // ZXingScannerView stops delivering results after one; resuming the preview lets the
            // next code be scanned.
            scannerView.resumeCameraPreview(this)
        }
    }

    companion object {
        @JvmField
        var accountId: String? = null

        @JvmField
        var eventId: String? = null

        @JvmField
        var clientId: String? = null
    }
}
