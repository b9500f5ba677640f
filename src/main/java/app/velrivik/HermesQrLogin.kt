/*
 * Turns a scanned QR code into a login request: handle takes the text after the last "hermes="
 * marker and starts HermesLoginService in the foreground. It passes that text, a
 * "PresenterID=<token>" parameter and the conference's event id, then posts a "contacting server"
 * message without waiting for the service. The same object also works as an RxJava Predicate that
 * compares a Lead field, chosen by mode, against token. It is also a Completable source that wraps
 * itself in an ActionRunnable whose code depends on mode.
 */
package app.velrivik

import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import app.checkin2.ScanHandler
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.hermes.HermesLoginService
import androidx.core.content.ContextCompat
import events.ErrorMessageEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import qr.QrCodeHandler
import app.identity.Identifiable

class HermesQrLogin(@JvmField val token: String, @JvmField val mode: Int) : Predicate<Any>, QrCodeHandler, Identifiable,
    ScanHandler {

    /**
     * Defaults mode to 3. test treats 3 like any value other than 0 or 1, so it compares fulln2,
     * and toCompletable maps it to code 11.
     */
    constructor(token: String) : this(token, 3)

    override fun fetchAndCacheToken(): String {
        return token
    }

    override fun handle(context: Context, qrCode: String, conference: Conference) {
        // Takes everything after the last "hermes="; a code without that marker is ignored.
        val markerIndex = qrCode.lastIndexOf("hermes=")
        if (markerIndex < 0) return
        // 7 is the length of "hermes=", so "x?hermes=abc" yields "abc". A code that ends in the
        // marker yields an empty string, which is still sent to the service.
        val uri = qrCode.substring(markerIndex + 7)
        val whoParam = "PresenterID=$token"
        val eventID = conference.getEventId()

        val flags = HermesLoginService.defaultFlags
        val intent = Intent(context, HermesLoginService::class.java)
        intent.putExtra("hermesQrCode", uri)
        intent.putExtra("whoParam", whoParam)
        intent.putExtra("eventId", eventID)
        ContextCompat.startForegroundService(context, intent)

        EventBus.getDefault().post(ErrorMessageEvent(context.resources.getString(R.string.contacting_server)))
    }

    override fun toCompletable(): Completable {
        return when (mode) {
            // Only mode 4 selects code 10; every other mode, including the default 3, selects 11.
            4 -> Completable.fromAction(ActionRunnable(this, 10))
            else -> Completable.fromAction(ActionRunnable(this, 11))
        }
    }

    override fun test(t: Any): Boolean {
        return when (mode) {
            0 -> {
                val lead = t as Lead
                // A null or empty field never matches, even when token is empty. In every branch t
                // must be a Lead, or the cast throws ClassCastException.
                lead.pos?.let { if (it.isNotEmpty() && lead.pos == token) return true }
                false
            }
            1 -> {
                val lead = t as Lead
                lead.state?.let { if (it.isNotEmpty() && lead.state == token) return true }
                false
            }
            else -> {
                val lead = t as Lead
                lead.fulln2?.let { if (it.isNotEmpty() && lead.fulln2 == token) return true }
                false
            }
        }
    }
}
