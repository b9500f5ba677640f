/*
 * Implements many small interfaces in one class, each member standing on its own. The only state
 * is arg, which only bind reads. The companion turns OkHttp protocol lists into names and into
 * length-prefixed bytes, and reports whether the VM is Dalvik. The instance members filter
 * MeetingData lists by text, compute body mass index and leftover seconds, print log lines to
 * standard output, and collapse repeated stack-trace cycles. They also feed a ByteBuffer to a
 * MediaMetadataRetriever, and throw UnsupportedOperationException for the protocol, session and
 * cancel callbacks.
 */
package app.media

import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.widget.ImageView
import app.binder.Binder
import okio.Buffer as ByteStringBuilder
import app.countdown.CountdownCallback
import app.decode.ByteBufferDataSource
import app.decode.ByteSource
import app.diagnostic.DiagnosticSink
import app.extractor.ProtocolHandler
import app.extractor.Renderer
import app.extractor.SessionEvent
import app.identity.Identifiable
import app.list.ListSource
import app.logging.LogSink
import app.math.BinaryOperator
import app.report.ReportSink
import banner.BannerLoader
import app.results.ResultCallback
import util.StringUtils
import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import io.reactivex.rxjava3.core.Completable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.Protocol

/**
 * arg selects the behaviour of bind: 2 injects repositories into a BannerActivity, and any other
 * value only checks the target's type.
 */
class CompatAdapter(@JvmField val arg: Int) : SearchFilter, Binder, ProtocolHandler, ResultCallback,
    ReportSink, ObjectCache, ListSource, BinaryOperator, CountdownCallback, DiagnosticSink, Identifiable,
    ByteSource, LogSink, BannerLoader {

    companion object {

        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is removed by identity before the names are taken. Protocol.toString gives
            // each wire name, such as "http/1.1" or "h2".
            val filtered = protocols.filterNot { it === Protocol.HTTP_1_0 }
            return ArrayList<String>(filtered.size)
                .also { for (protocol in filtered) it.add(protocol.toString()) }
        }

        /** Each protocol name preceded by its length as a single byte. */
        @JvmStatic
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            // Example: [HTTP_1_1, HTTP_2] becomes the byte 8, "http/1.1", the byte 2, then "h2".
            // Only the low 8 bits of each length are written.
            val builder = ByteStringBuilder()
            for (name in protocolNames(protocols)) {
                builder.writeByte(name.length)
                builder.writeUtf8(name)
            }
            return builder.readByteArray(builder.size)
        }

        @JvmStatic
        fun isDalvik(): Boolean =
            ("Dalvik" == System.getProperty("java.vm.name"))
    }

    /**
     * elapsedRealtime counts from boot and keeps running during sleep, so wall-clock changes do
     * not affect it.
     */
    override fun now(): Long = SystemClock.elapsedRealtime()

    /**
     * Contributes nothing to the digest.
     */
    override fun update(bytes: ByteArray?, any: Any?, messageDigest: MessageDigest?) {}

    /** Kind 12 is the banner loader of screens that show no banner. */
    override fun loadBanner(view: ImageView?) {}

    /**
     * Returns a new empty list on each call.
     */
    override fun create(): Any = ArrayList<Any?>()

    override fun logMessage(level: Level?, message: String?) {
        println("[$level] $message")
    }

    override fun filter(list: List<*>, charSequence: CharSequence?): List<*> {
        // Returns the same list when the query is empty or null. Every item must be a MeetingData.
        if (!StringUtils.isNotEmpty(charSequence)) return list
        val list2 = ArrayList<Any?>(list.size).also { out ->
            for ((_, item) in list.withIndex()) {
                val data = item as MeetingData
                val terms = arrayOf(data.getTitle(), data.getNotes(), data.getLocation())
                // A meeting is added once when its title, notes or location contains the
                // lowercased query.
                for (term in terms) { // (nullable String)
                    val lowerTerm = term?.lowercase(Locale.getDefault()) ?: ""
                    val query = charSequence.toString().lowercase(Locale.getDefault())
                    if (!(StringUtils.isNotEmpty(lowerTerm) && lowerTerm.contains(query))) continue
                    out.add(data)
                    break
                }
            }
        }
        return list2
    }

    /** Body mass index from pounds and inches. */
    override fun apply(d_1: Double, d_2: Double): Double = d_1 * 703.0 / (d_2 * d_2)

    override fun bind(target: Any?) {
        when (arg) {
            2 -> {
                val activity = target as BannerActivity
                activity.eventTokenRepository = EventTokenRepository
                activity.chatTokenRepository = ChatTokenRepository
            }
            else -> target as LmsLoginActivity
        }
    }

    override fun onSessionEvent(sessionEvent: SessionEvent?) {
        throw UnsupportedOperationException()
    }

    /** Seconds left over after whole days, hours and minutes are taken out of [seconds]. */
    override fun getComponent(seconds: Long): Int {
        // Example: 90061 seconds gives 1 day, 1 hour and 1 minute, and 90061 − 86400 − 3600 − 60
        // leaves 1. Negative input is clamped to 0.
        val days = TimeUnit.SECONDS.toDays(seconds).toInt().toLong()
        val hours = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(days)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.DAYS.toMinutes(days) -
                TimeUnit.HOURS.toMinutes(hours)
        return maxOf(
            0L,
            TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.DAYS.toSeconds(days) -
                    TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
        ).toInt()
    }

    override fun onCancel() {
        throw UnsupportedOperationException()
    }

    override fun logError(level: Level?, message: String?, throwable: Throwable?) {
        println("[$level] $message")
        // Prints the stack trace only when a throwable is passed.
        throwable?.printStackTrace(System.out)
    }

    /** Collapses repeated frame sequences, copying at most ten repeats of each. */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val lastIndices = HashMap<StackTraceElement?, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            // A repeat is spotted when an element reappears: the frames since its last index form
            // a cycle, and that cycle must recur here in full.
            val previousIndex = lastIndices[element]
            var next = index
            var repeated = false
            if (previousIndex != null) {
                val length = index - previousIndex
                if (index + length <= elements.size) {
                    var offset = 0
                    while (offset < length && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    // Example: 12 back-to-back copies of [A, B], 24 frames, keep the first pair
                    // plus 9 copied repeats, which is 20 frames. Skipped repeats still advance the
                    // index and record the cycle start.
                    if (offset >= length) {
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedSize, length)
                            trimmedSize += length
                            repeatCount++
                        }
                        next = length - 1 + index
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
            }
            // Only the first element of a repeated cycle has its index refreshed. The other frames
            // of the cycle keep their older positions.
            lastIndices[element] = index
            index = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // When nothing was dropped, the original array is returned, not the copy.
        return when {
            trimmedSize < elements.size -> result
            else -> elements
        }
    }

    override fun initialize(
        mediaMetadataRetriever: MediaMetadataRetriever,
        obj: Any?
    ) {
        // The argument must be a ByteBuffer, which is read through a ByteBufferDataSource.
        mediaMetadataRetriever.setDataSource(ByteBufferDataSource(obj as ByteBuffer))
    }

    override fun createRenderer(
        id: Int,
        type: Int
    ): Renderer {
        throw UnsupportedOperationException()
    }

    override fun toCompletable(): Completable =
        Completable.complete()

}
