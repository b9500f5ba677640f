/*
 * Packs several unrelated jobs into one holder of a mode and a content string, and which methods
 * make sense depends on the constructor used. The mode-4 constructors treat content as a URL
 * template and fill its @@@@NAME@@@@ placeholders, URL-encoded, from presenter, presentation,
 * profile and account data. Other modes use content as raw SQL with no arguments, a separator for
 * joinInto, a text to match in filter, a Lead field value for test, a log prefix, or a codec
 * string built by parseVideoCodec. The companion adds stateless helpers for Crashlytics request
 * headers and report parameters and for formatting log messages.
 */
package app.velrivik

import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.Presenter
import com.google.firebase.crashlytics.internal.network.HttpGetRequest as e_2
import crash.CrashAppInfo
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import http.HttpResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import app.media.CompatAdapter
import logging.CrashLogger
import androidx.media3.common.util.ParsableByteArray as ByteReader
import org.json.JSONObject
import profile.ProfileDetails
import strings.StringBuilderUtils
import app.identity.Identifiable
import text.MatchState
import text.TextFilter
import util.StringUtils
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Objects

class LeadFilter : Predicate<Any>, SupportSQLiteQuery, TextFilter, Identifiable {

    /**
     * Fixed by the constructor; test, toCompletable and toString all branch on it.
     */
    @JvmField
    val mode: Int
    /**
     * Depending on mode, this is a URL template filled in place, a separator, a match value, a log
     * prefix or a codec string. It stays null only after the no-argument constructor or a null
     * text.
     */
    @JvmField
    var content: String? = null

    /**
     * With content null, sql returns an empty string. test (else branch) can never return true,
     * since a non-empty stars value never equals null.
     */
    constructor() {
        mode = 6
    }

    constructor(stars: String, i: Int) {
        mode = i
        when (i) {
            // Only mode 9 prefixes stars with a UID/PID label built from this process's uid and
            // pid; every other mode stores stars as given.
            9 -> this.content = StringBuilderUtils.concat("UID: [", Process.myUid(), Process.myPid(), "]  PID: [", "] ") + stars
            else -> this.content = stars
        }
    }

    constructor(text: String?, i: Int, z: Boolean) {
        mode = i
        // Stores text and i unchanged, with no mode 9 prefixing; text may be null here.
        content = text
    }

    constructor(accountDetails: AccountDetails?, url: String) {
        mode = 4
        content = url
        // Without account details, the template is kept as given, with every placeholder still in
        // it.
        if (accountDetails != null) {
            addAccountPlaceholders(accountDetails)
        }
    }

    constructor(accountDetails: AccountDetails, baseDownloadUrl: String, presenter: Presenter) {
        mode = 4
        content = baseDownloadUrl
        replacePlaceholder("@@@@HARVESTERID@@@@", presenter.getHarvestId())
        replacePlaceholder("@@@@USERNAME@@@@", presenter.getUsername())
        addAccountPlaceholders(accountDetails)
    }

