/*
 * Top-level helpers used across the app's screens: view and drawable cleanup, theme-attribute
 * lookups, text styling, edge-effect and transport-packet utilities, background-work and session
 * checks, and a photo capture flow. The two mutable top-level fields carry state between calls.
 * capturedPhotoUri must be set before saveCapturedPhoto runs, and photoChannel is read when a
 * picked photo is sent on to the feed screen. Photo results flow from handlePhotoResult through
 * saveCapturedPhoto into composeBannerImage. That chain writes a composite JPEG, stores a
 * PhotoData row plus a SyncData row, and then starts a sync.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.appcompat.content.res.AppCompatResources
import coil.size.Scale
import coil.util.toPx
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.AccountDatabase
import com.velnevio.mydefaultpname.janus.AccountPreferences
import com.velnevio.mydefaultpname.janus.AccountRepository
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.sync.SyncData
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import app.dispatch.EntityDao
import app.database.EventDbHelper
import coil.decode.DecodeUtils
import coil.size.Size
import coil.util.isHardware
import app.imagecache.DownloadedFileLocator
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.list.MessageReplyStyle as o1_2
import io.getstream.chat.android.ui.font.TextStyle
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.sql.SQLException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import app.contact.LinkClickSpan
import me.leolin.shortcutbadger.ShortcutBadgeException
import androidx.media3.common.util.ParsableByteArray as ByteReader
import picker.PickedImage
import util.StringUtils
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import app.navigation.Navigator

/**
 * Uri of the photo to save; saveCapturedPhoto reads it, and request code 6 in handlePhotoResult
 * overwrites it with the picked image. It is never cleared here, so a later save reuses the last
 * value.
 */
@JvmField
var capturedPhotoUri: Uri? = null

/**
 * Channel name sent as the CHANNEL extra when a picked photo opens the feed screen; starts as
 * "General" until a screen sets it.
 */
@JvmField
var photoChannel: String? = "General"

/** [photoChannel] for the Java screens that read it through a getter. */
fun getPhotoChannel(): String? = photoChannel

/** Sets [photoChannel] for the Java screens that write it through a setter. */
fun setPhotoChannel(channel: String?) {
    photoChannel = channel
}

/**
 * Compares the attachment type exactly, so a null or differently cased type gives false.
 */
fun Attachment.isVideoAttachment(): Boolean {
    return type == "video"
}

/**
 * A null or empty list counts as idle. Only the RUNNING state counts, so enqueued or blocked work
 * does not.
 */
fun hasRunningWork(workInfoList: List<WorkInfo>?): Boolean {
    if (workInfoList.isNullOrEmpty()) return false
    return workInfoList.any { it.state == WorkInfo.State.RUNNING }
}

/**
 * Sizes the table so expectedSize entries fit under the default 0.75 load factor without a resize.
 * For example, 2 gives capacity 3, 12 gives 12/0.75+1 = 17, and sizes of 2^30 or more cap at
 * Int.MAX_VALUE.
 */
fun <K, V> createLinkedHashMap(expectedSize: Int): LinkedHashMap<K, V> = LinkedHashMap(if (expectedSize < 3) expectedSize + 1 else if (expectedSize < 1073741824) (expectedSize / 0.75f + 1.0f).toInt() else Integer.MAX_VALUE)
/**
 * On API 31+, returns the distance the effect actually consumed. Older APIs have no such result,
 * so the full deltaDistance is reported as consumed.
 */
fun onEdgePull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float = if (Build.VERSION.SDK_INT >= 31) edgeEffect.onPullDistance(deltaDistance, displacement) else { edgeEffect.onPull(deltaDistance, displacement); deltaDistance }
/**
 * Reads a 4-byte header at startPosition and returns the same negative sentinel on every
 * rejection: fewer than 5 bytes left, header bit 8388608 set, a masked field that differs from
 * pcrPid, or a missing adaptation flag or length. On success, the first five of six bytes are
 * packed into a value of up to 33 bits (shifts 25, 17, 9, 1 and the top bit of byte 4).
 */
