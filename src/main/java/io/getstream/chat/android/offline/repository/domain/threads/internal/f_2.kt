/*
 * Bundles many unrelated callback roles into one class with two untyped slots, primary and
 * secondary, that each constructor fills for a single role. Every role's methods cast those slots
 * to the types they need, so only the methods matching the constructor that was used can run; the
 * others fail on the cast. The roles include persisting an installation entry as a JSON file,
 * hashing disk cache keys to hex through a pooled digest and an LRU, reporting work state to live
 * data and a future, and a strong/weak bitmap cache. Others cover window inset dispatch to pager
 * children, sizing an extended button, link spans, and reading a transport stream program table.
 * Some slots fill lazily: setTask, handleLink and getInstallationFile set primary on first use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.getstream.chat.android.offline.repository.domain.threads.internal

import app.permission.PermissionAction as LoadActions
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData as m0_2
import androidx.viewpager.widget.ViewPager
import androidx.work.Operation as x_2
import com.google.firebase.FirebaseApp as CoreApp
import androidx.core.graphics.BitmapCompat
import androidx.media3.common.util.ParsableBitArray as BitReader
import com.bumptech.glide.load.Key as DiskCacheKey
import rx.functions.Action0 as Action
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.feed.SizedLruCache
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus
import com.google.gson.TypeAdapter as JsonAdapter
import common.IndexedAction
import app.velrivik.LeadRepository as LeadMatcher
import digest.DigestHolder
import androidx.media3.extractor.ExtractorOutput as ExtractorSink
import fab.SizeSpec
import hex.HexChars
import app.imagecache.DisplayOptions as DisplayOptionsHolder
import app.imagecache.ImageLoaderFactory as ImageLoaders
import com.google.firebase.installations.local.PersistedInstallationEntry as InstallationEntry
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.offline.repository.database.internal.ChatDatabase
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import json.MoshiHolder
import keygen.DigestHolderFactory
import kotlin.reflect.typeOf
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.TimestampAdjuster as TimestampShifter
import app.bitmapcache.BitmapLruCache
import app.bitmapcache.ImageLoadingListener as BitmapStrongCache
import memory.CacheEntry
import app.bitmapcache.CacheKey
import app.bitmapcache.CacheValue as CachedValue
import app.bitmapcache.BitmapStore as WeakBitmapCache
import options.Options
import org.json.JSONException
import org.json.JSONObject
import pools.ObjectPools
import reports.ReportSendTask
import io.getstream.chat.android.client.extensions.internal.isPermanent
import io.getstream.result.Result.Failure as CallFailure
import io.getstream.result.Result as CallResult
import io.getstream.result.Result.Success as CallSuccess
import com.google.firebase.crashlytics.internal.settings.Settings as AppSettings
import spans.MetadataSpan
import spans.SpanCallback
import spans.SpanMetadata
import spans.TrackedSpannable
import androidx.work.Operation.State as OperationState
import supply.ContextSupplier
import supply.Supplier
import supply.SupplierFactory
import app.identity.Identifiable as RequestTask
import androidx.media3.extractor.ts.SectionPayloadReader as SectionPayloadHandler
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator as TrackIdSource
import androidx.media3.extractor.ts.TsExtractor as TransportStreamExtractor
import app.dispatch3.ControllerRef
import app.dispatch3.ObjectPool

/**
 * Implements many single-method interfaces at once; most overrides cast primary or secondary
 * without checking, so an instance answers only the interface its constructor prepared it for.
 */
