/*
 * Builds its own layout of logo, status text and camera view, then checks for a licence. refresh
 * reads the stored licence first; on an error, requestLicense asks the server, passing the
 * device's ANDROID_ID and its make and model. Only a licence starts the camera. startScanning does
 * that and also sets licenseId, which onResume checks before restarting the camera. handleResult
 * turns the scanned text into an account id and submits it under licenseId. Every subscription
 * goes into disposables, which onDestroy clears.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.checkin.AppUserLookup
import app.di.MapViewModelFactory
import app.dispatch.LicenseViewModel
import app.dispatch3.LicenseParams
import app.lead.model.LicenseData
import app.lead.model.LeadSubmitData
import app.resource.EventResource
import app.velrivik.LeadRepository
import com.google.zxing.Result as ScanResult
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import dagger.android.AndroidInjection
import dialogs.LeadScannerDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Scans attendees' badges as leads. Scanning needs this device's lead retrieval licence: the one
 * stored here, else one the server assigns when asked; without a licence the screen shows the
 * server's answer and does not scan. A scanned badge (the attendee's account id, email or
 * registration id) is submitted as a lead, and the lead is shown until the dialog is closed.
 */
class LeadScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    lateinit var appUserLookup: AppUserLookup

    lateinit var viewModel: LicenseViewModel

    lateinit var ivLogo: ImageView

    lateinit var statusText: TextView

    lateinit var scannerView: ZXingScannerView

    /** The licence this device scans under; 0 while it has none. */
    var licenseId = 0

    private val disposables = CompositeDisposable()

    /**
     * The repository is cast from the licence use case's repository, so it throws if that is not a
     * LeadRepository; viewModel must already be set.
     */
    private val repository: LeadRepository
        get() = viewModel.savedLicenseUseCase.repository as LeadRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory and the lookup are injected before the base screen uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        ivLogo = ImageView(this)
        statusText = TextView(this)
        statusText.setPadding(24, 24, 24, 24)
        scannerView = ZXingScannerView(this)
        layout.addView(ivLogo, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(statusText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The scanner gets height 0 and weight 1, so it fills whatever space the logo and status
        // text leave.
        layout.addView(scannerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(layout)
        viewModel = ViewModelProvider(this, viewModelFactory)[LicenseViewModel::class.java]
        refresh()
    }

    /** Looks for the device's licence again: the stored one, else the server is asked. */
    fun refresh() {
        // Resetting licenseId first stops onResume from restarting the camera while the check
        // runs.
        licenseId = 0
        disposables.add(EventResource(null, { repository.getSavedLicense() }, 5).subject.subscribe { result ->
            when (result.status) {
                Result.Status.SUCCESS -> startScanning(result.data as LicenseData)
                Result.Status.ERROR -> requestLicense()
                else -> statusText.text = "Checking the lead retrieval licence…"
            }
        })
    }

    /** Asks the server for a licence for this device; a refusal is shown and nothing is scanned. */
    private fun requestLicense() {
        val deviceGuid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val params = LicenseParams(deviceGuid, Build.MANUFACTURER + " " + Build.MODEL)
        disposables.add(EventResource(params, { viewModel.getLicenseFromServerUseCase.fetchLicense(params) }, 4).subject.subscribe { result ->
            when (result.status) {
                Result.Status.SUCCESS -> startScanning(result.data as LicenseData)
                // On a refusal licenseId stays 0 and the camera stays off, so neither onResume nor
                // a scan can submit. The message is shown both as status text and in an alert.
                Result.Status.ERROR -> {
                    statusText.text = result.error?.errorMessage
                    showAlert("Lead Retrieval", result.error?.errorMessage)
                }
                else -> statusText.text = "Requesting a lead retrieval licence…"
            }
        })
    }

    /**
     * Setting licenseId here is what lets onResume restart the camera and handleResult submit
     * under this licence.
     */
    private fun startScanning(license: LicenseData) {
        licenseId = license.licenseId
        statusText.text = "Scan an attendee's badge"
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    /** Takes the next badge. */
    fun resumeScanning() {
        scannerView.resumeCameraPreview(this)
    }

    override fun handleResult(rawResult: ScanResult) {
        val code = rawResult.text.orEmpty().trim()
        // An all-digit code such as 1234 is used as the account id itself. A code containing @ is
        // looked up as an email, and anything else as a registration id. A code such as -5 also
        // parses as a number but is rejected below.
        val accountId = when {
            code.toIntOrNull() != null -> code.toInt()
            code.contains("@") -> appUserLookup.getAccountIdByEmail(code)
            else -> appUserLookup.getAccountIdByRegId(code)
        }
        // Zero or negative ids are rejected, and the preview resumes so the next badge can be
        // read.
        if (accountId <= 0) {
            showAlert("Lead Retrieval", "This badge belongs to no attendee of the event.")
            resumeScanning()
            return
        }
        // ZXingScannerView stops its preview after it delivers a result; here only the error path
        // resumes it.
        disposables.add(EventResource(null, { repository.submitLead(accountId, licenseId) }, 5).subject.subscribe { result ->
            when (result.status) {
                Result.Status.SUCCESS -> LeadScannerDialog(this, result.data as LeadSubmitData).show()
                Result.Status.ERROR -> {
                    showAlert("Lead Retrieval", result.error?.errorMessage)
                    resumeScanning()
                }
                else -> statusText.text = "Saving the lead…"
            }
        })
    }

    override fun onPause() {
        // The camera is released before the base pause runs, and onResume restarts it only while a
        // licence is held.
        scannerView.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (licenseId > 0) {
            scannerView.setResultHandler(this)
            scannerView.startCamera()
        }
    }

    override fun onDestroy() {
        // Clearing disposables drops any pending licence or submit result, so no callback touches
        // the views after destroy.
        disposables.clear()
        super.onDestroy()
    }

    /** Unused: the screen builds its views itself, in onCreate. */
    override fun setup() {
    }
}
