/*
 * Runs one blocking unit of work as a Callable, and kind chooses what it does. It either loads an
 * AppUser row for an event, client and account, or sends a check-in scan to the server over HTTP
 * and parses the JSON reply. Owner and payload arrive untyped and are cast in call(), so the
 * caller must pair each kind with the matching owner (AppUserLookup or CheckInScannerActivity) and
 * payload (a String or a Ref holding the scanned text). The scan path reads fields from the
 * activity and overwrites its configInfo.
 */
package app.checkin

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import interceptors.RequestInterceptor
import java.io.Serializable
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * eventId and clientId may be null for kind 0. For a scan both are asserted non-null, so a missing
 * one throws NullPointerException.
 */
class CheckInTask(val owner: Any?, val eventId: String?, val clientId: String?, val payload: Serializable?, val kind: Int) : Callable<Any> {

    // kind 0 loads the app user of an account, any other kind sends a check-in scan
    override fun call(): Any {
        return when (kind) {
            // For kind 0 the owner must be an AppUserLookup, otherwise the cast throws
            // ClassCastException.
            0 -> getAppUserFromRegID(owner as AppUserLookup, eventId, clientId, payload as String?)
            else -> scan(owner as CheckInScannerActivity, payload as Ref.ObjectRef<String>, eventId!!, clientId!!)
        }
    }

    private fun getAppUserFromRegID(lookup: AppUserLookup, eventId: String?, clientId: String?, regID: String?): AppUser {
        val userDao = lookup.database.daoFor(AppUser::class.java)
        val builder = userDao.queryBuilder()
        // The regID argument is compared against the accountID column, within the given event and
        // client.
        builder.where().eq("appEventID", eventId).and().eq("appClientID", clientId).and().eq("accountID", regID)

        // When no row matches, an empty AppUser is returned instead of null.
        return (userDao.queryForFirst(builder.prepare()) as AppUser?) ?: AppUser()
    }

    private fun scan(owner: CheckInScannerActivity, payload: Ref.ObjectRef<String>, eventId: String, clientId: String): CheckInPostResponse {

        // scan mode 0 checks an attendee in, any other mode checks in the user themselves
        if (owner.scanMode == 0) {
            // Each !! throws NullPointerException if the activity has not set that field before
            // the task runs.
            val presentationId = owner.presentationId!!
            val accountId = owner.accountId!!
            val scanUrl: String = payload.element
            val checkInRule = owner.checkInRule!!
            // Reloads the activity's configInfo from the application before the URL is built. Its
            // four check-in values are appended to the query string.
            owner.configInfo = EventScribeApplication.getConfigInfo()
            // Only the scanned text is URL-encoded, and every other value is inserted as it is.
            // The base URL falls back to a fixed host when RequestInterceptor has none. accountId
            // is formatted with %d, so it must be an integer type.
            val command = String.format("%s/app/checkins/checkIn2021-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", RequestInterceptor.serverBaseUrl ?: "https://www.checkins.example", eventId, clientId, presentationId, accountId, URLEncoder.encode(scanUrl, "UTF-8"), checkInRule, "GM-09-26-2025", owner.configInfo!!.getCheckInQRFormat(), owner.configInfo!!.getCheckInMagnetSync(), owner.configInfo!!.getCheckInPlannerSync(), owner.configInfo!!.getCheckInMagnetTaskID())

            // The whole response body is read into memory. Network and JSON parsing errors are
            // thrown out of call() to the caller.
            val bytes = URL(command).readBytes()
            val jsonValue = String(bytes)
            return Gson().fromJson(jsonValue, CheckInPostResponse::class.java)
        } else {
            val presentationId = owner.presentationId!!
            val accountId = owner.accountId!!
            val scanUrl: String = payload.element
            val checkInRule = owner.checkInRule!!
            owner.configInfo = EventScribeApplication.getConfigInfo()
            // This branch differs from the attendant branch only in the endpoint script and in
            // source=Self. It sends the same parameters with the same encoding.
            val command = String.format("%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", RequestInterceptor.serverBaseUrl ?: "https://www.checkins.example", eventId, clientId, presentationId, accountId, URLEncoder.encode(scanUrl, "UTF-8"), checkInRule, "GM-09-26-2025", owner.configInfo!!.getCheckInQRFormat(), owner.configInfo!!.getCheckInMagnetSync(), owner.configInfo!!.getCheckInPlannerSync(), owner.configInfo!!.getCheckInMagnetTaskID())

            val bytes = URL(command).readBytes()
            val jsonValue = String(bytes)
            return Gson().fromJson(jsonValue, CheckInPostResponse::class.java)
        }
    }
}
