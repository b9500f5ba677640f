/*
 * Scans QR codes with a ZXing camera view and sends each decoded text to a handler chosen by its
 * content and by intent extras. Text containing "badging" goes to EventUiHelper and the screen
 * stays open. Badge data later arrives as a QRBadgeScannedEvent on EventBus and is passed to
 * QRBadgeViewModel, whose status updates drive the progress bar and either close the screen or
 * resume scanning. Any other text goes to PresenterScanHandler when a "presenterId" extra is set,
 * or otherwise to the handler ColorParser picks, and the screen then closes.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.velrivik.HermesQrLogin as PresenterScanHandler
import ui.EventUiHelper
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.badges.QRBadgeViewModel
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import ig.ColorParser
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import me.dm7.barcodescanner.zxing.ZXingScannerView
import events.ScannerClosedEvent
import util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class SimpleScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {

    private lateinit var scannerView: ZXingScannerView
    private lateinit var viewModel: QRBadgeViewModel
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)

        viewModel = ViewModelProvider(this)[QRBadgeViewModel::class.java]
        scannerView = findViewById(R.id.scanner_view)
        // Only QR codes are decoded, so other barcode formats never reach handleResult.
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressBar = findViewById(R.id.progressbar)
        val titleExtra = intent.getStringExtra("titleExtra")
        // The status text is replaced only when the launching intent carries "titleExtra";
        // otherwise the layout's own text stays.
        titleExtra?.let { findViewById<TextView>(R.id.status_view).text = it }

        viewModel.responseData.observe(this) { status ->
            when(status) {
                is QrScanStatus.Linked -> {
                    progressBar.visibility = View.GONE
                    finish()
                }
                is QrScanStatus.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is QrScanStatus.Error -> {
                    progressBar.visibility = View.GONE
                    // The scanner view stops delivering results after one scan, so an error
                    // re-arms it with this activity as the handler and the user can scan again.
                    scannerView.resumeCameraPreview(this@SimpleScannerActivity)
                }
                else -> {

                }
            }
        }
    }



    override fun onPause() {
        super.onPause()
        // The camera is released and the handler detached while paused; onResume reverses this,
        // attaching the handler before starting the camera so the first decoded frame has a
        // receiver.
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun setup() {
        bannerLoader = b_2(appInfo, cacheHelper, appHelper, dataLoader).c("Home")
    }

    override fun handleResult(rawResult: Result) {
        // Badge codes do not finish here; the screen waits for the view model to report Linked.
        if (rawResult.text.contains("badging")) {
            EventUiHelper(12).handle(this,  rawResult.text,  getConference())
        } else {
            val result = rawResult.text
            val targetPresenterId = intent.getStringExtra("presenterId")
            when {
                StringUtils.isNotEmpty(targetPresenterId) -> {
                    PresenterScanHandler(targetPresenterId!!, 6).handle(this, result, getConference())
                }
                else -> {
                    ColorParser.getScanHandler(result).handle(this, result, getConference())
                }
            }


            // Runs after either non-badge handler returns, so these scans always close the
            // scanner.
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
    fun onEvent(data: QRBadgeScannedEvent?) {
        progressBar.visibility = View.VISIBLE
        // The progress bar is shown before the request, and later view-model states hide it. A
        // null event throws at the !! assertion.
        viewModel.sendBadgeData(data = data!!)
    }

}
