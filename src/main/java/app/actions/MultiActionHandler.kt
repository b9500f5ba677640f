/*
 * Bundles several unrelated callbacks into one class whose instance role is picked by an integer
 * mode, plus static helpers for layout margins, date conversion, bundle serialization and reaction
 * styling. The mode is fixed at construction: generate reads it to choose a cache naming scheme,
 * and handle reads it to choose between scanning a shared app user and looking up a presenter. The
 * other instance methods ignore it: they delete a cached file after a failed image load, write a
 * GIF drawable's raw buffer to a file, filter presentations by a search text, or pass a throwable
 * through. The companion holds three nullable shared instance slots that callers may fill and
 * read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.util.ByteBufferUtil
import rx.functions.Func1
import rx.plugins.RxJavaPlugins
import com.bumptech.glide.load.EncodeStrategy
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import androidx.media3.decoder.DecoderInputBuffer
import com.bumptech.glide.load.ResourceEncoder
import events.ErrorMessageEvent
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.SeekMap
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoadListener
import com.bumptech.glide.load.Options
import com.nostra13.universalimageloader.core.assist.FailReason
import io.getstream.chat.android.ui.common.state.messages.list.MessageOptionsUserReactionAlignment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentsGroupView
import com.bumptech.glide.load.engine.Resource
import androidx.media3.exoplayer.source.SampleStream
import app.navigation.Navigator
import reactionstyle.ReactionsViewStyle
import reactionstyle.ReactionsViewStyleBuilder
import app.checkin2.ScanHandler
import sharing.AccountShareTask
import styles.StyleableAttrs
import styling.TypedArrays
import util.StringUtils
import app.dispatch3.AnalyticsTracker
import app.dispatch3.ViewModelProviderImpl
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Each instance serves one role, chosen by mode; only generate and handle branch on it, so one
 * instance built for a given mode gives consistent results across every interface it is handed to.
 */
