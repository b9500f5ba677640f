/*
 * Serves as one callback object for several listener and factory interfaces, and the constructor
 * argument viewType picks which branch of a callback does anything. As an image-load listener,
 * type 9 evicts failed downloads from the file cache and type 4 replaces a loaded image with a
 * shrunken, box-blurred copy. As a Media3 subtitle parser factory, it maps nine subtitle MIME
 * types to parsers, and supportsFormat, create and getCueReplacementBehavior all work from that
 * same set. Its companion adds static helpers for the vertical gap between list rows and for
 * deleting text around a collapsed cursor so that emoji spans are removed whole.
 */
package app.callbacks2

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Format
import androidx.recyclerview.widget.RecyclerView
import androidx.emoji2.text.EmojiSpan
import android.view.inputmethod.InputConnection as EmojiInputConnection
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoadListener
import app.list.ListConstants
import rx.functions.Func1
import rx.plugins.RxJavaPlugins
import strings.StringBuilderUtils
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import app.badge.BadgeRenderer
import util.StringUtils
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.nostra13.universalimageloader.core.assist.FailReason
import io.getstream.chat.android.ui.feature.pinned.list.PinnedMessageListView
import java.util.Objects
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Implements various callbacks; the behaviour depends on [viewType].
 */
class ViewUtils(val viewType: Int) : ImageLoadListener,
    BackgroundJob, ObjectCache,
    SuccessContinuation<Void, Boolean>, Func1<Any?, Any?>, SubtitleParser.Factory {

    /**
     * Every object built through this constructor gets viewType 15, and both arguments are
     * dropped.
     */
    constructor(
        pb: com.permissionx.guolindev.request.PermissionBuilder,
        chainTask: com.permissionx.guolindev.request.ChainTask
    ) : this(15)

    /**
     * Every object built through this constructor gets viewType 5, and all four views are ignored.
     */
    constructor(
        view: PinnedMessageListView?,
        view1: TextView?,
        view2: ImageView?,
        view3: RecyclerView?
    ) : this(5)

    /**
     * Every object built through this constructor gets viewType 3, and the context is ignored.
     */
    constructor(context: Context?) : this(3)

    /**
     * Only viewType 9 reacts here. It removes the cache entry for the failed URI s and clears the
     * whole cache only when the failure type is OUT_OF_MEMORY.
     */
    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
        when (viewType) {
            9 -> {
                DownloadedFileLocator.removeFromCache(s)
                com.twitter.sdk.android.tweetui.l_2.H(
                    "Image failed to load: $s"
                )
                // A null failReason gives a null type here, so only the single entry is removed.
                val failType: FailReason.FailType? =
                    failReason?.type
                if (failType == FailReason.FailType.OUT_OF_MEMORY) {
                    DownloadedFileLocator.clearCache()
                }
            }
        }
    }

    override fun onLoadingStarted(s: String?, view: View?) {
    }

    /**
     * Only viewType 4 reacts, and it asserts all three arguments non-null, so a null URI, view or
     * bitmap throws here.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        when (viewType) {
            4 ->
                applyBlur(s!!, view!!, bitmap!!)
        }
    }

    override fun onLoadingCancelled(s: String?, view: View?) {
    }

    private fun handleLoadingFailed(
        s: String,
        view: View,
        failReason: FailReason
    ) {
    }

    private fun handleLoadingStarted(view: View, s: String) {
    }

    private fun handleLoadingCancelled(
        view: View,
        s: String
    ) {
    }

    /**
     * Shows a downscaled, box-blurred copy of [bitmap] in the image view.
     */
    private fun applyBlur(s: String, view: View, bitmap: Bitmap) {
        // The cast throws ClassCastException for any view other than an ImageView, and the old
        // image is cleared before the blur is computed.
        val imageViewDest: ImageView = view as ImageView
        imageViewDest.setImageBitmap(null)
        view.context
        // This scales each side to 40% and rounds: a 1000×501 bitmap becomes 400×200 (200.4 rounds
        // to 200). The outer createBitmap makes a separate bitmap from the scaled one.
        val scaled = Bitmap.createBitmap(
            Bitmap.createScaledBitmap(
                bitmap,
                Math.round(bitmap.width * 0.4f),
                Math.round(bitmap.height * 0.4f), false
            )
        )
        // A mutable copy is needed because setPixels at the end writes into it, and the !! throws
        // if the scaled bitmap reports no config.
        val blurred = scaled.copy(scaled.config!!, true)
        val width = blurred.width
        val height = blurred.height
        val size = width * height
        val pixels = IntArray(size)
        blurred.getPixels(pixels, 0, width, 0, 0, width, height)
        val maxX = width - 1
        val maxY = height - 1
        // These hold the per-channel results of the horizontal pass, indexed like pixels (row *
        // width + x), and the vertical pass reads them instead of pixels.
        val red = IntArray(size)
        val green = IntArray(size)
        val blue = IntArray(size)
        // This holds the precomputed leading-edge indices, first column indices for the horizontal
        // pass and then row offsets for the vertical pass, so it must be as long as the larger
        // side.
        val edge = IntArray(max(width, height))
        // precomputed division of channel sums by 17
        val divide = IntArray(20736)
        // Each window sums 17 channel values of at most 255, so a sum never exceeds 4335, well
        // inside the table. divide[k] is the window average: 17 samples of 100 sum to 1700, and
        // divide[1700] is 100.
        for (k in 0 until 20736) {
            divide[k] = k / 17
        }

        // horizontal pass
        var index = 0
        var rowStart = 0
        // This runs a sliding-window box blur of radius 8 along each row, and pixels beyond the
        // row ends repeat the edge pixel.
        for (y in 0 until height) {
            var redSum = 0
            var greenSum = 0
            var blueSum = 0
            for (k in -8..8) {
                // index equals rowStart here, so this reads the row's own pixels. k is clamped to
                // 0..maxX, so at x=0 the left half of the window counts pixel 0 nine times.
                val pixel = pixels[min(maxX, max(k, 0)) + index]
                redSum += (pixel and 0xff0000) shr 16
                greenSum += (pixel and 0xff00) shr 8
                blueSum += pixel and 0xff
            }
            for (x in 0 until width) {
                red[index] = divide[redSum]
                green[index] = divide[greenSum]
                blue[index] = divide[blueSum]
                // Leading-edge columns depend only on x, so they are filled on the first row and
                // reused for every later row.
                if (y == 0) {
                    edge[x] = min(x + 9, maxX)
                }
                // Moving from x to x+1 adds column x+9 and drops column x-8, both clamped. For
                // example, the window for x=1 spans -7..9, so at x=0 the dropped sample is column
                // 0, which stood in for the clamped position -8.
                val incoming = pixels[rowStart + edge[x]]
                val outgoing = pixels[max(x - 8, 0) + rowStart]
                // Masking before subtracting keeps the channels apart. The difference is a
                // multiple of 65536 (256 for green), so the signed shift gives the exact channel
                // change, negative values included.
                redSum += ((incoming and 0xff0000) - (outgoing and 0xff0000)) shr 16
                greenSum += ((incoming and 0xff00) - (outgoing and 0xff00)) shr 8
                blueSum = (incoming and 0xff) - (outgoing and 0xff) + blueSum
                index++
            }
            rowStart += width
        }

        // vertical pass
        for (x in 0 until width) {
            // The window starts eight rows above the top, and the clamp below maps those rows to
            // row 0, matching the edge handling of the horizontal pass.
            var yOffset = -8 * width
            var greenSum = 0
            var blueSum = 0
            var redSum = 0
            for (k in -8..8) {
                val source = min(maxY * width, max(0, yOffset)) + x
                redSum += red[source]
                greenSum += green[source]
                blueSum += blue[source]
                yOffset += width
            }
            var target = x
            for (y in 0 until height) {
                // This keeps the original alpha byte and replaces only the three color bytes with
                // the column averages of the horizontal results.
                pixels[target] = (pixels[target] and 0xffffff.inv()) or
                        (divide[redSum] shl 16) or (divide[greenSum] shl 8) or divide[blueSum]
                // On the first column, edge is refilled with row offsets (row * width),
                // overwriting the column indices the horizontal pass left there.
                if (x == 0) {
                    edge[y] = min(y + 9, maxY) * width
                }
                val incoming = edge[y] + x
                val outgoing = max(y - 8, 0) * width + x
                redSum = red[incoming] - red[outgoing] + redSum
                greenSum = green[incoming] - green[outgoing] + greenSum
                blueSum = blue[incoming] - blue[outgoing] + blueSum
                target += width
            }
        }
        // This writes the blurred pixels back and shows the result in place of the cleared image.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height)
        imageViewDest.setImageBitmap(blurred)
    }

    private fun handleStartedDefault(view: View, s: String) {
    }

    private fun handleCancelledDefault(view: View, s: String) {
    }

    /**
     * Default background methods
     */
    fun shutdown() {}
    /**
     * Always reports that there is nothing to run, and execute is empty as well.
     */
    override fun shouldExecute(): Boolean { return false }
    override fun execute() {}
    fun cancel() {}

    /**
     * Ignores the preceding task's Void result and returns an already completed task holding true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Casts and returns the argument unchanged. A non-Subscriber value throws ClassCastException,
     * while null passes through.
     */
    override fun call(value: Any?): Any? {
        val subscriber = value as rx.Subscriber<*>?
        RxJavaPlugins.getInstance().getObservableExecutionHook()
        return subscriber
    }

    /**
     * When the query matches the VIP filter, this returns a new list holding only entries whose
     * getVip() is the string "1". Otherwise it returns the same list object unchanged. Every
     * element must be PresenterData, or the cast throws.
     */
    override fun filter(list: List<*>, query: CharSequence?): List<*> {
        if (StringUtils.matchesVipFilter(query?.toString())) {
            val restrictedList: MutableList<PresenterData> = ArrayList<PresenterData>(list.size)
            for (i in list.indices) {
                val data = list[i] as PresenterData
                if ("1" == data.getVip()) {
                    restrictedList.add(data)
                }
            }
            return restrictedList
        }
        return list
    }

    fun isEnabled(): Boolean { return true }

    /**
     * This accepts the same nine MIME types as create and supportsFormat. DVB, PGS, MP4 WebVTT,
     * TX3G and VobSub give 2, while WebVTT, SSA, SubRip and TTML give 1. A null or unlisted type
     * throws, so a new format must be added to all three methods.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        val sampleMimeType: String? = format.sampleMimeType
        if (sampleMimeType != null) {
            when (sampleMimeType) {
                "application/dvbsubs",
                "application/pgs",
                "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip",
                "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException(StringBuilderUtils.concat("Unsupported MIME type: ", sampleMimeType))
    }

    /**
     * For example, 7 gives 6, and any other input, 6 included, gives 3.
     */
    fun resolveType(input: Int): Int {
        return if (input == 7) 6 else 3
    }

    /**
     * The DVB, TX3G, SSA and VobSub entries receive the format's initialization data, and the
     * others are built without it. A null type or one outside the list throws
     * IllegalArgumentException.
     */
    override fun create(format: Format): SubtitleParser {
        val sampleMimeType: String? = format.sampleMimeType
        val initializationData = format.initializationData
        if (sampleMimeType != null) {
            when (sampleMimeType) {
                "application/dvbsubs" -> return DvbParser(initializationData)
                "application/pgs" -> return PgsParser()
                "application/x-mp4-vtt" -> return Mp4WebvttParser()
                "text/vtt" -> return WebvttParser()
                "application/x-quicktime-tx3g" -> return Tx3gParser(initializationData)
                "text/x-ssa" -> return SsaParser(initializationData)
                "application/vobsub" -> return BadgeRenderer(initializationData)
                "application/x-subrip" -> return SubripParser()
                "application/ttml+xml" -> return TtmlParser()
            }
        }
        throw IllegalArgumentException(StringBuilderUtils.concat("Unsupported MIME type: ", sampleMimeType))
    }

    /**
     * Objects.equals lets a null MIME type match nothing, so this returns false instead of
     * throwing as create does.
     */
    override fun supportsFormat(format: Format): Boolean {
        val subType: String? = format.sampleMimeType
        return Objects.equals(subType, "text/x-ssa") ||
                Objects.equals(subType, "text/vtt") ||
                Objects.equals(subType, "application/x-mp4-vtt") ||
                Objects.equals(subType, "application/x-subrip") ||
                Objects.equals(subType, "application/x-quicktime-tx3g") ||
                Objects.equals(subType, "application/pgs") ||
                Objects.equals(subType, "application/vobsub") ||
                Objects.equals(subType, "application/dvbsubs") ||
                Objects.equals(subType, "application/ttml+xml")
    }


    companion object {
        /**
         * This is a mutable shared reference that stays null until some other code assigns it.
         */
        @JvmField
        var instance: ViewUtils? = null

        @JvmStatic
        fun verticalDistance(row1: View, row2: View): Float {
            ListConstants.baseOffset
            // Each row's reference point is top + paddingTop + height/2. For example, top 0,
            // padding 10, height 100 gives 60, and top 100, padding 10, height 100 gives 160, so
            // the result is 100; abs keeps it non-negative.
            val midY = row1.top + row1.paddingTop + row1.height / 2f
            val midY2 =
                row2.top + row2.paddingTop + row2.height / 2f
            return abs(midY2 - midY)
        }

        /**
         * Deletes leftLength chars before and rightLength chars after a collapsed cursor only when
         * that range touches an EmojiSpan, and widens the range to cover whole spans. It returns
         * false and leaves the text alone on null text, negative lengths, no selection, a
         * non-empty selection, a broken surrogate pair, or a range that touches no emoji span.
         */
        @JvmStatic
        fun deleteSurroundingText(
            input: EmojiInputConnection, output: Editable?,
            leftLength: Int, rightLength: Int,
            composingTextCodePointsFirst: Boolean): Boolean {

            if (output == null) {
                return false
            }
            if (leftLength < 0 || rightLength < 0) {
                return false
            }
            var start = Selection.getSelectionStart(output)
            var end = Selection.getSelectionEnd(output)
            if (start == -1 || end == -1) {
                return false
            }

            if (start != end) {
                return false
            }

            // In code-point mode the lengths count code points, so a surrogate pair counts once.
            // Otherwise they count chars and are clamped to the text bounds: cursor 2 with
            // leftLength 5 gives start 0.
            if (composingTextCodePointsFirst) {
                start = codePointBefore(output, start, max(leftLength, 0))
                if (start == -1) {
                    return false
                }
                end = codePointAfter(output, end, max(rightLength, 0))
                if (end == -1) {
                    return false
                }
            } else {
                start = max(start - leftLength, 0)
                end = min(end + rightLength, output.length)
            }

            // For example, cursor 5 with leftLength 1 in char mode gives 4..5. An emoji span
            // covering 3..5 widens the range to 3..5, so the whole emoji is deleted.
            val cs: Array<out EmojiSpan>? = output.getSpans(start, end, EmojiSpan::class.java)
            if (cs != null && cs.size > 0) {
                for (span in cs) {
                    val spanStart = output.getSpanStart(span)
                    val spanEnd = output.getSpanEnd(span)
                    start = min(spanStart, start)
                    end = max(spanEnd, end)
                }
                start = max(start, 0)

                end = min(end, output.length)

                input.beginBatchEdit()
                output.delete(start, end)
                input.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Steps back over [numCodePoints] code points from [start]; returns -1 on a broken surrogate pair.
         */
        private fun codePointBefore(text: CharSequence, start: Int, numCodePoints: Int): Int {
            var offset = start
            var remaining = numCodePoints
            // An out-of-range start or a negative count returns -1 before any scanning.
            if (offset < 0 || text.length < offset || remaining < 0) {
                return -1
            }
            var waitingHighSurrogate = false
            // For example, take the text "a" plus one surrogate pair (3 chars), start 3 and one
            // code point. Index 2 is a low surrogate and index 1 the matching high one, so the
            // result is 1.
            while (true) {
                if (remaining == 0) {
                    return offset
                }
                offset--
                if (offset < 0) {
                    // Running off the start stops at 0 even with code points left to consume,
                    // unless a low surrogate there still lacks its high half.
                    return if (waitingHighSurrogate) -1 else 0
                }
                val ch = text[offset]
                if (waitingHighSurrogate) {
                    if (!Character.isHighSurrogate(ch)) {
                        return -1
                    }
                    waitingHighSurrogate = false
                    remaining--
                } else if (!Character.isSurrogate(ch)) {
                    remaining--
                } else if (Character.isHighSurrogate(ch)) {
                    // A high surrogate met before any low surrogate has no low half after it, so
                    // the pair is broken.
                    return -1
                } else {
                    waitingHighSurrogate = true
                }
            }
        }

        /**
         * Steps forward over [numCodePoints] code points from [start]; returns -1 on a broken surrogate pair.
         */
        private fun codePointAfter(text: CharSequence, start: Int, numCodePoints: Int): Int {
            var offset = start
            var remaining = numCodePoints
            val length = text.length
            if (offset < 0 || length < offset || remaining < 0) {
                return -1
            }
            var waitingLowSurrogate = false
            while (true) {
                if (remaining == 0) {
                    return offset
                }
                // Reaching the end returns the text length even with code points left to consume,
                // but a pending high surrogate with no low half returns -1.
                if (offset >= length) {
                    return if (waitingLowSurrogate) -1 else length
                }
                val ch = text[offset]
                if (waitingLowSurrogate) {
                    if (!Character.isLowSurrogate(ch)) {
                        return -1
                    }
                    waitingLowSurrogate = false
                    remaining--
                    offset++
                } else if (!Character.isSurrogate(ch)) {
                    remaining--
                    offset++
                } else if (Character.isLowSurrogate(ch)) {
                    // A low surrogate without a preceding high one is an unpaired half.
                    return -1
                } else {
                    offset++
                    waitingLowSurrogate = true
                }
            }
        }
    }
}
