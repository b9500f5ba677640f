/*
 * Implements many small service interfaces in one open class whose members keep no state, so each
 * call stands on its own. The companion's binarySearch finds a dot-joined label sequence in a
 * sorted table of rules, one rule per line. The other members filter TeamMember lists by text,
 * compute body mass index and leftover minutes, create or recycle bitmaps, and log profile-install
 * result codes. They also shorten very long stack traces, point a MediaMetadataRetriever at an
 * asset file descriptor, and build an AppSettings value from JSON, using defaults for missing
 * keys.
 */
package app.media

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import app.binder.Binder
import app.bitmap.ImageLoadOptions
import app.countdown.CountdownCallback
import app.decode.ByteSource
import app.error.ErrorHandler
import app.extractor.LifecycleHandler
import app.features.FeatureFlags
import app.imagecache.CustomEventLimits
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import app.loader2.ModelLoaderFactory
import app.loader2.ModelLoaderRegistry
import app.loader2.UriLoader
import app.math.BinaryOperator
import app.parser.ByteParser
import app.report.ReportSink
import app.resource.ResourceHolder
import app.settings.AppSettings
import app.session.SessionListener
import util.StringUtils
import app.time.TimeSource
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.velnevio.mydefaultpname.team_members.TeamMember
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

open class AppServices : IntentHandler, ObjectCache, Binder, LifecycleHandler, SessionListener, ReportSink,
    SearchFilter, ImageLoadOptions, BinaryOperator, CountdownCallback, ModelLoaderFactory, ResourceHolder,
    ByteSource, ErrorHandler {

    companion object {

        /**
         * Binary search over newline-separated rules in [bytes] for the rule matching
         * [labels] starting at [labelIndex]; returns the matching rule or null.
         */
        @JvmStatic
        fun binarySearch(
            bytes: ByteArray,
            labels: Array<ByteArray>,
            labelIndex: Int
        ): String? {
            // The table must be sorted by byte value, and every line, the last included, must end
            // in '\n', because the scan for the line end below stops only at a newline.
            var high = bytes.size
            var low = 0
            while (low < high) {
                var mid = (low + high) / 2
                // Walks back from the midpoint to the newline before it, so start is the first
                // byte of the line holding mid, or 0 when mid falls in the first line.
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                var end = 1
                while (bytes[start + end] != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = start + end
                val publicSuffixLength = lineEnd - start
                var currentLabelIndex = labelIndex
                var expectDot = false
                var currentLabelByteIndex = 0
                var publicSuffixByteIndex = 0
                var compareResult = 0
                // Compares the labels from labelIndex onward, joined by '.', with the rule one
                // unsigned byte at a time. Example: labels ["co","uk"] against the rule "co.uk"
                // compares c, o, the injected '.', u and k, and ends when all 5 rule bytes have
                // matched.
                while (true) {
                    val byte0 = if (expectDot) {
                        expectDot = false
                        '.'.code
                    } else {
                        labels[currentLabelIndex][currentLabelByteIndex].toInt() and 0xff
                    }
                    val byte1 = bytes[start + publicSuffixByteIndex].toInt() and 0xff
                    compareResult = byte0 - byte1
                    if (compareResult != 0) break
                    publicSuffixByteIndex++
                    currentLabelByteIndex++
                    if (publicSuffixByteIndex == publicSuffixLength) break
                    if (labels[currentLabelIndex].size != currentLabelByteIndex) continue
                    if (currentLabelIndex == labels.size - 1) break
                    // Setting the byte index to -1 lets the shared increment after the injected
                    // '.' bring it back to 0, the first byte of the next label.
                    currentLabelIndex++
                    currentLabelByteIndex = -1
                    expectDot = true
                }
                if (compareResult >= 0) {
                    // A positive difference means the labels sort after this rule, so the search
                    // continues in the lines after it.
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // Both sides matched up to here, so the remaining lengths decide: equal
                    // lengths are a match, more label bytes sort after the rule, and fewer sort
                    // before it. In the "co.uk" example both remainders are 0, so the rule is
                    // returned.
                    val remainingSuffix = publicSuffixLength - publicSuffixByteIndex
                    var remainingLabels = labels[currentLabelIndex].size - currentLabelByteIndex
                    currentLabelIndex++
                    while (currentLabelIndex < labels.size) {
                        remainingLabels += labels[currentLabelIndex].size
                        currentLabelIndex++
                    }
                    if (remainingLabels >= remainingSuffix) {
                        if (remainingLabels <= remainingSuffix) {
                            return String(bytes, start, publicSuffixLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // The labels sort before this rule, so the upper bound moves to the newline that
                // ends the previous line.
                high = mid
            }
            return null
        }
    }

    /**
     * These overrides do nothing because the class holds no memory, intents or resources of its
     * own.
     */
    override fun clearMemory() {}

    override fun trimMemory(level: Int) {}

    override fun build(registry: ModelLoaderRegistry): ModelLoader<*, *> {
        // Wraps the registry's GlideUrl-to-InputStream loader, so the UriLoader delegates the
        // actual fetch to it.
        return UriLoader(registry.build(GlideUrl::class.java, InputStream::class.java), 1)
    }

    override fun create(): Any {
        // Returns a new ByteParser on each call.
        return ByteParser()
    }

    override fun onIntent(intent: Intent?) {}

    override fun filter(
        list: List<*>,
        charSequence: CharSequence?
    ): List<*> {
        // An empty or null query returns the same list instance, not a copy.
        if (!StringUtils.isNotEmpty(charSequence)) return list
        val result = ArrayList<Any?>(list.size).also { out ->
            for ((_, item) in list.withIndex()) {
                // Every item must be a TeamMember, or the cast throws ClassCastException.
                val member = item as TeamMember
                val regex = Regex("[^\\d-]")
                // Each phone number appears three ways: stripped of everything but digits and
                // hyphens, stripped of spaces, and raw. A query such as "555-12" can then match a
                // number stored with spaces or brackets.
                val terms = arrayOf(
                    member.getCellPhone().replace(regex, ""),
                    member.getOfficePhone().replace(regex, ""),
                    member.getCellPhone().replace(" ", ""),
                    member.getOfficePhone().replace(" ", ""),
                    member.getCellPhone(),
                    member.getOfficePhone(),
                    member.getBio(),
                    member.getFirstName(),
                    member.getLastName(),
                    member.getOrganization(),
                    member.getCredentials(),
                    member.getPosition()
                )
                // The loop treats a null field as empty and skips it, and the break adds each
                // member at most once, in list order.
                for (term in terms) { // (nullable String)
                    val lowerTerm = term?.lowercase(Locale.getDefault()) ?: ""
                    val query = charSequence.toString().lowercase(Locale.getDefault())
                    if (!(StringUtils.isNotEmpty(lowerTerm) && lowerTerm.contains(query))) continue
                    out.add(member)
                    break
                }
            }
        }
        return result
    }

    /** Body mass index from kilograms and centimetres. */
    override fun apply(d_1: Double, d_2: Double): Double {
        // Example: 70 kg and 175 cm give 70 / (1.75 × 1.75) ≈ 22.86.
        val metres = d_2 / 100.0
        return d_1 / (metres * metres)
    }

    /**
     * put recycles each bitmap it receives instead of keeping it, so this and getDirty always
     * allocate a new bitmap.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    /**
     * The target must be an EventAccessTokenWorkService. It receives the EventTokenRepository
     * object.
     */
    override fun bind(target: Any?) {
        (target as EventAccessTokenWorkService).tokenRepository = EventTokenRepository
    }

    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /** Minutes left over after whole days and hours are taken out of [seconds]. */
    override fun getComponent(seconds: Long): Int {
        // Example: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second. 1501 total minutes minus
        // 1440 for the day and 60 for the hour leaves 1. Negative input is clamped to 0.
        val days = TimeUnit.SECONDS.toDays(seconds).toInt().toLong()
        return maxOf(
            TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.DAYS.toMinutes(days) -
                    TimeUnit.HOURS.toMinutes(
                        TimeUnit.SECONDS.toHours(seconds) -
                                TimeUnit.DAYS.toHours(days)
                    ), 0L
        ).toInt()
    }

    override fun passThrough(obj_3: Long): Long {
        return obj_3
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Code 9 and any unlisted code map to an empty message.
        val result: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // For codes 6, 7 and 8, data must be a Throwable or null, because it is cast and logged at
        // error level. Every other code is logged at debug level with no throwable.
        when (code) {
            6,
            8 ->
                Log.e("ProfileInstaller", result, data as Throwable?)

            7 ->
                Log.e("ProfileInstaller", result, data as Throwable?)

            else -> Log.d("ProfileInstaller", result)
        }
    }

    /** Keeps the first and last 512 frames of traces longer than 1024 frames. */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        return when {
            // Example: a 2000-frame trace keeps frames 0–511 and 1488–1999.
            elements.size <= 1024 -> elements

            else -> {
                arrayOfNulls<StackTraceElement>(1024).also {
                    System.arraycopy(elements, 0, it, 0, 512)
                    System.arraycopy(elements, elements.size - 512, it, 512, 512)
                }
            }
        }
    }

    override fun initialize(
        mediaMetadataRetriever: MediaMetadataRetriever,
        any: Any?
    ) {
        (any as AssetFileDescriptor).apply {
            mediaMetadataRetriever.setDataSource(
                fileDescriptor,
                startOffset,
                length
            )
        }
    }

    override fun release(value: Any?) {}

    override fun getDirty(
        width: Int,
        height: Int,
        config: Bitmap.Config
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    @Throws(JSONException::class)
    override fun parseSettings(currentTime: TimeSource, json: JSONObject): AppSettings {
        // The settings version is read but its value is not used.
        json.optInt("settings_version", 0)
        // Defaults: cache_duration 3600 s, an upload rate of 10.0 per minute, a backoff base of
        // 1.2, and a backoff step of 60 s.
        val durationSeconds = json.optInt("cache_duration", 3600)
        val optDouble = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        return AppSettings(
            availableMemoryKbMax(json, durationSeconds),
            setSmallerSampleSizeIfNeeded(json),
            getFeatures(json),
            optDouble,
            json.optDouble("on_demand_backoff_base", 1.2),
            json.optInt(
                "on_demand_backoff_step_duration_seconds",
                60
            )
        )
    }

    private fun getFeatures(input: JSONObject): FeatureFlags {
        // A missing "features" object makes getJSONObject throw JSONException, which parseSettings
        // declares. The three flags default to true, false and false.
        val features = input.getJSONObject("features")
        return FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
    }

    private fun availableMemoryKbMax(input: JSONObject, durationSeconds: Int): Long {
        // Returns an absolute time in epoch milliseconds. An explicit "expires_at" wins;
        // otherwise, with the default duration of 3600, the result is the current time plus
        // 3,600,000 ms.
        return if (input.has("expires_at")) input.optLong("expires_at") else durationSeconds * 1000L + System.currentTimeMillis()
    }

    private fun setSmallerSampleSizeIfNeeded(
        input: JSONObject
    ): CustomEventLimits {
        // When "session" is present, its max_custom_exception_events value defaults to 8. The
        // second limit is always 5.
        return if (input.has("session")) {
            CustomEventLimits(
                input.getJSONObject("session").optInt("max_custom_exception_events", 8),
                5
            )
        } else {
            typesAreSame()
        }
    }

    // Without a "session" object the defaults of an empty JSON object apply.
    private fun typesAreSame(): CustomEventLimits =
        CustomEventLimits(
            JSONObject().optInt("max_custom_exception_events", 8),
            5
        )

    override fun teardown() {}

    open fun currentUser(): User? {
        // Open so that subclasses can supply a different current user than the one held by the
        // ChatClient singleton.
        return ChatClient.instance().currentUser
    }
}