class MultiActionHandler : ResourceEncoder<Any?>, FileNameGenerator,
    ScanHandler, ImageLoadListener, ObjectCache,
    SampleStream, Continuation<Any?, Any?>, Func1<Any?, Any?> {

    /**
     * The JvmField slots appear to Java as plain static fields with no synchronization, so readers
     * can see null until something assigns them.
     */
    companion object {
        @JvmField
        var defaultInstance: MultiActionHandler? = null
        @JvmField
        var loaderInstance: MultiActionHandler? = null
        @JvmField
        var encoderInstance: MultiActionHandler? = null

        /**
         * Only the start margin of the media view's constraint changes: N for a left direction, 2
         * × N otherwise (with N = 4, left gives 4 and right gives 8). The edit lives in the
         * ConstraintSet until the caller applies the set to a layout.
         */
        @JvmStatic
        fun updateMediaMargin(
            constraintSet: ConstraintSet,
            mediaView: MediaAttachmentView,
            isDirectionLeft: Boolean
        ) = with(constraintSet) {
            val spacing = MediaAttachmentsGroupView.N
            val horizontalMarginTarget =
                if (isDirectionLeft) MediaAttachmentsGroupView.N else spacing * 2
            getConstraint(mediaView.id).layout.startMargin = horizontalMarginTarget
        }

        /**
         * A null date maps to null; otherwise the result is the epoch milliseconds, and
         * millisToDate reverses it.
         */
        @JvmStatic
        fun dateToMillis(date: Date?) = date?.time

        /**
         * Each list item is turned into a Bundle by the converter, and the list is stored under
         * "c" and the millis under "d" in one outer Bundle, which is flattened through a Parcel
         * into bytes. Reading the bytes back needs Parcel.unmarshall, then readBundle with the
         * same keys. A converter result that is not a Bundle throws ClassCastException; an empty
         * list still yields a bundle holding an empty list.
         */
        @JvmStatic
        fun marshalBundles(bundles: ImmutableList<*>, millis: Long): ByteArray {
            val converter = io.getstream.result.call.c_2(3)
            val data = ArrayList<Bundle>(bundles.size)
            for (item in bundles) {
                data.add(converter.apply(item) as Bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", data)
            with(bundle) { putLong("d", millis) }
            // The bytes are taken with marshall before recycle, so the returned array does not
            // depend on the pooled parcel that is handed back.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun millisToDate(millis: Long?) = millis?.let { Date(it) }

        /**
         * Styles resolve from attrs first, then from the theme's reactions style attribute. Index
         * 0 sets alignment, 2 the disabled colour, 3 the optional border colour, 4 the border
         * width, 5 the optional horizontal padding, 6 the fill colour and 7 the selected colour.
         * Index 1 is not read, and the layout mode is always set to 1.
         */
        @JvmStatic
        fun buildReactionStyle(context: Context, attrs: AttributeSet?): ReactionsViewStyle {
            val theme = R.attr.streamUiMessageListViewReactionsStyle
            val typedArray = context.obtainStyledAttributes(
                attrs, StyleableAttrs.reactionsViewAttrs, theme, 0
            )
            val build = ReactionsViewStyleBuilder(context, typedArray)
            with(typedArray) {
                val default = ReactionsViewStyle.defaultBorderWidth
                val color = ContextCompat.getColor(context, R.color.stream_ui_grey_whisper)
                val id = R.color.stream_ui_grey_gainsboro
                val value1 = ContextCompat.getColor(context, id)
                // The disabled and fill fallbacks share the whisper grey, while the selected
                // fallback uses gainsboro.
                val disabledColor = color
                val fillColor = color
                val selectedColor = value1
                build.disabledColor = getColor(2, disabledColor)
                build.borderColor = TypedArrays.getOptionalColor(typedArray, 3)
                // The border width fallback comes from the style's default value converted to a
                // Float, since getDimension needs one.
                build.borderWidth = getDimension(4, (default.value as Number).toFloat())
                build.horizontalPadding = TypedArrays.getOptionalDimension(typedArray, 5)
                build.fillColor = getColor(6, fillColor)
                build.selectedColor = getColor(7, selectedColor)
                // When the attribute is absent, the alignment falls back to the integer value of
                // BY_USER.
                build.alignment = getInt(0, MessageOptionsUserReactionAlignment.BY_USER.value)
                build.setLayoutMode(1)
                return build.build()
            }
        }

    }

    @JvmField
    val mode: Int

    constructor(mode: Int) : super() {
        this.mode = mode
    }

    constructor(source: Any?, mode: Int) : super() {
        this.mode = mode
    }

    override fun isReady(): Boolean {
        return true
    }

    /**
     * The image cache's file name for an image address: the address's hash code for mode 17 (the
     * loader's default), its MD5 otherwise.
     */
    override fun generate(imageUri: String?): String {
        // Because the scheme follows the mode, files cached under one mode are not found by the
        // same address under the other mode.
        return if (mode == 17) HashCodeFileNameGenerator().generate(imageUri) else Md5FileNameGenerator().generate(imageUri)
    }

    override fun maybeThrowError() {
    }

    fun readNext(input: ExtractorInput): Long {
        return -1
    }

    override fun onLoadingCancelled(url: String?, view: View?) {

    }

    override fun onLoadingStarted(url: String?, view: View?) {
    }

    override fun onLoadingComplete(url: String?, view: View?, bitmap: Bitmap?) {

    }

    /**
     * After any failure, the cached file for that key is deleted if one exists, so the next load
     * of the key cannot reuse it.
     */
    override fun onLoadingFailed(key: String?, view: View?, reason: FailReason?) {
        DownloadedFileLocator.getValidCachedFile(key)?.delete()
    }

    /**
     * SOURCE tells Glide to cache the original data, which matches encode writing the drawable's
     * own buffer rather than a re-encoded image.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * A resource that does not hold a GifDrawable throws ClassCastException here. An IOException
     * while writing the buffer returns false, logging a warning only when the tag is loggable at
     * that level. A successful write returns true.
     */
    override fun encode(data: Resource<Any?>, file: File, options: Options): Boolean {

        val bytes = data.get() as GifDrawable
        try {
            ByteBufferUtil.toFile(
                bytes.buffer,
                file,
            )
            return true
        } catch (t: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w(
                    "GifEncoder",
                    "Failed to encode GIF drawable data",
                    t,
                )
            }
            return false
        }

    }

    fun buildSeekMap(): SeekMap {
        return SeekMap.Unseekable(-9223372036854775807L)
    }

    override fun readData(
        holder: androidx.media3.exoplayer.FormatHolder,
        buffer: DecoderInputBuffer,
        readFlags: Int
    ): Int {
        buffer.setFlags(4)
        return -4
    }

    fun beginSeek(position: Long) {
    }

    override fun skipData(position: Long): Int {
        return 0
    }

    /**
     * The result is a scanned text.
     */
    override fun handle(context: Context, result: String, event: Conference) {

        // mode 11 scans a shared app user, every other mode looks up a presenter
        when (mode) {
            11 -> {

                // The text after the last "appuser=" goes through w and is split on '|'. Trailing
                // empty pieces are dropped, so a result of "" leaves no pieces and the id becomes
                // "-1", and "42|" gives ["42"].
                val mainSplit = androidx.work.a0_2.w(
                    result.substring(
                        result.lastIndexOf("appuser=") + "appuser=".length
                    )
                ).split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                val uidToFind: String = if (mainSplit.size > 0) {
                    mainSplit[0]
                } else {
                    "-1"
                }
                // "-1" marks the case with no id; an id that is literally "-1" is treated the same
                // way and also posts the unknown-scan error.
                if (uidToFind == "-1") {
                    EventBus.getDefault().post(
                        ErrorMessageEvent(
                            context.getString(R.string.qr_scan_unknown)
                        )
                    )
                } else {
                    // The contact is looked up by event id and account id together; no match posts
                    // the same unknown-scan error as a missing id.
                    val appUserDatabase = AppUserRepository(context)
                    val params = QueryParams()
                    params.put("appEventID", event.eventId)
                    params.put("accountID", uidToFind)
                    val newContact = appUserDatabase.j(params) as AppUser?
                    if (newContact != null) {
                        // The three flags are set before the share task starts and before z is
                        // called, so both see the contact as shared and bookmarked.
                        newContact.sharedByPermission = "1"
                        newContact.shareStatus = "1"
                        newContact.bookmarked = "1"
                        ViewModelProviderImpl(
                            AccountShareTask(
                                EventScribeApplication.instance,
                                event
                            ), 11,
                            newContact, event.account
                        ).start()

                        // The event is refreshed, z runs on the contact, and only then does the
                        // app navigate to the contact's screen.
                        Navigator.refreshEventById(EventScribeApplication.instance, event.eventId)
                        appUserDatabase.z(newContact)
                        Navigator.openAppUser(context, newContact)
                    } else {
                        EventBus.getDefault().post(
                            ErrorMessageEvent(
                                context.getString(R.string.qr_scan_unknown)
                            )
                        )
                    }
                }

            }
            else -> {
                // The id is everything after the last '='. For "x?id=55" that gives "55"; with no
                // '=' at all, lastIndexOf returns -1 and the whole result is used.
                var idStart = result.lastIndexOf("=")
                var theId = result.substring(idStart + 1)

                val catalogDatabase = PresenterDataPresenter(context, event)
                val params = QueryParams()
                params.put("appEventID", event.eventId)
                params.put("harvesterId", theId)

                val pds = catalogDatabase.v(params)
                // Only the first matching presenter is opened. With no match, the raw scanned text
                // is opened as a link instead.
                if (pds.size > 0) {
                    Navigator.openPresenter(context, (pds[0] as PresenterData).id)
                } else {
                    Navigator.openLink(context, result)
                }
            }
        }
    }

    /**
     * A query without text returns the input list itself. Otherwise a new list keeps, in their
     * original order, the items where any of the sixteen fields contains the query, ignoring case.
     * The break adds each item at most once. The unchecked cast means elements of another type
     * fail only when they are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun filter(
        items: List<*>,
        s: CharSequence
    ): List<*> {
        val list = items as List<PresentationData>
        if (StringUtils.hasText(s)) {
            val presentationData = ArrayList<PresentationData>(list.size)
            var item: PresentationData?
            for (i in 0 until list.size) {
                item = list[i]
                val params = arrayOf(
                    list[i].titleSorting,
                    list[i].number,
                    list[i].presentationKeywords,
                    list[i].room,
                    list[i].authorsDisplay,
                    list[i].courseName,
                    list[i].sessionName,
                    list[i].sessionType,
                    list[i].custom1,
                    list[i].custom2,
                    list[i].custom3,
                    list[i].custom4,
                    list[i].custom5,
                    list[i].trackName,
                    list[i].category,
                    list[i].multiTracks
                )

                for (param in params) {
                    // A null field becomes "" and never matches. Both sides are lowercased with
                    // the default locale.
                    val checkString = param?.toLowerCase() ?: ""
                    if (StringUtils.hasText(checkString) && checkString.contains(s.toString().toLowerCase())) {
                        presentationData.add(item)
                        break
                    }
                }

            }

            return presentationData
        }
        return list
    }

    /**
     * Any value that is not a Throwable throws ClassCastException; otherwise the same throwable is
     * returned unchanged.
     */
    override fun call(value: Any?): Any? {
        return (value as Throwable).let {
            RxJavaPlugins.getInstance().getObservableExecutionHook()
            it
        }
    }

    fun perform(value: Any?) {
        RxJavaPlugins.getInstance().getErrorHandler()
    }

    override fun then(task: Task<Any?>): Any? {
        return null
    }
}