    constructor(accountDetails: AccountDetails, presentation: Presentation, baseDownloadUrl: String) {
        mode = 4
        content = baseDownloadUrl
        replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.getId())
        replacePlaceholder("@@@@HARVESTERID@@@@", presentation.getHarvesterId())
        addAccountPlaceholders(accountDetails)
    }

    constructor(accountDetails: AccountDetails, generalDownloadUrl: String, profileDetails: ProfileDetails) {
        mode = 4
        content = generalDownloadUrl
        // Profile values go in first, so they win over account data. Once @@@@ACCOUNTID@@@@ is
        // replaced here, by an encoded value or by nothing when empty, the later replacement in
        // addAccountPlaceholders finds no token left.
        replacePlaceholder("@@@@ACCOUNTID@@@@", profileDetails.accountID)
        replacePlaceholder("@@@@USERNAME@@@@", profileDetails.username)
        replacePlaceholder("@@@@HARVESTERID@@@@", profileDetails.harvesterId)
        addAccountPlaceholders(accountDetails)
    }

    constructor(text: String?, adapter: CompatAdapter) {
        mode = 10
        if (text != null) {
            content = text
        } else {
            // A null URL is rejected at construction, so content is non-null for mode 10.
            throw IllegalArgumentException("url must not be null.")
        }
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        // Empty method
    }

    /**
     * No bind arguments, matching the empty bindTo, so the whole query must already be written out
     * in content.
     */
    override val argCount: Int get() = 0

    /**
     * Replaces every occurrence of oldValue with newValue2 URL-encoded as UTF-8. It then rewrites
     * "+" as "%20" and deletes every encoded "=" (%3D) and newline (%0A). For example, "x y=\n"
     * encodes to "x+y%3D%0A" and is inserted as "x%20y"; this also strips the padding and line
     * break that Base64 flag 0 adds. A value without text (per StringUtils.hasText) removes the
     * placeholder. content and oldValue must be non-null, or !! throws.
     */
    fun replacePlaceholder(oldValue: String?, newValue2: String?) {
        if (StringUtils.hasText(newValue2)) {
            try {
                var replacedContent =
                    URLEncoder.encode(newValue2, "UTF-8").replace(Regex("\\+"), "%20")
                    .replace(Regex("%3D"), "")
                    .replace(Regex("%0A"), "")


                // URLEncoder turns "@" into "%40", so inserted text can never form a new @@@@
                // token for a later call to match.
                content = content!!.replace(oldValue!!, replacedContent)

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            content = content!!.replace(oldValue!!, "")
        }
    }

    /**
     * Returns an empty query rather than null when content is null.
     */
    override val sql: String get() = content ?: ""

    /**
     * Appends each item, CharSequences as they are and others via toString, with content between
     * consecutive items. For example, items a, b, c with content ", " give "a, b, c". An empty
     * iterator appends nothing, and a null item throws NullPointerException from requireNonNull.
     */
    fun joinInto(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                val next: Any = Objects.requireNonNull<Any>(iterator.next())
                builder.append(next.let { it: Any ->
                    if (it is CharSequence) {
                        return@let it
                    }
                    it.toString()
                })
                while (iterator.hasNext()) {
                    builder.append(content)
                    val following: Any = Objects.requireNonNull<Any>(iterator.next())
                    builder.append(following.let { it: Any ->
                        if (it is CharSequence) {
                            return@let it
                        }
                        it.toString()
                    })
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun filter(source: CharSequence, start: Int, end: Int, spannedStart: MatchState): Boolean {
        // Compares the slice from start (inclusive) to end (exclusive) with content. A match keeps
        // only the two low bits of flags, sets bit 4 and returns false; for example, flags 9
        // becomes (9 and 3) or 4 = 5. Any other slice returns true and leaves flags untouched.
        return if (TextUtils.equals(source.subSequence(start, end), content)) {
            spannedStart.flags = (spannedStart.flags and 3) or 4
            false
        } else {
            true
        }
    }

    /**
     * Returns this same object, not a copy.
     */
    override fun getResult(): Any = this

    fun parseSettings(response: HttpResponse): JSONObject? {
        // Here content serves only as the URL named in log lines.
        val settingsURL = content
        val statusCode = response.statusCode
        val logger = CrashLogger.instance
        logger.debug("Settings response code was: $statusCode")
        // Statuses 200 to 203 count as success and the body is parsed. A body that is not a JSON
        // object logs the error and the raw body, then returns null.
        if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED || statusCode == HttpURLConnection.HTTP_ACCEPTED || statusCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
            val response2 = response.body
            return try {
                JSONObject(response2)
            } catch (e: Exception) {
                logger.error("Failed to parse settings JSON from $settingsURL", e)
                logger.error("Settings response $response2", null)
                null
            }
        } else {
            // Any other status returns null. The message reaches Log.e only when CrashLogger
            // allows level 6 (Log.ERROR).
            val message = "Settings request failed; (status: $statusCode) from $settingsURL"
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
            return null
        }
    }

    fun addAccountPlaceholders(accountDetails: AccountDetails) {
        replacePlaceholder("@@@@FIRSTNAME@@@@", accountDetails.accountFirstName)
        replacePlaceholder("@@@@LASTNAME@@@@", accountDetails.accountLastName)
        replacePlaceholder("@@@@EMAIL@@@@", accountDetails.accountEmail)
        if (StringUtils.hasText(accountDetails.accountEmail)) {
            replacePlaceholder(
                "@@@@EMAIL64@@@@", Base64.encodeToString(
                    accountDetails.accountEmail.toByteArray(), 0
                )
            )
        }
        replacePlaceholder("@@@@KEY@@@@", accountDetails.accountKey)
        replacePlaceholder("@@@@ACCOUNTID@@@@", accountDetails.accountID)
        if (StringUtils.hasText(accountDetails.accountID)) {
            replacePlaceholder(
                "@@@@ACCOUNTID64@@@@", Base64.encodeToString(
                    accountDetails.accountID.toByteArray(), 0
                )
            )
        }
        replacePlaceholder("@@@@LEVEL@@@@", accountDetails.accountAccessLevel)
        replacePlaceholder("@@@@CUSTOM1@@@@", accountDetails.accountCustom1)
        replacePlaceholder("@@@@CUSTOM2@@@@", accountDetails.accountCustom2)
        replacePlaceholder("@@@@CUSTOM3@@@@", accountDetails.accountCustom3)
        replacePlaceholder("@@@@CUSTOM4@@@@", accountDetails.accountCustom4)
        replacePlaceholder("@@@@CUSTOM5@@@@", accountDetails.accountCustom5)
        replacePlaceholder("@@@@CUSTOM6@@@@", accountDetails.accountCustom6)
        replacePlaceholder("@@@@CUSTOM7@@@@", accountDetails.accountCustom7)
        replacePlaceholder("@@@@CUSTOM8@@@@", accountDetails.accountCustom8)
        replacePlaceholder("@@@@CUSTOM9@@@@", accountDetails.accountCustom9)
        replacePlaceholder("@@@@CUSTOM10@@@@", accountDetails.accountCustom10)
        replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", accountDetails.accountAssocID)
        replacePlaceholder("@@@@ACCOUNTREGID@@@@", accountDetails.accountRegID)
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", accountDetails.accountEmail)
        replacePlaceholder("@@@@EVENTID@@@@", accountDetails.accountEventID)
        replacePlaceholder("@@@@MEMBERID@@@@", accountDetails.accountAssocID)
        if (StringUtils.hasText(accountDetails.accountAssocID)) {
            replacePlaceholder(
                "@@@@MEMBERID64@@@@", Base64.encodeToString(
                    accountDetails.accountAssocID.toByteArray(), 0
                )
            )
        } else {
            replacePlaceholder("@@@@MEMBERID64@@@@", "")
        }
        replacePlaceholder("@@@@POSITION@@@@", accountDetails.accountPosition)
        replacePlaceholder("@@@@ORGANIZATION@@@@", accountDetails.accountOrganization)
    }

    /**
     * Mode 0 compares fulln2, mode 1 compares org, and every other mode, including the mode-4 URL
     * holders, compares stars with content. A null or empty field never matches, and t must be a
     * Lead, or the cast throws.
     */
    override fun test(t: Any): Boolean {
        return when (mode) {
            0 -> {
                val lead = t as Lead
                lead.fulln2?.let {
                    if (it.isNotEmpty() && lead.fulln2 == content) return true
                }
                false
            }
            1 -> {
                val lead = t as Lead
                lead.org?.let {
                    if (it.isNotEmpty() && lead.org == content) return true
                }
                false
            }
            else -> {
                val lead = t as Lead
                lead.stars?.let {
                    if (it.isNotEmpty() && lead.stars == content) return true
                }
                false
            }
        }
    }

    /**
     * Each logger checks Log.isLoggable for the "PlayCore" tag at its level (3 debug, 6 error, 4
     * info) before formatting, so disabled levels skip formatting. content becomes the prefix
     * before " : ".
     */
    fun logDebug(format: String?, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 3)) {
            val message = formatMessage(content, format, *args)
            Log.d("PlayCore", message)
        }
    }

    fun logError(cause: RemoteException?, format: String?, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 6)) {
            val message = formatMessage(content, format, *args)
            Log.e("PlayCore", message, cause)
        }
    }

    fun logInfo(format: String?, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            val message = formatMessage(content, format, *args)
            Log.i("PlayCore", message)
        }
    }

    /**
     * Maps modes 11, 12, 13 and 15 to ActionRunnable codes 7, 8, 9 and 21; every other mode gets
     * 22.
     */
    override fun toCompletable(): Completable {
        return when (mode) {
            11 -> Completable.fromAction(ActionRunnable(this, 7))
            12 -> Completable.fromAction(ActionRunnable(this, 8))
            13 -> Completable.fromAction(ActionRunnable(this, 9))
            else -> if (mode == 15) Completable.fromAction(ActionRunnable(this, 21)) else Completable.fromAction(
                ActionRunnable(this, 22)
            )
        }
    }

    override fun toString(): String {
        return when (mode) {
            // Mode 14 shows content in angle brackets, so "abc" becomes "<abc>" and a null content
            // prints "<null>". Other modes use the default Object text.
            14 -> {
                val sb = StringBuilder("<")
                sb.append(content).append('>')
                sb.toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun addCrashlyticsHeaders(request: e_2, appInfo: CrashAppInfo) {
            val value = appInfo.appId
            if (value != null) {
                request.header("X-CRASHLYTICS-GOOGLE-APP-ID", value)
            }
            request.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            request.header("X-CRASHLYTICS-API-CLIENT-VERSION", "18.4.1")
            request.header("Accept", "application/json")
            var value2 = appInfo.deviceModel
            if (value2 != null) {
                request.header("X-CRASHLYTICS-DEVICE-MODEL", value2)
            }
            value2 = appInfo.osBuildVersion
            if (value2 != null) {
                request.header("X-CRASHLYTICS-OS-BUILD-VERSION", value2)
            }
            value2 = appInfo.osDisplayVersion
            if (value2 != null) {
                request.header("X-CRASHLYTICS-OS-DISPLAY-VERSION", value2)
            }
            value2 = appInfo.installation.getInstallIds().installationId
            if (value2 != null) {
                request.header("X-CRASHLYTICS-INSTALLATION-ID", value2)
            }
        }

        @JvmStatic
        fun buildReportParams(appInfo: CrashAppInfo): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            hashMap["build_version"] = appInfo.buildVersion
            hashMap["display_version"] = appInfo.displayVersion
            hashMap["source"] = appInfo.source.toString()
            val instance = appInfo.instance
            if (!TextUtils.isEmpty(instance)) {
                hashMap["instance"] = instance!!
            }
            return hashMap
        }

        @JvmStatic
        fun parseVideoCodec(byteReader: ByteReader): LeadFilter? {
            // Skip fixed bytes to reach codec information
            byteReader.skipBytes(2)

            // After two skipped bytes, the top seven bits of the first byte give profileSpace. Its
            // lowest bit joins the top five bits of the second byte as the six-bit profile. For
            // example, bytes 0x0A and 0x30 give profileSpace 5 and level 6, so profile = (0 shl 5)
            // or 6 = 6.
            val initialByte = byteReader.readUnsignedByte()
            val profileSpace = initialByte shr 1
            var codecSpecificByte = byteReader.readUnsignedByte()

            val level = (codecSpecificByte shr 3) and 0x1f
            codecSpecificByte = initialByte and 1
            var profile = (codecSpecificByte shl 5) or level

            // Only profileSpace 4, 5, 7, 8, 9 and 10 yield a prefix; any other value returns null
            // before anything is built.
            val codecString = when (profileSpace) {
                10 -> "dav1"
                9 -> "dvav"
                else -> if (profileSpace != 4 && profileSpace != 5 && profileSpace != 7 && profileSpace != 8) {
                    return null
                } else {
                    "dvhe"
                }
            }

            // Construct the codec string
            val builder = StringBuilder(codecString)
            // Both numbers are zero-padded to two digits. The example above becomes "dvhe.05.06",
            // and profileSpace 10 gives "dav1.10.." followed by the profile.
            builder.append(if (profileSpace < 10) ".0" else ".")
            builder.append(profileSpace)

            builder.append(if (profile < 10) ".0" else ".")
            builder.append(profile)

            // The result is wrapped as a mode-8 LeadFilter, with the string held in content.
            return LeadFilter(builder.toString(), 8, false)
        }

        @JvmStatic
        fun formatMessage(tag: String?, message: String?, vararg args: Any?): String {
            // Formats with Locale.US only when args are given, so a message containing % with no
            // args is kept as is. A bad format is logged, and the args are appended in brackets
            // instead; for example, "n=%d" with "x" gives "n=%d [x]". The tag is prefixed as "tag
            // : ", printing "null" for a null tag.
            var message = message
            if (args.isNotEmpty()) {
                message = try {
                    java.lang.String.format(Locale.US, message, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $message", e)
                    "$message [${TextUtils.join(", ", args)}]"
                }
            }
            return "$tag : $message"
        }
    }
}
