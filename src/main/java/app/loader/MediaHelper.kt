/*
 * Acts as a holder whose three untyped slots are filled by a constructor or by init and read back
 * through casts by whichever role is in use. As an image load listener it dismisses the progress
 * dialog in first and then either opens a poster or shows a download error, using the context in
 * second. As a transport stream section reader, the mime type constructor stores a Format and init
 * stores the timestamp adjuster and track output; only then can consume write timed samples. The
 * stream constructor supports reading image headers and decoding bitmaps, and other methods encode
 * protobuf values, register animator listeners and build browse filters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.loader

import android.animation.ValueAnimator
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.ViewHelper
import android.view.View
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import app.animation.SwitchAnimatorListener
import app.ui3.SectionAdapter
import com.bumptech.glide.util.Preconditions
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import app.identity.Identifiable
import app.dispatch3.AnalyticsTracker
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.google.firebase.encoders.ObjectEncoder
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import com.nostra13.universalimageloader.core.assist.FailReason
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoadListener
import app.velrivik.ActionRunnable
import app.navigation.Navigator
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsPayloadReader
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.google.firebase.encoders.EncodingException
import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import io.getstream.chat.android.offline.repository.domain.user.internal.c_2
import io.reactivex.rxjava3.core.Completable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Holds up to three values whose meaning depends on the constructor that built it.
 */
class MediaHelper : SectionPayloadReader, Identifiable, ImageLoadListener {