fun readPcrFromPacket(packetBuffer: ByteReader, startPosition: Int, pcrPid: Int): Long { packetBuffer.setPosition(startPosition); if (packetBuffer.bytesLeft() < 5) { return -9223372036854775807L }; val header = packetBuffer.readInt(); if ((header and 8388608) != 0) { return -9223372036854775807L }; if (((header and 2096896) shr 8) != pcrPid) { return -9223372036854775807L }; if (((header and 32) != 0) && packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7 && (packetBuffer.readUnsignedByte() and 16) == 16) { val pcrBytes = ByteArray(6); packetBuffer.readBytes(pcrBytes, 0, 6); return (((pcrBytes[0].toLong() and 255) shl 25) or ((pcrBytes[1].toLong() and 255) shl 17) or ((pcrBytes[2].toLong() and 255) shl 9) or ((pcrBytes[3].toLong() and 255) shl 1) or ((pcrBytes[4].toLong() and 255) shr 7)) }; return -9223372036854775807L
}
/**
 * Sends a separate copy of the intent to each resolved receiver, pinned to that receiver's
 * resolvePackageName. With no receivers it throws ShortcutBadgeException rather than returning
 * silently.
 */
fun broadcastToReceivers(context: Context, intent: Intent) { val receivers: List<ResolveInfo>? = context.packageManager.queryBroadcastReceivers(intent, 0); val resolved = receivers ?: emptyList(); if (resolved.size == 0) { throw ShortcutBadgeException("unable to resolve intent: ${intent.toString()}") }; resolved.forEach { info -> val targetIntent = Intent(intent); if (info != null) { targetIntent.setPackage(info.resolvePackageName); context.sendBroadcast(targetIntent) } }
}
/**
 * The view's background must be a GradientDrawable or the cast throws. An invalid textColor falls
 * back to white, but an invalid backgroundColor is not caught and propagates.
 */
fun setHtmlTextWithLinks(context: FragmentActivity, textView: TextView, html: String, textColor: String, backgroundColor: String) {
    // The same colour is used for text, links and, below, the 1 dp border stroke.
    val parseColor = try { Color.parseColor(textColor) } catch (e: IllegalArgumentException) { e.printStackTrace(); Color.parseColor("#FFFFFF") }; textView.setTextColor(parseColor); textView.setLinkTextColor(parseColor)
    (textView.background as GradientDrawable).apply { setColor(Color.parseColor(backgroundColor)); setStroke(TypedValue.applyDimension(1, 1.0f, context.resources.displayMetrics).toInt(), parseColor) }
    // Each URLSpan is swapped for a LinkClickSpan over the same range with the same flags, so link
    // clicks go through the app's handler. LinkMovementMethod is what makes the spans respond to
    // touches.
    val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(html)); val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java); for (urlSpan in urlSpans) { spannableStringBuilder.setSpan(LinkClickSpan(context, urlSpan), spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), spannableStringBuilder.getSpanFlags(urlSpan)); spannableStringBuilder.removeSpan(urlSpan) }; textView.text = spannableStringBuilder; textView.movementMethod = LinkMovementMethod.getInstance()
}
/**
 * Walks the tree depth-first. It detaches each background's callback so the drawable no longer
 * references the view, then empties each group after its children are processed.
 */
fun recycleViewTree(view: View) {
    view.background?.callback = null
    // AdapterView is skipped because it does not support removeAllViews, and its children are left
    // untouched.
    if (view is ViewGroup && view !is AdapterView<*>) { for (index in 0 until view.childCount) { recycleViewTree(view.getChildAt(index)) }; view.removeAllViews() }
}
/**
 * Null becomes an empty string. Form encoding turns spaces into "+", so "a b" becomes "a+b".
 */
fun urlEncode(text: String?): String { return if (text == null) "" else try { URLEncoder.encode(text, "UTF8") } catch (e: UnsupportedEncodingException) { throw RuntimeException(e.message, e) } }
/**
 * Stacks a cached sponsor image, scaled to the banner's width, above the photo at bannerResourceId
 * and saves the result as a JPEG in filesDir. It returns the new file's Uri string, or the
 * original Uri string if loading, the cache lookup or writing fails.
 */
