/*
 * Scans QR codes for a task flow with a ZXing camera view. Badge codes go to EventUiHelper
 * together with a Conference. That is the current one, or one built for the user named by the
 * "accountId" extra and looked up through AppUserRepository. Other codes are reduced to a payload,
 * posted as a ScanResult on EventBus, and the screen closes. Badge data arrives as a
 * QRBadgeScannedEvent and goes to QRBadgeViewModel, whose statuses toggle the progress bar; only
 * Linked closes the screen. Unlike SimpleScannerActivity, an Error here does not resume the camera
 * preview.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ui.EventUiHelper
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.badges.QRBadgeViewModel
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import ig.ColorParser
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import me.dm7.barcodescanner.zxing.ZXingScannerView
import events.ScannerClosedEvent
import app.checkin2.ScanResult
import util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {

    /**
     * The field is nullable but is set in onCreate, and every later use asserts non-null, so
     * onPause and onResume rely on onCreate having run.
     */
    private var scannerView: ZXingScannerView? = null
    private lateinit var viewModel: QRBadgeViewModel
    private lateinit var progressbar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)

        viewModel = ViewModelProvider(this)[QRBadgeViewModel::class.java]
        scannerView = findViewById<ZXingScannerView>(R.id.scanner_view)
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressbar = findViewById(R.id.progressbar)
        val titleExtra = intent.getStringExtra("titleExtra")
        titleExtra?.let { findViewById<TextView>(R.id.status_view).text = it }

        // AlreadyLinked and Error only hide the progress bar: neither closes the screen nor calls
        // resumeCameraPreview.
        viewModel.responseData.observe(this) { status ->
            when (status) {

                is QrScanStatus.Linked -> {
                    progressbar.visibility = View.GONE
                    finish()
                }
                is QrScanStatus.Loading -> {
                    progressbar.visibility = View.VISIBLE
                }

                is QrScanStatus.AlreadyLinked -> {
                    progressbar.visibility = View.GONE
                }

                is QrScanStatus.Error -> {
                    progressbar.visibility = View.GONE
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is released and the handler detached while paused; onResume attaches the
        // handler before starting the camera.
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    override fun setup() {
        bannerLoader = b_2(appInfo, cacheHelper, appHelper, dataLoader).c("Home")
    }

    override fun handleResult(rawResult: Result) {
        val conference: Conference
        val result = rawResult.text
        val targetTaskIdExtra = intent.getStringExtra("taskid")
        if(!StringUtils.isNotEmpty(targetTaskIdExtra)) {
            ColorParser.getScanHandler(result)
        }

        if(rawResult.text.contains("badging")) {
            // With an "accountId" extra, the badge is handled for that account instead of the
            // signed-in one. The user is looked up by account ID and the current event ID, and the
            // cast throws if the lookup returns anything other than an AppUser.
            conference = if (intent.getStringExtra("accountId") != null) {
                val user = AppUserRepository(applicationContext).j(QueryParams().apply {
                    add("accountID", intent.getStringExtra("accountId"))
                    add("appEventID", getConference().eventId)
                }) as AppUser
                // Only the account ID, email and event ID are copied into the new AccountDetails;
                // the other Conference arguments are null.
                val accountDetails = AccountDetails()
                accountDetails.accountID = user.accountID
                accountDetails.accountEmail = user.email
                accountDetails.appEventID = getConference().eventId
                Conference(accountDetails, null, null, null)
            } else {
                getConference()
            }
            // The badge branch does not finish, so the screen stays open until a Linked status
            // arrives.
            EventUiHelper(12).handle(this, rawResult.text, conference)

        } else {
            //continue with normal info scanning
            getConference()

            // For "shfp" codes the payload is the text between the first "=" and the first "&", so
            // "x?id=42&shfp=1" gives "42"; a missing "=" starts the payload at the beginning, and a
            // missing "&" after it runs the payload to the end.
            val payload = if(rawResult.text.contains("shfp")) {
                rawResult.text.substringAfter("=").substringBefore("&")
            } else {
                // Other codes keep only the text after the last "=". For example, "a=1&b=2" gives
                // "2". With no "=", lastIndexOf returns -1, so the whole text is kept.
                rawResult.text.substring(rawResult.text.lastIndexOf("=") + 1)
            }

            // Listeners receive the payload on EventBus before the scanner closes.
            EventBus.getDefault().post(ScanResult().apply { this.payload = payload })
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tells EventBus listeners that the user left the scanner with back.
        EventBus.getDefault().post(ScannerClosedEvent())
    }

    @Suppress("unused")
    @Subscribe(priority = 1)
    override fun onEvent(ev: ScanResult?){}

    @Suppress("unused")
    @Subscribe(priority = 1)
    fun onEvent(data: QRBadgeScannedEvent?) {
        progressbar.visibility = View.VISIBLE
        // The progress bar is shown before the request, and view-model statuses later hide it. A
        // null event throws at the !! assertion.
        viewModel.sendBadgeData(data = data!!)
    }

}
