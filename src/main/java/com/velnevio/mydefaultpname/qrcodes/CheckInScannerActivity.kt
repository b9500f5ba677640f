/*
 * Runs a QR scanner that, for each code read, sends a CheckInTask off the main thread, passes its
 * result or error to CheckInConsumer, and refreshes the room status through DispatchCallable. The
 * camera and this result handler are attached in onResume and detached in onPause. Every request
 * is held in one CompositeDisposable that onDestroy clears, so answers arriving after the screen
 * is gone are dropped. The ids, the account and the rule are exposed as fields, and the activity
 * itself is handed to those helpers. The tone generator is created on first use and released on
 * destroy.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.Dialog
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.checkin.CheckInTask
import app.checkin2.CheckInConsumer
import app.database.EventDbHelper
import app.dispatch.DispatchCallable
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.PresentationData
import dialogs.CheckInDialogState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Checks attendees in to a presentation by their QR code. Mode 0 (the default) is the attendant's
 * scanner: each scanned attendee code is checked in to the presentation of the "presentationID"
 * extra. Mode 1 ("checkInMode") is the self check-in: the attendee scans the presentation's code and
 * checks in the account of the "accountID" extra. The result is shown in a dialog, the room's fill
 * below the camera, and then the scanner starts again (mode 0) or closes (mode 1).
 */
class CheckInScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {

    @JvmField var secondaryMenuLayout: RelativeLayout? = null
    @JvmField var secondaryMenuBackground: ImageView? = null
    @JvmField var secondaryMenuIconLayout: LinearLayout? = null
    @JvmField var scannerBottomLayout: LinearLayout? = null
    @JvmField var statusView: TextView? = null
    @JvmField var presentationHeaderContainer: RelativeLayout? = null
    @JvmField var tvPresentationTitle: TextView? = null
    @JvmField var ivThumbnail: ImageView? = null
    @JvmField var tvSlideCount: TextView? = null
    @JvmField var tvDate: TextView? = null
    @JvmField var tvTime: TextView? = null
    @JvmField var tvRoom: TextView? = null
    @JvmField var scannerBottomText: TextView? = null
    @JvmField var scannerView: ZXingScannerView? = null

    /**
     * Only the value 1 changes behaviour in this class; any other value is handled like 0.
     */
    @JvmField var scanMode = 0
    @JvmField var presentationId: String? = null
    /** The presentation whose room fill is shown: the attendant's one, or the one scanned. */
    @JvmField var scannedPresentationId: String? = null
    /**
     * Falls back to the signed-in account's id when the extra is absent.
     */
    @JvmField var accountId: Int? = null
    /**
     * The extra wins; otherwise the config's global rule applies.
     */
    @JvmField var checkInRule: String? = null

    lateinit var checkInDialogState: CheckInDialogState

    private val subscriptions = CompositeDisposable()

    private var toneGenerator: ToneGenerator? = null

    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContentView(R.layout.checkin_scanner)
        // Only QR codes are decoded, so other barcodes never reach handleResult.
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        // Set before the checkInRule fallback below, which reads it.
        configInfo = EventScribeApplication.getConfigInfo()
        scanMode = intent.getIntExtra("checkInMode", 0)
        // The "checkInOption" extra is read when "presentationID" is absent.
        presentationId = intent.getStringExtra("presentationID") ?: intent.getStringExtra("checkInOption")
        accountId = intent.getIntExtra("accountID", EventScribeApplication.getAccountDetails().accountID.toInt())
        checkInRule = intent.getStringExtra("checkInRule") ?: configInfo!!.globalCheckInRule
        intent.getStringExtra("titleExtra")?.let { statusView!!.text = it }
        secondaryMenuLayout!!.visibility = View.GONE
        // With no presentation id, the header is hidden, and no status loads until a scan supplies
        // an id.
        showPresentation(presentationId)
        if (presentationId != null) {
            // When an id came with the intent, the status shows that presentation from the start.
            scannedPresentationId = presentationId
            loadStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is attached before the camera starts and detached after it stops in onPause,
        // so no result arrives while the screen is paused.
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onDestroy() {
        subscriptions.clear()
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroy()
    }

    override fun handleResult(rawResult: Result) {
        val scan = Ref.ObjectRef<String>()
        scan.element = rawResult.text
        // In the self check-in the scanned code names the presentation: its id is whatever follows
        // the last '='.
        if (scanMode == 1) {
            // Example: the text "x?id=123" gives "123"; text without '=' is taken whole, because
            // lastIndexOf returns -1 and the substring starts at 0.
            scannedPresentationId = rawResult.text.substring(rawResult.text.lastIndexOf("=") + 1)
            // The first scanned id stays the check-in target; later scans update only the status
            // id.
            if (presentationId == null) {
                presentationId = scannedPresentationId
            }
        }
        val conference = getConference()
        // Runs on the io scheduler and answers on the main thread; the consumer receives 0 for a
        // result and 2 for an error.
        subscriptions.add(
            Single.fromCallable(CheckInTask(this, conference.eventId, conference.clientId, scan, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInConsumer(this, 0), CheckInConsumer(this, 2))
        )
        // Starts alongside the check-in rather than after it, so the fill shown may predate this
        // scan's check-in.
        loadStatus()
    }

    /** Asks the server how full the presentation's room is and shows it below the camera. */
    private fun loadStatus() {
        // There is nothing to ask about until a presentation is known.
        if (scannedPresentationId == null) {
            return
        }
        subscriptions.add(
            Single.fromCallable { DispatchCallable(this, 7).call()!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInConsumer(this, 1), CheckInConsumer(this, 2))
        )
    }

    /** Shows the attendant's presentation above the camera, or hides the header without one. */
    private fun showPresentation(id: String?) {
        val presentation = if (id == null) {
            null
        } else {
            val dao = EventDbHelper.getInstance(applicationContext).daoFor(PresentationData::class.java)
            val builder = dao.queryBuilder()
            // Matches both the presentation id and the current event, so a row with the same id
            // from another event is not used.
            builder.where().eq("harvPresID", id).and().eq("appEventID", getConference().eventId)
            dao.queryForFirst(builder.prepare()) as PresentationData?
        }
        if (presentation == null) {
            presentationHeaderContainer!!.visibility = View.GONE
            return
        }
        tvPresentationTitle!!.text = presentation.title
        tvDate!!.text = presentation.date
        tvTime!!.text = presentation.timeDisplay
        tvRoom!!.text = presentation.room
        // Slide count and thumbnail are always hidden on this screen.
        tvSlideCount!!.visibility = View.GONE
        ivThumbnail!!.visibility = View.GONE
    }

    /**
     * Throws if checkInDialogState has not been assigned yet, since it is lateinit.
     */
    fun getScanDialog(): Dialog = checkInDialogState.dialog

    /** A short tone: acknowledged for a check-in, refused otherwise. */
    fun playSound(didCheckIn: Boolean) {
        // Created once and reused; 80 is the volume on ToneGenerator's 0 to 100 scale, and each
        // tone lasts 200 ms.
        val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).also { toneGenerator = it }
        tone.startTone(if (didCheckIn) ToneGenerator.TONE_PROP_ACK else ToneGenerator.TONE_PROP_NACK, 200)
    }

    /** Shows a failed scan below the camera in the given colour. */
    fun scanFail(color: Int, message: String) {
        // The colour and text stay until the next call replaces them.
        scannerBottomLayout!!.setBackgroundColor(color)
        scannerBottomText!!.text = message
    }
}