fun composeBannerImage(
    activity: BaseConferenceActivity,
    bannerResourceId: Uri,
    appInfo: AppInfo
): String {
    // EXIF orientation is honoured so that width and height reflect how the photo is displayed.
    val bannerImageLoaderOptions = DisplayImageOptions.Builder().apply {
        considerExifParams(true)
    }
    val imageUrl = bannerResourceId.toString()

    // Load banner image
    val bannerImage: Bitmap = ImageLoader.getInstance().loadImageSync(imageUrl, bannerImageLoaderOptions.build())
        ?: return bannerResourceId.toString()

    // Get sponsor Image
    val sponsorImage: File? = if (bannerImage.height <= bannerImage.width) {
        // Chosen when the photo is landscape or square (height not greater than width).
        DownloadedFileLocator.getValidCachedFile(appInfo.portBanner)
    } else {
        DownloadedFileLocator.getValidCachedFile(appInfo.landBanner)
    }

    // No valid cached sponsor image means there is nothing to compose.
    if (sponsorImage == null) {
        return bannerResourceId.toString()
    }

    // resize sponsor image to match width of selected banner
    val currentSponsorImage = BitmapFactory.decodeFile(sponsorImage.absolutePath)
    // Scales the sponsor to the photo's width while keeping its aspect ratio. For example, a
    // 540x100 sponsor over a 1080-wide photo gets factor 2 and becomes 1080x200.
    val scaleFactor = bannerImage.width.toFloat() / currentSponsorImage.width

    // resize sponsrImage
    val scaledSponsorOldWidth = currentSponsorImage.width
    val scaledSponsorNewWidth = bannerImage.width
    // Truncated to an integer, so the height can lose up to one pixel.
    val scaledSponsorNewHeight = (currentSponsorImage.height * scaleFactor).toInt()
    val matrix = Matrix()
    matrix.postScale(
        (scaledSponsorNewWidth.toFloat() / scaledSponsorOldWidth),
        (scaledSponsorNewHeight.toFloat() / currentSponsorImage.height)
    )
    // filter is false, so scaling uses nearest-neighbour sampling.
    val scaledSponsorImage = Bitmap.createBitmap(
        currentSponsorImage, 0, 0,
        currentSponsorImage.width, currentSponsorImage.height,
        matrix, false
    )

    // create a new bitmap for the results of this operation
    val newviewBitmap = Bitmap.createBitmap(
        scaledSponsorImage.width,
        (scaledSponsorImage.height + bannerImage.height),
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(newviewBitmap)

    // starting at 0,0, draw scaled sponsor image
    canvas.drawBitmap(scaledSponsorImage, 0f, 0f, null)

    // starting at left side of sponsor image and under bottom edge of sponsor image, write scaled banner
    canvas.drawBitmap(bannerImage, 0f, scaledSponsorImage.height.toFloat(), null)

    // save newviewBitmap - a composite of sponsor logo and selected banner
    val uriString = bannerResourceId.toString()
    // A "file:" prefix is dropped before the name is derived, so the same path produces the same
    // name with or without the scheme. An existing file with that name is overwritten.
    val fileName = com.bumptech.glide.c_2.q(if (uriString.startsWith("file:/")) uriString.substring(5) else uriString)
    var compositeFile: File? = null
    try {
        compositeFile = File(activity.filesDir.toString() + File.separator + fileName)
        // createNewFile returns false if the file already exists; the stream below truncates and
        // rewrites it either way.
        compositeFile.createNewFile()
        val bos = ByteArrayOutputStream()

        // Quality 100 is requested for the JPEG.
        newviewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData = bos.toByteArray()
        val fos = FileOutputStream(compositeFile)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        // Any failure here is only logged; the existence and length check below decides which Uri
        // is returned.
        e.printStackTrace()
    }

    // if no file was written, or 0 length file, return original image
    if (!compositeFile!!.exists() || compositeFile.length() == 0L) {
        return bannerResourceId.toString()
    } else {
        return Uri.fromFile(compositeFile).toString()
    }
}
fun Attachment.isVoiceRecordingAttachment(): Boolean {
    return type == "voiceRecording"
}

/**
 * A null colour returns the same drawable untouched. Otherwise, mutate keeps the tint from
 * spreading to other drawables that share its constant state. SRC_IN keeps the drawable's alpha
 * shape and replaces its colour.
 */
fun Drawable.tintDrawable(@ColorInt color: Int?): Drawable {
    if (color == null) return this
    return mutate().apply {
        DrawableCompat.setTint(this, color)
        DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * True at 1.3 or above, so the "large" system font step and beyond count.
 */
fun hasLargeFontScale(context: Context): Boolean {
    return context.resources.configuration.fontScale >= 1.3f
}

/**
 * Each get() blocks the calling thread until WorkManager answers. The result is true if any of the
 * six uniquely named sync jobs is running. Any failure, including a failed cast, reports false.
 */
fun hasPendingSyncWork(context: Context): Boolean {
    return try {
        val leadScannedSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadScannedSyncWorker")
                .get() as List<WorkInfo>

        val leadRatingSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadRatingSyncWorker")
                .get() as List<WorkInfo>

        val leadNotesSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadNotesSyncWorker")
                .get() as List<WorkInfo>

        val milaRoSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("MilaRoSyncWorker")
                .get() as List<WorkInfo>

        val leadTagsSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadTagsSyncWorker")
                .get() as List<WorkInfo>

        val leadQuestionsSyncWorkerList =
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadQuestionsSyncWorker")
                .get() as List<WorkInfo>

        hasRunningWork(leadScannedSyncWorkerList) ||
                hasRunningWork(leadRatingSyncWorkerList) ||
                hasRunningWork(leadNotesSyncWorkerList) ||
                hasRunningWork(milaRoSyncWorkerList) ||
                hasRunningWork(leadTagsSyncWorkerList) ||
                hasRunningWork(leadQuestionsSyncWorkerList)
    } catch (e: Exception) {
        false
    }
}

/**
 * Reads the stored last-login time but never updates it. For example, a stored 1,000,000 ms with
 * now at 4,700,000 ms gives 3,700 s, which expires an account whose autoLogoutSeconds is 3,600.
 */
fun isLoginExpired(): Boolean {
    val lastLogin = System.currentTimeMillis()
    var isLoginExpired = false
    val previousLastLogin = AppPreferences.getCurrentUserLong("lmsLastLogin")

    // A stored value of 0 means no recorded login, which never counts as expired.
    if (previousLastLogin != 0L) {
        // seconds passed since the last login; expired once that exceeds the account's auto-logout limit
        val logoutInSeconds = TimeUnit.MILLISECONDS.toSeconds(lastLogin - previousLastLogin)

        // A new repository is built for each call to read the current account state.
        val userProps =
            AccountRepository(
                AccountDatabase(EventScribeApplication.instance.applicationContext),
                AccountPreferences(EventScribeApplication.instance.applicationContext)
            ).accountState
        val myInfoAutoLogout = userProps.userAccount?.autoLogoutSeconds

        // A null limit means the account has no auto-logout and never expires here.
        if (myInfoAutoLogout != null && myInfoAutoLogout < logoutInSeconds) {
            isLoginExpired = true
        }
    }
    return isLoginExpired
}

/**
 * Clears the image content and background so the view stops holding bitmaps; a null view is
 * ignored.
 */
fun releaseImageView(imageView: ImageView?) {
    if (imageView != null) {
        recycleViewTree(imageView)
        imageView.setImageBitmap(null)
        imageView.setImageDrawable(null)
        imageView.background = null
    }
}

/**
 * Returns the drawable's own bitmap when it already matches; otherwise it draws into a new bitmap.
 * Hardware or null configs are replaced by ARGB_8888 because software drawing needs a mutable
 * software bitmap.
 */
fun drawableToBitmap(drawable: Drawable, config: Bitmap.Config?, size: Size, scale: Scale, allowInexactSize: Boolean): Bitmap {
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        if (bitmap.config == (if (config != null && !config.isHardware) config else Bitmap.Config.ARGB_8888)) {
            // The caller accepts any size, so a config match is enough.
            if (allowInexactSize) {
                return bitmap
            }
            // A multiplier of exactly 1.0 means the bitmap already fits the requested size under
            // the given scale.
            val original = Size.ORIGINAL
            if (DecodeUtils.computeSizeMultiplier(
                    bitmap.width, bitmap.height,
                    if (size == original) bitmap.width else size.width.toPx(scale),
                    if (size == original) bitmap.height else size.height.toPx(scale),
                    scale
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }
    // mutate lets the bounds be changed below without affecting other users of the drawable's
    // shared state.
    val mutableDrawable = drawable.mutate()
    var width = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
    // Drawables with no intrinsic size, such as colour fills, report -1 and are drawn at 512.
    if (width <= 0) {
        width = 512
    }
    var height = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
    if (height <= 0) {
        height = 512
    }
    val original = Size.ORIGINAL
    // With Size.ORIGINAL the target equals the source, so the multiplier is 1. For example, a
    // 100x50 source with a 200x200 target under Scale.FIT takes the smaller ratio, 2, and yields
    // 200x100.
    val multiplier = DecodeUtils.computeSizeMultiplier(
        width, height,
        if (size == original) width else size.width.toPx(scale),
        if (size == original) height else size.height.toPx(scale),
        scale
    )
    val scaledWidth = (width * multiplier).roundToInt()
    val scaledHeight = (multiplier * height).roundToInt()
    val result = Bitmap.createBitmap(
        scaledWidth, scaledHeight,
        if (config == null || config.isHardware) Bitmap.Config.ARGB_8888 else config
    )
    // draw at the target size, then restore the drawable's original bounds
    val bounds = mutableDrawable.bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    mutableDrawable.setBounds(0, 0, scaledWidth, scaledHeight)
    mutableDrawable.draw(Canvas(result))
    mutableDrawable.setBounds(left, top, right, bottom)
    return result
}

/**
 * Searches each child's subtree in child order, not the view itself. A non-group or null view
 * gives null.
 */
fun findViewInChildren(id: Int, view: View?): View? {
    if (view is ViewGroup) {
        for (index in 0 until view.childCount) {
            val found = view.getChildAt(index).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
    }
    return null
}

/**
 * A blank id is replaced by a members-based id. For example, ["a", "b"] gives "!members-a, b"
 * because joinToString separates with ", ".
 */
fun resolveChannelId(channelId: String, memberIds: List<String>): String {
    return if (channelId.isBlank()) memberIds.joinToString(prefix = "!members-") else channelId
}

/**
 * The resource id is resolved through ContextCompat first, so the context decides the result. If
 * there is no id or the lookup returns null, the attribute's raw value is used.
 */
fun getColorStateListAttr(index: Int, context: Context, attributes: TypedArray): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = ContextCompat.getColorStateList(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * Same lookup order as getColorStateListAttr, for TintTypedArray.
 */
fun getTintColorStateList(context: Context, attributes: TintTypedArray, index: Int): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = ContextCompat.getColorStateList(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * If the value is a reference to a theme attribute, that attribute is read from the context's
 * theme; otherwise the dimension is read directly. The default applies in both paths.
 */
fun getDimensionPixelSizeAttr(context: Context, attributes: TypedArray, index: Int, defaultValue: Int): Int {
    val value = TypedValue()
    // a theme attribute reference is resolved against the context's theme
    if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
        // The temporary array is recycled straight after the read, as styled attribute arrays
        // require.
        val themeAttributes = context.theme.obtainStyledAttributes(intArrayOf(value.data))
        val dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue)
        themeAttributes.recycle()
        return dimensionPixelSize
    }
    return attributes.getDimensionPixelSize(index, defaultValue)
}

/**
 * Before API 31 there is no distance API, so the edge is reported as fully relaxed.
 */
fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return edgeEffect.distance
    }
    return 0.0f
}

/**
 * Loading through AppCompatResources first lets resource ids resolve via AppCompat, falling back
 * to the attribute's own drawable.
 */
fun getDrawableAttr(index: Int, context: Context, attributes: TypedArray): Drawable? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val drawable = AppCompatResources.getDrawable(context, resourceId)
            if (drawable != null) {
                return drawable
            }
        }
    }
    return attributes.getDrawable(index)
}

fun getCallerInfo(): String {
    // Frame 0 is this function, so frame 1 is whoever called it, producing for example
    // ".(Foo.kt:42) bar()".
    val element = Throwable().stackTrace[1]
    return ".(" + element.fileName + ":" + element.lineNumber + ") " + element.methodName + "()"
}

/**
 * Same as getCallerInfo without the method name, for example ".(Foo.kt:42)".
 */
fun getCallerLocation(): String {
    val element = Throwable().stackTrace[1]
    return ".(" + element.fileName + ":" + element.lineNumber + ")"
}

/**
 * -1 gives "UNKNOWN". An id that cannot be resolved gives "?" followed by the id, for example
 * "?123".
 */
fun getResourceName(context: Context, resId: Int): String {
    try {
        return if (resId != -1) context.resources.getResourceEntryName(resId) else "UNKNOWN"
    }
    catch(e: Exception){
        return "?$resId"
    }
}

/**
 * A view without an id or with an unknown id gives "UNKNOWN".
 */
fun getViewResourceName(view: View): String {
    return try {
        view.context.resources.getResourceEntryName(view.id)
    }
    catch(e: Exception){
        "UNKNOWN"
    }
}

/**
 * The name loses any <b> tags and is bolded as a whole. Pronouns are appended in parentheses only
 * when the config enables them and they are non-empty.
 */
fun buildNameWithPronouns(name: String, pronouns: String, textSize: Float): SpannableStringBuilder {
    val plainName = name.replace(Regex("<b>|</b>"), "")
    val builder = SpannableStringBuilder(plainName)
    builder.setSpan(StyleSpan(Typeface.BOLD), 0, plainName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val info: ConfigInfo? = EventScribeApplication.getConfigInfo()
    if (info != null && info.isPronounShown() && StringUtils.isNotEmpty(pronouns)) {
        val noBreakSlash = EventScribeApplication.instance.getString(R.string.no_break_line_forward_slash)
        val noBreakSpace = EventScribeApplication.instance.getString(R.string.no_break_line_space)
        // Slashes and spaces are swapped for the string resources so the pronouns wrap as one
        // unit.
        val formattedPronouns = pronouns.replace(Regex("/"), noBreakSlash).replace(Regex(" "), noBreakSpace)
        builder.append(" ")
        val pronounText = "($formattedPronouns)"
        builder.append(pronounText)
        // start is the first occurrence of the parenthesised text in the whole string.
        val start = builder.toString().indexOf(pronounText)
        val end = pronounText.length + start
        val context = EventScribeApplication.instance
        // Converts the pixel size to dp. For example, 42 px at 420 dpi is 42/2.625 = 16 dp, so the
        // pronouns are drawn at 14 dp.
        val sizeInDp = textSize / (context.resources.displayMetrics.densityDpi.toFloat() / 160)
        builder.setSpan(AbsoluteSizeSpan(sizeInDp.toInt() - 2, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

/**
 * Requires capturedPhotoUri to be set; if it is null, a toast is shown and null is returned before
 * anything is stored. The return value is every PhotoData for the event's appEventID.
 */
fun saveCapturedPhoto(activity: BaseConferenceActivity, conference: Conference): ArrayList<*>? {
    val photoData = PhotoData()
    photoData.setPhotoCaption("")
    photoData.setPhotoGUID(UUID.randomUUID().toString())
    photoData.setPhotoSharing("")
    photoData.setBookmarked("0")
    photoData.setTimestamp("" + System.currentTimeMillis())
    photoData.setAppEventID(conference.account.appEventID)
    photoData.setAppClientID(conference.account.appClientID)
    val uri = capturedPhotoUri
    if (uri == null) {
        Toast.makeText(EventScribeApplication.instance, "Unable to save picture.", Toast.LENGTH_LONG).show()
        return null
    }
    // The stored filename is the composite image's Uri, or the original Uri when composing fails.
    photoData.setFilename(composeBannerImage(activity, uri, conference.app))
    val entityDao = EntityDao()
    entityDao.dao = null
    entityDao.dao = (entityDao.helper as EventDbHelper).daoFor(PhotoData::class.java)
    entityDao.save(photoData)
    @Suppress("UNCHECKED_CAST")
    val syncDao = EventDbHelper.getInstance(activity).daoFor(SyncData::class.java) as Dao<SyncData, *>
    val syncData = SyncData()
    syncData.setDataId("" + photoData.id)
    syncData.setDataType("PhotoData")
    syncData.setPostData(photoData.getSyncPostData(conference.account.accountID))
    // The sync row is created unsynced ("0"); an SQLException is swallowed and runSync is still
    // called with the unsaved row.
    try {
        syncData.setAppClientID(conference.clientId)
        syncData.setAppEventID(conference.eventId)
        syncData.setSynced("0")
        syncDao.create(syncData)
    } catch (e: SQLException) {
    }
    Navigator.runSync(activity.applicationContext, syncData, null, null)
    val queryParams = QueryParams()
    queryParams.put("appEventID", conference.account.appEventID)
    return entityDao.query(queryParams) as ArrayList<*>?
}

fun handlePhotoResult(activity: BaseConferenceActivity, requestCode: Int, conference: Conference, data: Intent?) {
    // Code 2 relies on capturedPhotoUri having been set before the camera was launched. The last
    // photo in the query result is treated as the new one.
    if (requestCode == 2) {
        val photos = saveCapturedPhoto(activity, conference)
        if (photos != null) {
            val position = photos.size - 1
            val intent = Intent(activity, PhotoDetailsActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("photos", photos)
            activity.startActivity(intent)
            return
        }
    } else if (requestCode == 6) {
        // Code 6 takes the picked image's Uri from the result intent and overwrites
        // capturedPhotoUri before saving.
        capturedPhotoUri = PickedImage.fromIntent(data).uri
        val photos = saveCapturedPhoto(activity, conference)
        if (photos != null) {
            val channel = photoChannel
            val filename = (photos[photos.size - 1] as PhotoData).filename
            val intent = Intent(activity, FeedNewFeedActivity::class.java)
            intent.putExtra("PhotoUriExtra", filename)
            intent.putExtra("CHANNEL", channel)
            intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false)
            activity.startActivity(intent)
        }
    }
}

/**
 * Builds the reply style from styleable indices 98 to 117. Missing colours fall back to
 * Integer.MAX_VALUE or to the style class's default resources. The two text styles with attribute
 * overrides use the medium Roboto font or, failing that, the default typeface.
 */
fun createMessageListStyle(context: Context, attributes: TypedArray): o1_2 {
    val firstColor = attributes.getColor(98, Integer.MAX_VALUE)
    val secondColor = attributes.getColor(99, Integer.MAX_VALUE)
    val thirdColor = attributes.getColor(100, Integer.MAX_VALUE)
    val fourthColor = attributes.getColor(101, Integer.MAX_VALUE)
    val typeface = ResourcesCompat.getFont(context, R.font.stream_roboto_medium) ?: Typeface.DEFAULT
    val defaultTypeface = Typeface.DEFAULT
    val defaultTextSizeRes = o1_2.o
    val defaultTextColorRes = o1_2.n
    val firstTextStyle = TextStyle(
        attributes.getResourceId(112, -1),
        attributes.getString(110),
        attributes.getInt(116, 0),
        attributes.getDimensionPixelSize(114, context.resources.getDimensionPixelSize(defaultTextSizeRes)),
        attributes.getColor(108, ContextCompat.getColor(context, defaultTextColorRes)),
        "",
        Integer.MAX_VALUE,
        typeface
    )
    val secondTextStyle = TextStyle(
        attributes.getResourceId(113, -1),
        attributes.getString(111),
        attributes.getInt(117, 0),
        attributes.getDimensionPixelSize(115, context.resources.getDimensionPixelSize(defaultTextSizeRes)),
        attributes.getColor(109, ContextCompat.getColor(context, defaultTextColorRes)),
        "",
        Integer.MAX_VALUE,
        typeface
    )
    // The style read from index 103 is passed to the constructor after the one from index 102, in
    // the argument order used below.
    val thirdTextStyle = TextStyle(-1, null, 0, -1, attributes.getColor(103, Integer.MAX_VALUE), "", Integer.MAX_VALUE, defaultTypeface)
    val fourthTextStyle = TextStyle(-1, null, 0, -1, attributes.getColor(102, Integer.MAX_VALUE), "", Integer.MAX_VALUE, defaultTypeface)
    val fifthColor = attributes.getColor(104, ContextCompat.getColor(context, o1_2.p))
    val firstDimension = attributes.getDimension(106, 0.0f)
    val sixthColor = attributes.getColor(105, ContextCompat.getColor(context, o1_2.q))
    val secondDimension = attributes.getDimension(107, (o1_2.m.value as Number).toFloat())
    return o1_2(
        firstColor, secondColor, thirdColor, fourthColor,
        firstTextStyle, secondTextStyle, fourthTextStyle, thirdTextStyle,
        fifthColor, firstDimension, sixthColor, secondDimension
    )
}

fun Attachment.isGiphyAttachment(): Boolean {
    return type == "giphy"
}

fun Attachment.isImageAttachment(): Boolean {
    return type == "image"
}

/**
 * Needs both a connected active network and StringUtils.isNetworkEnabled() to be true; no active
 * network gives false.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected && StringUtils.isNetworkEnabled()
}