    /**
     * Every method reads these slots with unchecked casts, so calling a method on an instance
     * built for another role throws instead of returning a value.
     */
    var second: Any? = null
    var third: Any? = null
    var first: Any? = null

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Removes any valid cached file for the path before reporting. The dialog is dismissed and the
     * error shown only when first holds a dialog, so a null first makes the failure silent.
     */
    override fun onLoadingFailed(filePath: String?, view: View?, reason: FailReason?) {
        val file = DownloadedFileLocator.getValidCachedFile(filePath)
        file?.delete()
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            val context = second as Context
            ViewHelper.showMessageDialog(context, null, context.resources.getString(R.string.downloading_error))
        }
    }

    /**
     * Unlike a failure, a cancelled load still opens the poster when a valid cached file exists
     * for the url. The error appears only when no such file exists, and the dialog is dismissed in
     * both cases.
     */
    override fun onLoadingCancelled(url: String?, view: View?) {
        val context = second as Context
        val dialog: Dialog? = first as ProgressDialog?
        dialog?.dismiss()
        if (DownloadedFileLocator.getValidCachedFile(url) != null) {
            Navigator.openPosterIfDownloaded(context, third as PosterData)
            return
        }
        ViewHelper.showMessageDialog(context, null, context.resources.getString(R.string.downloading_error))
    }

    override fun onLoadingComplete(url: String?, view: View?, loadedImage: Bitmap?) {
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            Navigator.openPosterIfDownloaded(second as Context, third as PosterData)
        }
    }

    /**
     * Requires init to have run, since second must hold the adjuster and third the track output.
     */
    override fun consume(data: ByteReader) {
        Assertions.checkNotNull(second as TimestampAdjuster?)
        val sdkInt = Util.SDK_INT
        val adjuster = second as TimestampAdjuster
        // Reads the adjuster under its lock so the timestamp and offset come from one consistent
        // state. The value -9223372036854775807 marks that no timestamp has been seen yet and
        // triggers the first-sample fallback. For example, a last timestamp of 2000000 and an
        // offset of 500000 give 2500000.
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimestampUs = adjuster.lastUnadjustedTimestampUs
            if (lastTimestampUs != -9223372036854775807L) lastTimestampUs + adjuster.timestampOffsetUs else adjuster.getFirstSampleTimestampUs()
        }
        val offsetUs = (second as TimestampAdjuster).getTimestampOffsetUs()
        // If either value is still that marker, the data is dropped and nothing is written.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = first as Format
            // The rebuilt Format is stored back in first and announced only when the offset
            // changes. An offset moving from 0 to 1000 therefore causes one format call, and later
            // calls at 1000 cause none.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.setSubsampleOffsetUs(offsetUs)
                val newFormat = builder.build()
                first = newFormat
                (third as TrackOutput).format(newFormat)
            }
            val sampleSize = data.bytesLeft()
            (third as TrackOutput).sampleData(data, sampleSize)
            (third as TrackOutput).sampleMetadata(sampleTimeUs, 1, sampleSize, 0, null)
        }
    }

    fun getUri(): Uri? {
        return first as Uri?
    }

    /**
     * Stores the adjuster, creates the track output that consume writes to, and announces the
     * Format from the mime type constructor at once. The id is generated before trackId is read.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TsPayloadReader.TrackIdGenerator) {
        second = timestampAdjuster
        idGenerator.generateNewId()
        idGenerator.maybeThrowUninitializedError()
        val output = extractorOutput.track(idGenerator.trackId, 5)
        third = output
        output.format(first as Format)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getOrientation(): Int {
        // Rewinds the buffered stream to its mark before parsing, so this method, getOutputType
        // and getOutputBitmap each read from the same start whatever order they are called in.
        // third must hold a non-null parser list.
        val parsers = third as List<ImageHeaderParser>?
        val stream = (first as InputStreamRewinder).bufferedStream
        stream.reset()
        return ImageHeaderParserUtils.getOrientation(parsers!!, stream, second as ArrayPool)
    }

    fun requestPermission() {}

    fun getSourceUri(): Uri? {
        return third as Uri?
    }

    fun getOutputBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (first as InputStreamRewinder).bufferedStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    fun getTag(): Any? {
        return null
    }

    /**
     * third must hold the listener and first a mutable list. Each call appends a new tuple, even
     * for specs that were already added.
     */
    @Suppress("UNCHECKED_CAST")
    fun addAnimatorListener(specs: IntArray?, valueAnimator: ValueAnimator) {
        val state = com.google.android.material.internal.StateListAnimator.Tuple(specs, valueAnimator)
        valueAnimator.addListener(third as SwitchAnimatorListener)
        (first as ArrayList<Any?>).add(state)
    }

    fun releaseResources() {
        val stream = (first as InputStreamRewinder).bufferedStream
        synchronized(stream) {
            stream.fixMarkLimit()
        }
    }

    /**
     * A null value returns before anything is written, though the context is still built.
     * Otherwise the encoder is looked up by exact runtime class, so a class without its own entry
     * throws EncodingException.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        val encoders = first as HashMap<*, *>?
        val context = ProtobufDataEncoderContext(stream, encoders as Map<Class<*>, ObjectEncoder<*>>?, second as Map<Class<*>, com.google.firebase.encoders.ValueEncoder<*>>?, third as ObjectEncoder<Any>?)
        if (value == null) {
            return
        }
        val encoder = encoders!![value.javaClass] as ObjectEncoder<Any>?
            ?: throw EncodingException("No encoder for ${value.javaClass}")
        encoder.encode(value, context)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getOutputType(): ImageHeaderParser.ImageType? {
        val parsers = third as List<ImageHeaderParser>?
        val stream = (first as InputStreamRewinder).bufferedStream
        stream.reset()
        return ImageHeaderParserUtils.getType(parsers!!, stream, second as ArrayPool)
    }

    /**
     * Builds the base source from the three slots, then wraps it by filter type. "0" returns it
     * unwrapped, and "1", "2", "4", "8" and "16" map to modes 1, 4, 0, 3 and 2, so "8" yields a
     * wrapper with mode 3. Any other string returns null.
     */
    fun createBrowseFilter(filterType: String, filterValue: String): SectionAdapter? {
        val browseBase = c_2(
            first as b_2?,
            filterValue, second as BoostPermissions?, third as String?
        )
        return when (filterType) {
            "0" -> browseBase
            "1" -> PresenterFilterSource(browseBase, filterValue, 1)
            "2" -> PresenterFilterSource(browseBase, filterValue, 4)
            "4" -> PresenterFilterSource(browseBase, filterValue, 0)
            "8" -> PresenterFilterSource(browseBase, filterValue, 3)
            "16" -> PresenterFilterSource(browseBase, filterValue, 2)
            else -> {
                ReportingException("Browse Speakers Filter does not exist: $filterType")
                null
            }
        }
    }

    override fun toCompletable(): Completable {
            return Completable.fromAction(ActionRunnable(this, 5))
        }

    override fun onLoadingStarted(filePath: String?, view: View?) {
    }

    /**
     * Fills the slots in the layout the header and bitmap methods read: the rewinder in first, the
     * pool in second and the parser list in third.
     */
    constructor(inputStream: InputStream, parsers: ArrayList<*>, pool: ArrayPool) {
        Preconditions.checkNotNull(pool, "Argument must not be null")
        this.second = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.third = parsers
        first = InputStreamRewinder(inputStream, pool)
    }

    /**
     * Normalizes both mime types. init announces this Format, and consume replaces it whenever the
     * timestamp offset changes.
     */
    constructor(mimeType: String) {
        val builder = Format.Builder()
        builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"))
        builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType))
        first = builder.build()
    }

    constructor()
}