class f_2 : Predicate<Any>, BitmapStrongCache, SuccessContinuation<Any?, Any?>, SpanCallback,
    OnApplyWindowInsetsListener, LoadActions, SizeSpec, Action, SectionPayloadHandler, SupplierFactory,
    RequestTask {
    /**
     * First slot; its type depends on the constructor, e.g. a File, a digest cache, a live data, a
     * context or a Rect.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; e.g. the app, a digest pool, a future, a bitmap LRU, a ViewPager or an extended
     * button.
     */
    @JvmField
    var secondary: Any? = null

    /** [primary] under the name the memory cache factory sets it by (the weak layer there). */
    var b: Any?
        get() = primary
        set(value) {
            primary = value
        }

    /** [secondary] under the name its setters use (the strong map, the loaded chat settings). */
    var c: Any?
        get() = secondary
        set(value) {
            secondary = value
        }

    /**
     * Plain pair setup: [source] goes to primary and [client] to secondary, the layout that
     * getInstallationFile (app in secondary) and onApplyWindowInsets (Rect in primary, pager in
     * secondary) expect.
     */
    constructor(source: Any?, client: Any?) {
        primary = source
        secondary = client
    }

    /**
     * Same pair in swapped order, [filter] first; the Boolean only picks this overload and is
     * never read.
     */
    constructor(source: Any?, filter: Any?, unused: Boolean) {
        primary = filter
        secondary = source
    }

    /**
     * The two Moshi lookups are made and their results discarded, as is the object built from [db]
     * with arguments 2 and false; only [db] and the object built with 18 are kept.
     */
    constructor(db: ChatDatabase) {
        val moshi = MoshiHolder.moshi
        com.bumptech.glide.d_2.a(moshi, typeOf<List<String>>())
        com.bumptech.glide.d_2.a(moshi, typeOf<List<ChannelUserReadEntity>>())
        primary = db
        io.getstream.chat.android.offline.repository.domain.channelconfig.internal.b_2(db, 2, false)
        secondary = io.getstream.chat.android.offline.repository.domain.channel.internal.e_2(db, 18)
    }

    /**
     * [maxSize] works as a selector, not a size: 26 stores only the given context, while any other
     * value, e.g. 5, stores the application context plus a new Options, the pair getSupplier
     * reads.
     */
    constructor(context: Context, maxSize: Int) {
        when (maxSize) {
            26 -> {
                primary = context
            }
            else -> {
                val options = Options(7, 0.toByte())
                // The application context lives as long as the process, so keeping it instead of
                // the given context holds no shorter-lived component.
                primary = context.applicationContext
                secondary = options
            }
        }
    }

    /**
     * Selector again: 17 builds the live data and future pair for setWorkResult, 13 keeps both
     * Moshi lookup results (parseList uses the first as a JSON adapter), 19 builds the digest
     * cache and pool, and any other value sets up image loading.
     */
    constructor(maxSize: Int) {
        when (maxSize) {
            17 -> {
                primary = m0_2<Any>()
                secondary = androidx.work.impl.utils.futures.SettableFuture.create<Any>()
                // Runs after both slots are set, because setWorkResult casts both; the live data
                // starts at IN_PROGRESS while the future stays pending.
                setWorkResult(x_2.IN_PROGRESS)
            }
            13 -> {
                val moshi = MoshiHolder.moshi
                primary = com.bumptech.glide.d_2.a(moshi, typeOf<List<String>>())
                secondary = com.bumptech.glide.d_2.a(moshi, typeOf<List<ChannelUserReadEntity>>())
            }
            19 -> {
                // Cache of finished hex digests keyed by disk cache key, read and filled by
                // getOrComputeDigest.
                primary = SizedLruCache(1000L)
                // Thread-safe pool of digest holders from the factory, borrowed and returned by
                // computeHexDigest.
                secondary = ObjectPools.threadSafe(10, DigestHolderFactory())
            }
            else -> {
                // Display options turn on disk and memory caching and clear the target view before
                // each load; they are kept in a holder in secondary.
                primary = ImageLoaders.getLoader(0)
                val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                builder.cacheOnDisk(true)
                builder.cacheInMemory(true)
                builder.resetViewBeforeLoading(true)
                val holder = DisplayOptionsHolder()
                holder.options = builder.build()
                secondary = holder
            }
        }
    }

    /**
     * Leaves both slots null, a valid start for setTask and handleLink, which fill primary on
     * first use.
     */
    constructor()

    /** Appends [task] to the chain held as head ([primary]) and tail ([secondary]). */
    fun setTask(task: com.permissionx.guolindev.request.BaseTask) {
        // The first task becomes the head and is never replaced: adding A then B gives primary =
        // A, A.next = B, secondary = B.
        if (primary as com.permissionx.guolindev.request.BaseTask? == null) {
            primary = task
        }
        // With no tail yet, the null check skips linking and the task only becomes head and tail.
        val secondary1 = secondary as com.permissionx.guolindev.request.BaseTask?

        secondary1?.next = task

        secondary = task
    }

    /** Digests [key] with a pooled message digest and returns the result as hex. */
    fun computeHexDigest(key: DiskCacheKey): String {
        // A pooled holder keeps concurrent callers off one MessageDigest, which is not
        // thread-safe; the finally block returns it even when the key throws.
        val pool = secondary as ObjectPool
        val holder = pool.acquire() as DigestHolder
        val hex: String
        try {
            // The key writes its bytes into the digest; digest() then completes the hash and
            // resets the digest for the next borrower.
            key.updateDiskCacheKey(holder.messageDigest)
            val bytes = holder.messageDigest.digest()
            val hexChars = HexChars.buffer
            // The hex buffer is shared by all callers, so it stays locked until its contents are
            // copied into the String.
            synchronized(hexChars) {
                for (i in bytes.indices) {
                    val v = bytes[i].toInt()
                    val offset = i * 2
                    val digits = HexChars.digits
                    // Each byte gives two digits, high nibble first: byte 0xAB arrives as v = -85,
                    // (v and 0xFF) ushr 4 = 10 and v and 0x0F = 11, written at offsets 2i and
                    // 2i+1.
                    hexChars[offset] = digits[(v and 0xFF) ushr 4]
                    hexChars[offset + 1] = digits[v and 0x0F]
                }
                // The String takes the whole buffer, so it is just this digest's hex only when the
                // buffer is exactly twice the digest length.
                hex = String(hexChars)
            }
        } finally {
            pool.release(holder)
        }
        return hex
    }

    /**
     * Drops both references; methods that cast a slot fail until it is set again.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Builds the file path once from the app in secondary and caches it in primary; the second
     * null check inside the lock stops two first callers from both building it.
     */
    fun getInstallationFile(): File {
        if (primary as File? == null) {
            synchronized(this) {
                if (primary as File? == null) {
                    val firebaseApp = secondary as CoreApp
                    // Throws for a deleted app before any path is built.
                    firebaseApp.checkNotDeleted()
                    val context = firebaseApp.applicationContext
                    val filesDir = context.filesDir
                    // The app's persistence key in the name gives each app instance its own file.
                    val fileName = "PersistedInstallation." + (secondary as CoreApp).persistenceKey + ".json"

                    primary = File(filesDir, fileName)
                }
            }
        }
        return primary as File
    }

    /** Returns the cached hex digest of [key], computing and caching it when missing. */
    fun getOrComputeDigest(key: DiskCacheKey): String {
        // Looks up under the cache lock, hashes outside it so hashing does not block other
        // lookups, then stores under the lock; two threads missing the same key both hash, and the
        // later put stores an equal value.
        var retval: String?

        synchronized(primary as SizedLruCache) {
            retval = (primary as SizedLruCache).get(key) as String?
        }

        if (retval == null) {
            retval = computeHexDigest(key)
        }

        synchronized(primary as SizedLruCache) {
            (primary as SizedLruCache).put(key, retval)
            // Returning inside synchronized still releases the lock on exit.
            return retval!!
        }
    }

    /**
     * Any JSON or IO failure, a failed rename included, is caught and ends the save without a
     * signal, leaving the previous file in place.
     */
    fun saveInstallation(persistedInstallationEntry: InstallationEntry) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", persistedInstallationEntry.firebaseInstallationId)
            // Status is stored as its enum ordinal, and loadInstallation maps it back with
            // values()[ordinal], so reordering RegistrationStatus changes what stored files mean.
            jsonObject.put("Status", persistedInstallationEntry.registrationStatus.ordinal)
            jsonObject.put("AuthToken", persistedInstallationEntry.authToken)
            jsonObject.put("RefreshToken", persistedInstallationEntry.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", persistedInstallationEntry.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", persistedInstallationEntry.expiresInSecs)
            jsonObject.put("FisError", persistedInstallationEntry.fisError)
            // Write to a temporary file first, then rename it to the installation file.

            val firebaseApp = secondary as CoreApp
            firebaseApp.checkNotDeleted()

            // The temp file sits in the same files directory as the target, and the target is
            // replaced only once the full text is written.
            val file = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.applicationContext.filesDir)
            val out = FileOutputStream(file)
            out.write(jsonObject.toString().toByteArray(charset("UTF-8")))
            out.close()

            // getInstallationFile supplies the rename target and builds the path on first use.
            if (!file.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * Every state is posted to the live data, which postValue allows from any thread; only SUCCESS
     * (with the state) or FAILURE (with its throwable) complete the future, so IN_PROGRESS leaves
     * it pending.
     */
    fun setWorkResult(result: OperationState) {
        val mLiveData = primary as m0_2<Any>

        val mFuture = secondary as androidx.work.impl.utils.futures.SettableFuture<Any>

        mLiveData.postValue(result)

        if (result is OperationState.SUCCESS) {
            mFuture.set(result)
            return
        }
        if (result is OperationState.FAILURE) {
            mFuture.setException(result.throwable)
        }
    }

    /**
     * Reads the whole file in 16384-byte chunks; a missing, unreadable or malformed file becomes
     * an empty JSON object, so every field below falls back to its default.
     */
    fun loadInstallation(): InstallationEntry {
        val builder = ByteArrayOutputStream()
        val buffer: ByteArray = ByteArray(16384)

        val persistedInstallationContents: JSONObject = try {
            FileInputStream(getInstallationFile()).use { input ->
                while (true) {
                    val numRead = input.read(buffer, 0, 16384)
                    if (numRead < 0) break
                    builder.write(buffer, 0, numRead)
                }
                JSONObject(builder.toString())
            }
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ignored: JSONException) {
            JSONObject()
        }

        // A null fallback keeps an absent key as null rather than as text.
        val fid =
            persistedInstallationContents.optString("Fid", /* fallback= */null)
        // With an empty object the entry ends with ATTEMPT_MIGRATION, null ids, tokens and error,
        // and zero times.
        val defaultStatus = RegistrationStatus.ATTEMPT_MIGRATION
        val updateStatus = persistedInstallationContents.optInt(
            "Status", /* fallback= */
            defaultStatus.ordinal
        )
        val authToken =
            persistedInstallationContents.optString("AuthToken", /* fallback= */null)
        val refreshToken =
            persistedInstallationContents.optString("RefreshToken", /* fallback= */null)
        val creationTime = persistedInstallationContents.optLong(
            "TokenCreationEpochInSecs",  /* fallback= */
            0L
        )
        val expiresIn = persistedInstallationContents.optLong(
            "ExpiresInSecs",  /* fallback= */
            0L
        )
        val fisError = persistedInstallationContents.optString("FisError", /* fallback= */null)

        // Start from the default entry values, then apply what was read.
        val entryBuilder = InstallationEntry.builder()
        entryBuilder.setTokenCreationEpochInSecs(0L)
        entryBuilder.setRegistrationStatus(defaultStatus)
        entryBuilder.setExpiresInSecs(0L)
        entryBuilder.setFirebaseInstallationId(fid)
        // These setters override the defaults just above; a stored Status of 2 selects
        // RegistrationStatus.values()[2].
        entryBuilder.setRegistrationStatus(RegistrationStatus.values()[updateStatus])
        entryBuilder.setAuthToken(authToken)
        entryBuilder.setRefreshToken(refreshToken)
        entryBuilder.setTokenCreationEpochInSecs(creationTime)
        entryBuilder.setExpiresInSecs(expiresIn)
        entryBuilder.setFisError(fisError)
        return entryBuilder.build()
    }

    @Throws(IOException::class)
    fun parseList(data: String?): List<*>? {
        // Null, empty and the literal text null all give an empty list without reaching the
        // adapter; other text goes to the adapter in primary, whose parsing can throw IOException.
        return if (data == null || data.isEmpty() || data == "null") {
            emptyList<Any?>()
        } else {
            (primary as JsonAdapter<List<*>>).fromJson(data)
        }
    }

    companion object {
        /**
         * Returns a copy of [message] where reactions with the same id as [reaction] get the new
         * sync status in both ownReactions and latestReactions; reactions are matched by id alone,
         * and all others pass through unchanged.
         */
        @JvmStatic
        fun withUpdatedReactionStatus(
            message: Message,
            reaction: Reaction,
            reactionSyncStatus: CallResult<*>
        ): Message {
            return message.copy(
                ownReactions = message.ownReactions.map { ownReaction ->
                    if (ownReaction.id == reaction.id) {
                        ownReaction.copyWithSyncStatus(reactionSyncStatus)
                    } else {
                        ownReaction
                    }
                },
                latestReactions = message.latestReactions.map { latestReaction ->
                    if (latestReaction.id == reaction.id) {
                        latestReaction.copyWithSyncStatus(reactionSyncStatus)
                    } else {
                        latestReaction
                    }
                },
            )
        }

        @JvmStatic
        fun Reaction.copyWithSyncStatus(reactionSyncStatus: CallResult<*>): Reaction {
            // Success maps to COMPLETED; a failure maps to FAILED_PERMANENTLY when its error
            // counts as permanent, otherwise to SYNC_NEEDED.
            val syncStatus = when (reactionSyncStatus) {
                is CallSuccess<*> -> SyncStatus.COMPLETED
                is CallFailure -> if (reactionSyncStatus.value.isPermanent()) {
                    SyncStatus.FAILED_PERMANENTLY
                } else {
                    SyncStatus.SYNC_NEEDED
                }
            }
            // copy returns a new reaction and leaves the receiver as it was.
            return copy(syncStatus = syncStatus)
        }
    }

    override fun test(t: Any): Boolean {
        val cached = primary as LeadMatcher
        val lead = t as Lead
        // Compares the lead's org with the search text in secondary, using the repository in
        // primary; a null search text is passed on as is.
        return LeadMatcher.matchesSearch(cached, lead.org, secondary as String?)
    }

    /**
     * Runs once settings have loaded: with null settings it logs a warning and completes with
     * null; otherwise it logs app exception events, sends reports on the executor in primary, then
     * marks unsent reports as handled, in that order.
     */
    override fun then(then: Any?): Task<Any?> {
        val settingsOrNull = then as AppSettings?

        val appManager = secondary as ReportSendTask

        if (settingsOrNull == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            // Completing with a null result rather than failing lets the task chain go on with no
            // reports sent.
            return Tasks.forResult(null)
        }

        val controllerRef = appManager.controllerRef as ControllerRef

        (controllerRef.controller as CrashlyticsController).logAnalyticsAppExceptionEvents()

        (controllerRef.controller as CrashlyticsController).reportingCoordinator.sendReports(
            primary as Executor,
            null
        )

        (controllerRef.controller as CrashlyticsController).unsentReportsHandled.trySetResult(
            null
        )

        return Tasks.forResult(null)
    }

    /**
     * Lets the view take insets first; whatever remains is recorded in the Rect from primary,
     * dispatched to every pager child, and lowered per side to the smallest inset any child left.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val vp = secondary as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(v, insets)
        if (applied.isConsumed) {
            // Nothing is left to dispatch once the insets are consumed
            return applied
        }
        val contentInsets =
            primary as Rect
        // The Rect is reused across calls, so each call first overwrites it with the current
        // insets.
        contentInsets.left = applied.getSystemWindowInsetLeft()
        contentInsets.top = applied.getSystemWindowInsetTop()
        contentInsets.right =
            applied.getSystemWindowInsetRight()
        contentInsets.bottom =
            applied.getSystemWindowInsetBottom()
        // Otherwise, we'll dispatch to our children
        val childCount: Int = vp.getChildCount()
        for (i in 0 until childCount) {
            val cl: View = vp.getChildAt(i)
            val cappliedInsets: WindowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(cl, applied)
            // Copy any contents' minimum inset back
            contentInsets.left = minOf(cappliedInsets.getSystemWindowInsetLeft(), contentInsets.left)
            contentInsets.top = minOf(cappliedInsets.getSystemWindowInsetTop(), contentInsets.top)
            contentInsets.right = minOf(cappliedInsets.getSystemWindowInsetRight(), contentInsets.right)
            contentInsets.bottom = minOf(cappliedInsets.getSystemWindowInsetBottom(), contentInsets.bottom)
        }
        // Now we return a modified copy of the insets
        return applied.replaceSystemWindowInsets(
            contentInsets.left, contentInsets.top,
            contentInsets.right, contentInsets.bottom
        )
    }

    /**
     * Height of the extended button: MATCH_PARENT fills the parent, WRAP_CONTENT or 0 uses the
     * wrapped height from the spec in primary, and any other originalHeight is taken as a fixed
     * height.
     */
    override fun getHeight(): Int {
        val child = primary as SizeSpec

        val visibleParent = secondary as ExtendedFloatingActionButton

        val layoutParamsHeight = visibleParent.originalHeight
        when {
            layoutParamsHeight == ViewGroup.LayoutParams.MATCH_PARENT -> {
                val parent = visibleParent.parent
                if (parent !is View) {
                    // Without a parent view, fall back to the wrapped height.
                    return child.getHeight()
                }

                val parentThatMatches = parent.layoutParams
                // A parent that wraps its content has no fixed height to fill, so the button's
                // wrapped height is used.
                if (parentThatMatches != null &&
                    parentThatMatches.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ) {
                    return child.getHeight()
                }

                val parentMeasuredHeight = parent.height
                val parentPadding = parent.paddingTop + parent.paddingBottom
                val visibleParentMarginLayout: ViewGroup.MarginLayoutParams? =
                    visibleParent.layoutParams as? ViewGroup.MarginLayoutParams

                val parentMarginLayout =
                    visibleParentMarginLayout?.let { layout ->
                        layout.topMargin + layout.bottomMargin
                    } ?: 0

                // E.g. parent 600 high, padding 8 + 8, margins 16 + 16: 600 − 32 − 16 = 552.
                return parentMeasuredHeight - parentMarginLayout - parentPadding
            }
            layoutParamsHeight == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParamsHeight == 0 -> {
                return child.getHeight()
            }
            else -> {
                return layoutParamsHeight
            }
        }
    }

    /**
     * Unlike getHeight, width always tries to fill the parent, falling back to the wrapped width
     * only without a parent view or under a wrap_content parent.
     */
    override fun getWidth(): Int {
        val child = primary as SizeSpec

        val visibleParent = secondary as ExtendedFloatingActionButton

        val parent = visibleParent.parent
        if (parent !is View) {
            // Without a parent view, fall back to the wrapped width.
            return child.getWidth()
        }

        val parentThatMatches = parent.layoutParams
        if (parentThatMatches != null &&
            parentThatMatches.width == ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            return child.getWidth()
        }

        val parentMeasuredWidth = parent.width - parent.paddingLeft - parent.paddingRight
        val visibleParentMarginLayout: ViewGroup.MarginLayoutParams? =
            visibleParent.layoutParams as? ViewGroup.MarginLayoutParams

        val parentMarginLayout =
            visibleParentMarginLayout?.let { layout ->
                layout.leftMargin + layout.rightMargin
            } ?: 0

        // E.g. parent 360 wide, padding 16 + 16, margins 16 + 16: 328 − 32 = 296.
        return parentMeasuredWidth - parentMarginLayout
    }

    /**
     * Start and end padding for the extended state come straight from the button's extended
     * paddings.
     */
    override fun getPaddingStart(): Int {
        return (secondary as ExtendedFloatingActionButton).extendedPaddingStart
    }

    override fun getPaddingEnd(): Int {
        return (secondary as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    /**
     * The text handleLink built, or null when no link got a span.
     */
    override fun getResult(): Any? {
        return primary as TrackedSpannable?
    }

    /**
     * Width always matches the parent; an originalHeight of 0 becomes WRAP_CONTENT, and any other
     * value is kept.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val visibleParent = secondary as ExtendedFloatingActionButton

        val layoutParamsHeight = visibleParent.originalHeight

        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (layoutParamsHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else layoutParamsHeight
        )
    }

    /**
     * The same request code, 1, for every instance.
     */
    override fun getRequestCode(): Int {
        return 1
    }

    /**
     * Builds an IndexedAction around this object with 15; fromAction runs nothing until the
     * Completable is subscribed.
     */
    override fun toCompletable(): Completable {
        return Completable.fromAction(IndexedAction(this, 15))
    }

    /**
     * Starts the scanner activity from the activity in primary through the launcher in secondary,
     * so the scan result reaches that launcher's callback.
     */
    override fun launchScanner() {
        val activity = primary as JanusLoadActivity

        @Suppress("UNCHECKED_CAST")
        val mStartForResult = secondary as ResultLauncher<Intent>

        val intent =
            Intent(activity, JanusQrScannerActivity::class.java)

        mStartForResult.launch(intent)
    }

    override fun reloadPage() {
        (primary as JanusLoadActivity).reload()
    }

    /** Runs the wrapped action unless the owning worker is already unsubscribed. */
    override fun call() {
        if ((secondary as rx.Scheduler.Worker).isUnsubscribed) {
            return
        }

        (primary as Action).call()
    }

    /**
     * Trims the bitmap LRU by memory pressure: TRIM_MEMORY_BACKGROUND and above empty it; levels
     * from RUNNING_LOW up to, but not including, UI_HIDDEN halve it (size 80 becomes 40);
     * RUNNING_MODERATE and UI_HIDDEN leave it as it is.
     */
    override fun onCountChanged(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            (secondary as BitmapLruCache).evictAll()
        } else if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            (secondary as BitmapLruCache).trimToSize((secondary as BitmapLruCache).size() / 2)
        }
    }

    /**
     * Only the strong LRU is checked here; the weak store in primary is not consulted, so a miss
     * returns null.
     */
    override fun getCachedBitmap(key: CacheKey?): CachedValue? {
        val value = (secondary as BitmapLruCache).get(key) as CacheEntry?
        return if (value != null) {
            CachedValue(value.bitmap, value.extras)
        } else {
            null
        }
    }

    /** Keeps entries that fit in the strong cache; larger ones go to the weak cache. */
    override fun onBitmapReady(key: CacheKey, bitmap: Bitmap, extrasMap: Map<*, *>) {
        val size = BitmapCompat.getAllocationByteCount(bitmap)
        // A bitmap bigger than the whole LRU could never stay in it, so it goes to the weak store,
        // e.g. 6 MB against a 4 MB limit; removing the key first stops getCachedBitmap from
        // returning an older bitmap for it.
        if (size <= (secondary as BitmapLruCache).maxSize()) {
            (secondary as BitmapLruCache).put(key, CacheEntry(bitmap, extrasMap, size))
        } else {
            (secondary as BitmapLruCache).remove(key)
            (primary as WeakBitmapCache).put(key, bitmap, extrasMap, size)
        }
    }

    override fun handleLink(
        originalText: CharSequence,
        start: Int,
        end: Int,
        linkType: SpanMetadata
    ): Boolean {
        // Entries carrying flag 4 are left without a span.
        if ((linkType.flags and 4) > 0) {
            return true
        }

        // The span holder is created on the first link only and reused, so all links land on one
        // text; a Spannable is passed in as it is, while plain text is copied into a
        // SpannableString.
        if (primary as TrackedSpannable? == null) {
            primary = TrackedSpannable(
                if (originalText is Spannable) originalText else SpannableString(originalText)
            )
        }

        val fullLinkSpan = MetadataSpan(linkType)
        (primary as TrackedSpannable).setSpan(
            fullLinkSpan,
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Reports true on both paths, skipped links included.
        return true
    }

    /**
     * Needs a context in primary and an Options in secondary, the pair the context constructor
     * sets for any selector but 26.
     */
    override fun getSupplier(): Supplier {
        return ContextSupplier(primary as Context, (secondary as Options).resolve())
    }

    /** Reads a program association section and registers a reader for every program map PID. */
    override fun consume(data: ByteReader) {
        val extractor = secondary as TransportStreamExtractor
        val payloadReaders = extractor.tsPayloadReaders
        val scratch = primary as BitReader
        // Accepts only table id 0 with the section syntax bit set: the first byte must be 0 and
        // the top bit of the next must be 1.
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // Skips the rest of the 8-byte header: the low byte of the section length, transport
        // stream id, version, section number and last section number.
        data.skipBytes(6)
        // Each remaining 4 bytes is one program entry, so 12 bytes left gives 3 entries.
        val programCount = data.bytesLeft() / 4
        for (i in 0 until programCount) {
            data.readBytes(scratch.data, 0, 4)
            scratch.setPosition(0)
            // Entry layout is a 16-bit program number, 3 reserved bits, then a 13-bit PID; program
            // 0 carries the network PID, which is skipped, and any other number carries a program
            // map PID.
            val programNumber = scratch.readBits(16)
            scratch.skipBits(3)
            if (programNumber == 0) {
                scratch.skipBits(13)
            } else {
                val pid = scratch.readBits(13)
                // Only a PID without a reader gets one, so a PID listed twice counts once in
                // remainingPmts.
                if (payloadReaders.get(pid) == null) {
                    payloadReaders.put(pid, SectionReader(extractor.PmtReader(pid)))
                    extractor.remainingPmts++
                }
            }
        }
        // Drops the reader on PID 0, where this table arrives, once the table has been read.
        payloadReaders.remove(0)
    }

    /**
     * Nothing to set up here; consume gets the extractor and the bit reader from the slots.
     */
    override fun init(
        timestampAdjuster: TimestampShifter,
        extractorOutput: ExtractorSink,
        idGenerator: TrackIdSource
    ) {
    }
}
