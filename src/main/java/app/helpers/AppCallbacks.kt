/*
 * Bundles many unrelated callback and factory interfaces into one open class, where most members
 * are empty or return null, false or a fixed value. The members that do work cover a few areas:
 * window inset padding, EventBus logging through Android's Log, SHA-256 hasher creation, a fixed
 * AppSettings, okio path conversion, and handing a scanned hermes= code to a foreground login
 * service. logError and logMessage both map their level through toAndroidPriority. The companion
 * functions are @JvmStatic so Java callers see them as static methods. The file-level suppression
 * lets stringToPath call okio's internal Buffer.toPath.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.helpers

import android.content.Intent

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.ListAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import adapters.AdapterDelegate
import adapter.AdapterHost
import app.binder.Binder
import app.bookmarks.BookmarkProvider
import app.checkin2.ScanHandler
import app.countdown.CountdownCallback
import app.decoding.DecoderFactory
import app.decoding.StreamDecoder
import app.delegate.ResultDelegate
import events.ErrorMessageEvent
import app.features.FeatureFlags
import app.hashing.Sha256Hasher
import app.images.ImageLoadOptions
import app.imagecache.CustomEventLimits
import app.loading.LoadInfo
import app.math.BinaryOperator
import app.media.AppServices
import app.media.CompatAdapter
import app.media.HasherFactory
import okio.Buffer as ByteStringBuilder
import androidx.core.content.ContextCompat
import app.settings.AppSettings
import app.session.SessionListener
import app.time.TimeSource
import app.tokens.TokenSplitter
import ui.EventUiHelper
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.hermes.HermesLoginService
import com.velnevio.mydefaultpname.presentations.QueryParams
import org.json.JSONObject
import okio.Path
import okio.internal.toPath
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import java.util.logging.Level

open class AppCallbacks : OnApplyWindowInsetsListener, ScanHandler, BookmarkProvider, SessionListener, AdapterDelegate,
    HasherFactory, CountdownCallback, TokenSplitter, DecoderFactory, StreamDecoder, ResultDelegate, Binder {
    override fun onApplyWindowInsets(view: View, windows: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = status bars | navigation bars | caption bar
        val insets = windows.getInsets(7)
        // The insets become padding, which keeps content out from under the system bars. Returning
        // CONSUMED stops the insets from being passed to the view's children, so they are not
        // padded a second time.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityReady(obj: Any?) {}

    override fun onBitmapReady(bitmap: Bitmap?, imageLoadOption: ImageLoadOptions?) {}

    override fun onEvent(queryParams: QueryParams?) {}

    override fun onProgress(progress: Int, obj: Any?) {}

    override fun createAdapter(activity: BaseActivity?): ListAdapter? {
        return null
    }

    companion object {
        // Maps java.util.logging levels onto android.util.Log priorities.
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            // For example, FINER (400) gives 2 (VERBOSE), FINE (500) gives 3 (DEBUG), INFO (800)
            // gives 4, WARNING (900) gives 5 (WARN) and SEVERE (1000) gives 6 (ERROR). A custom
            // level falls into whichever band its intValue lies in.
            val priority = level.intValue()
            return if (priority < 800) {
                return if (priority < 500) {
                    2
                } else {
                    3
                }
            } else if (priority < 900) {
                return 4
            } else if (priority < 1000) {
                return 5
            } else {
                6
            }
        }

        @JvmStatic
        fun createBmiCalculator(which: Int): BinaryOperator {
            // Only 0 and 1 are accepted, and any other value throws.
            return when (which) {
                0 -> {
                    AppServices()
                }
                1 -> {
                    CompatAdapter(13)
                }
                else -> {
                    throw RuntimeException("Invalid BMI calculator requested")
                }
            }
        }

        @JvmStatic
        fun buildSessionConfig(helper: EventUiHelper?): AppSettings {
            val maxNotes = CustomEventLimits(8, 5)
            val legacyEnabled = FeatureFlags(true, false, false)
            // one hour from now
            val expiresAtMillis = System.currentTimeMillis() + 3600000
            // Apart from the expiry, every argument is a constant, so successive calls differ only
            // in the expiry timestamp.
            return AppSettings(expiresAtMillis, maxNotes, legacyEnabled, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun stringToPath(string: String): Path {
            val buffer = ByteStringBuilder()
            buffer.writeUtf8(string)
            // The text is written as UTF-8 into an okio Buffer and parsed with normalize set to
            // false, so segments such as .. are kept as written.
            return buffer.toPath(false)
        }

        @JvmStatic
        fun fileToPath(file: File): Path {
            return stringToPath(file.toString())
        }
    }

    override fun logError(level: Level, message: String?, throwable: Throwable?) {
        // Level.OFF is never printed. For other levels, a null message prints as the text null,
        // and Log.getStackTraceString returns an empty string for a null throwable.
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                "EventBus",
                message + "\n" + Log.getStackTraceString(throwable)
            )
        }
    }

    override fun logMessage(level: Level, message: String?) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message)
        }
    }

    open fun getScale(minBmi: Float, maxBmi: Float): Float {
        return 1.0f
    }

    override fun getUserAgent(): String? {
        return null
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun create(): Any {
        return try {
            // SHA-256 is an algorithm every Java platform must provide, so the catch only turns
            // the checked exception into an unchecked one.
            Sha256Hasher(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun setRetrieverSource(
        metadataRetriever: MediaMetadataRetriever,
        metadataSource: Any?
    ) {
        // The source must be a ParcelFileDescriptor; a null or any other type makes the cast throw
        // before the retriever is touched.
        metadataRetriever.setDataSource((metadataSource as ParcelFileDescriptor).fileDescriptor)
    }

    override fun getComponent(seconds: Long): Int {
        val unit = TimeUnit.SECONDS
        // Gives the hours left after whole days are removed. For example, 90000 s is 1 day and 25
        // hours, so the result is 25 - 24 = 1. Negative input yields 0 through the max.
        val days = unit.toDays(seconds).toInt()
        return Math.max(unit.toHours(seconds) - days * 24, 0L).toInt()
    }

    override fun parseSettings(currentTime: TimeSource?, json: JSONObject?): AppSettings {
        return AppCallbacks.buildSessionConfig(null)
    }

    override fun hasBookmark(): Boolean {
        return false
    }

    override fun onViewClick(p0: View?, p1: String?) {}

    override fun handle(context: Context, text: String, baseDataManager: Conference) {
        // lastIndexOf picks the final occurrence, so for text ending in hermes=ABC the code sent
        // on is ABC, along with anything that follows it. Text without the marker is ignored.
        val markerIndex = text.lastIndexOf("hermes=")
        if (markerIndex < 0) return
        val qrCode = text.substring(markerIndex + "hermes=".length)
        // Has the form AccountID=<id>&aal=<level>, taken from the conference's current account.
        val who = "AccountID=" + baseDataManager.account.accountID + "&aal=" +
                baseDataManager.account.accountAccessLevel
        val eventId = baseDataManager.eventId
        val service = Intent(
            context,
            HermesLoginService::class.java).putExtra(
            "hermesQrCode",
            qrCode
        )
        service.putExtra("whoParam", who)
        service.putExtra("eventId", eventId)
        // ContextCompat uses startForegroundService on API 26 and later and startService before
        // that.
        ContextCompat.startForegroundService(context, service)
        // The event is posted right after the start request, without waiting for the service, so
        // subscribers can show the contacting-server text at once.
        org.greenrobot.eventbus.EventBus.getDefault().post(
            ErrorMessageEvent(
                context.resources.getString(
                    R.string.contacting_server
                )
            )
        )
    }

    override fun onViewBound(p0: View?, p1: String?) {}

    override fun onImageLoadingComplete(
        p0: String?,
        p1: View?,
        p2: Bitmap?
    ) {}

    override fun onImageLoadingStarted(p0: String?, p1: View?, p2: LoadInfo?) {}

    override fun onDestroy() {
    }

    override fun onReset() {
    }

    override fun splitTokens(
        p0: CharSequence?,
        p1: androidx.media3.common.BaseDao?,
        p2: Boolean
    ): List<*>? {
        return null
    }

    override fun onResult(host: AdapterHost?) {
    }

    override fun onStop() {
    }

    override fun onItemSelected(activity: BaseActivity?, position: Int) {
    }

    override fun bind(obj: Any?) {
    }
}
