/*
 * Gathers many unrelated helpers into one class that keeps a numeric kind and three untyped slots,
 * and each constructor fills those slots for one role: view-model lookup, Coil request options and
 * network watching, emoji matching and deletion, Glide pools and active-resource tracking,
 * Crashlytics event logging, window-layout relay, a chat web socket, floating-button sizing, and
 * sync records for presentations, app users and feed comments. Each method casts the slots to the
 * types that its matching constructor stored, so a method only works on an instance built by that
 * constructor; on any other instance the cast throws. Only getHeight, getWidth and toString branch
 * on kind. All state that methods share lives in the slots, such as the latch that logEvent
 * installs and onEvent counts down, or the reference map that activate and cleanupActiveReference
 * both guard with this instance's lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.dispatch3

import coil.util.allowInexactSize

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.ExtensionInterfaceCompat
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.WorkDatabase_Impl
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import coil.util.isHardware
import bookmark.Bookmarkable
import bookmark.BookmarkableFactory
import coil.RealImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.request.Options
import coil.size.Scale
import coil.util.HardwareBitmapService
import coil.util.LimitedFileDescriptorHardwareBitmapService
import coil.util.SystemCallbacks
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationManager
import com.velnevio.mydefaultpname.presentations.PresentationSync
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncFile
import com.velnevio.mydefaultpname.sync.SyncParam
import com.google.android.datatransport.Priority
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.installations.remote.TokenResult.ResponseCode
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import app.dispatch.EntityDao
import emoji.DefaultGlyphChecker
import emoji.MatchState as EmojiMetadata
import emoji.EmojiNode
import emoji.EmojiProcessCallback
import androidx.emoji2.text.EmojiSpan
import emoji.EmojiStateMachine
import engine.CleanupThreadFactory
import com.bumptech.glide.load.engine.EngineResource
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference
import exclusions.MarkExclusionCallback
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import fab.SizeSpec as ButtonSize
import com.bumptech.glide.util.pool.FactoryPools.Factory as PoolFactory
import com.bumptech.glide.util.pool.FactoryPools.Poolable
import com.bumptech.glide.util.pool.FactoryPools.Resetter
import frames.FrameCallbackAdapter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory as ViewModelKeys
import app.permission.PermissionAction as ActionListener
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options as ResourceOptions
import logging.Logger
import app.navigation.Navigator
import network.ConnectivityCallback
import coil.network.NetworkObserver
import okhttp3.WebSocket
import androidx.core.graphics.PaintCompat as PaintGlyphs
import parsing.ChatParser
import androidx.core.util.Pools.Pool
import androidx.core.util.Pools.SynchronizedPool
import coil.size.Size
import coil.size.Dimension.Undefined as UndefinedDimension
import sockets.SocketCreator
import androidx.emoji2.text.EmojiCompat.SpanFactory
import util.StringUtils
import syncing.SyncDataManager
import coil.target.ViewTarget
import com.google.firebase.installations.remote.AutoValue_TokenResult as TokenResultValue
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder as GifBytesTranscoder
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.datatransport.runtime.AutoValue_TransportContext as TransportContextValue
import viewbinding.ViewBindings
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.sql.SQLException
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass

class ViewModelProviderImpl : ResourceTranscoder<Drawable, ByteArray>, BookmarkableFactory, Bookmarkable, AnalyticsEventLogger,
                              AnalyticsEventReceiver, NetworkObserver, Pool<Any?>, ActionListener, ImageAware, ButtonSize {
    /**
     * Tag set by each constructor. getHeight, getWidth and toString branch on it; every other
     * method ignores it and relies on the slot types instead.
     */
    @JvmField
    var kind = 0
    /**
     * First slot, whose type depends on the constructor: for example a ViewModelStore for kind 26,
     * a ConnectivityManager for kind 17, or the class name for kind 15.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot: for example the ViewModelProvider.Factory, the SystemCallbacks, the
     * ReentrantLock, or the plain lock object that logEvent synchronizes on.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot: for example the default CreationExtras, the HardwareBitmapService, the weak
     * layout map, or the latch that logEvent swaps in and clears.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Leaves all three slots null, so they must be assigned through the public fields before
     * calling any method that casts them.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Keeps the two views and the container in order; root only selects this overload and is not
     * stored.
     */
    constructor(root: ViewGroup?, firstView: View?, secondView: View?, container: ViewGroup?, kind: Int) {
        this.kind = kind
        primary = firstView
        secondary = secondView
        tertiary = container
    }

    /**
     * Fills the slots directly from the matching parameters.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Same result as the previous constructor with a different parameter order; marker only
     * selects this overload and is not stored.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Wires Coil's loader and system callbacks. Tertiary receives the HardwareBitmapService that
     * both buildRequest and resolvePolicy consult before keeping a hardware config.
     */
    constructor(imageLoader: RealImageLoader, systemCallbacks: SystemCallbacks) {
        kind = 10
        primary = imageLoader
        secondary = systemCallbacks
        val sdk = Build.VERSION.SDK_INT
        // Hardware bitmaps need API 26+ and a device that is not blocked; API 26 and 27 are limited.
        tertiary = if (sdk >= 26 && !coil.util.IS_DEVICE_BLOCKED) {
            // Example: on API 28 with an unblocked device, the immutable service is built with
            // true; on API 26 or 27, the limited file-descriptor service is used and takes the
            // loader's logger.
            if (sdk != 26 && sdk != 27) coil.util.ImmutableHardwareBitmapService(true) else LimitedFileDescriptorHardwareBitmapService(imageLoader.logger)
        } else {
            // Below API 26, or on a blocked device, the immutable service is built with false.
            coil.util.ImmutableHardwareBitmapService(false)
        }
    }

    /**
     * Keeps the database and two prepared delete statements, each taken from a separate
     * WorkProgressDao_Impl. The insertion adapter read first is not stored.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        androidx.work.impl.model.WorkProgressDao_Impl(database).__insertionAdapterOfWorkProgress
        secondary = androidx.work.impl.model.WorkProgressDao_Impl(database).__preparedStmtOfDelete
        tertiary = androidx.work.impl.model.WorkProgressDao_Impl(database).__preparedStmtOfDeleteAll
    }

    /**
     * Sets up active-resource tracking. Primary maps keys to weak references, secondary is the
     * queue those references are registered with, and a task built from this instance is submitted
     * to a new single-thread executor that uses CleanupThreadFactory.
     */
    constructor() {
        kind = 27
        val executor = Executors.newSingleThreadExecutor(CleanupThreadFactory(0))
        primary = HashMap<Key, ResourceWeakReference>()
        secondary = ReferenceQueue<EngineResource<*>>()
        executor.execute(androidx.media.a_2(this, 20))
    }

    /**
     * Holds exactly what getViewModel needs: the store, the factory, and the default extras copied
     * into every creation.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        kind = 26
        primary = store
        secondary = factory
        tertiary = defaultExtras
    }

    /**
     * The shared flow buffers up to 100 extra emissions without suspending the emitter. The socket
     * returned by socketCreator is kept in tertiary for close.
     */
    constructor(parser: ChatParser, socketCreator: SocketCreator) {
        kind = 20
        primary = parser
        secondary = kotlinx.coroutines.flow.MutableSharedFlow<Any?>(extraBufferCapacity = 100)
        tertiary = socketCreator.invoke(io.getstream.chat.android.client.socket.p0(this)) as WebSocket?
    }

    /**
     * Stores root, the avatar view and the container. imageView and progressBar are accepted but
     * not kept.
     */
    constructor(root: ConstraintLayout?, imageView: ImageView?, avatarView: ShapeableImageView?, container: FrameLayout?, progressBar: ProgressBar?) {
        kind = 6
        primary = root
        secondary = avatarView
        tertiary = container
    }

    /**
     * A null scaleType is rejected here because getScaleType returns it unchecked. getId, getWidth
     * and getHeight read the uri and the size stored here.
     */
    constructor(imageUri: String?, imageSize: com.nostra13.universalimageloader.core.assist.ImageSize?, scaleType: ViewScaleType?) {
        kind = 23
        if (scaleType == null) {
            throw IllegalArgumentException("scaleType must not be null")
        }
        primary = imageUri
        secondary = imageSize
        tertiary = scaleType
    }

    /**
     * Secondary is a fresh object that serves only as logEvent's lock, so concurrent logEvent
     * calls run one after another.
     */
    constructor(eventLogger: com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger?) {
        kind = 16
        secondary = Any()
        primary = eventLogger
    }

    /**
     * Registers the callback at construction for networks with capability 12, and shutdown is the
     * matching unregister. Tertiary keeps the callback so that shutdown can pass the same
     * instance.
     */
    constructor(connectivityManager: ConnectivityManager, systemCallbacks: SystemCallbacks) {
        kind = 17
        primary = connectivityManager
        secondary = systemCallbacks
        val callback = ConnectivityCallback(this, 0)
        tertiary = callback
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
    }

    /**
     * The slots must be filled before the loop, because matchEmojiSequence reads the trie root
     * from secondary and the glyph checker from tertiary. Each excluded sequence is matched with
     * processAll true and a limit of one emoji, and MarkExclusionCallback receives the result.
     */
    constructor(metadataRepo: MixedTaskHolder, spanFactory: SpanFactory, glyphChecker: DefaultGlyphChecker, exclusions: Set<*>) {
        kind = 19
        primary = spanFactory
        secondary = metadataRepo
        tertiary = glyphChecker
        if (!exclusions.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            for (codePoints in exclusions as Set<IntArray>) {
                // Each exclusion is an IntArray of code points, so a supplementary code point
                // becomes two chars in the string.
                val sequence = String(codePoints, 0, codePoints.size)
                val callback = MarkExclusionCallback(sequence, 7, false)
                matchEmojiSequence(sequence, 0, sequence.length, 1, true, callback)
            }
        }
    }

    /**
     * Secondary and tertiary start as the same empty ValueHolder. toString prints from secondary's
     * next link, so this head never appears in the output.
     */
    constructor(className: String?) {
        kind = 15
        val holder = com.google.common.base.MoreObjects.ToStringHelper.ValueHolder()
        secondary = holder
        tertiary = holder
        primary = className
    }

    /**
     * Choreographer.getInstance needs a thread with a Looper, so this constructor must run on such
     * a thread. Tertiary holds a frame callback bound to this instance.
     */
    constructor(owner: com.google.firebase.sessions.settings.a_2?, marker: Char) {
        kind = 18
        primary = owner
        secondary = Choreographer.getInstance()
        tertiary = FrameCallbackAdapter(this)
    }

    /**
     * The lock and the weak map back onLayoutChanged. Because the keys are weak, an activity's
     * entry can be dropped once nothing else holds that activity.
     */
    constructor(callbackInterface: ExtensionInterfaceCompat.ExtensionCallbackInterface) {
        kind = 1
        primary = callbackInterface
        secondary = ReentrantLock()
        tertiary = WeakHashMap<Activity, WindowLayoutInfo>()
    }

    companion object {
        /**
         * Inflates the suggestion list into layout and looks up the three children in order.
         * missingId always names the first child not found, and the exception reports it. Example:
         * if the title is found but the card is not, the message names suggestionsCardView. On
         * success the result has kind 9 with title, card and recycler in primary, secondary and
         * tertiary.
         */
        @JvmStatic
        fun inflateSuggestionList(inflater: LayoutInflater, layout: FrameLayout): ViewModelProviderImpl {
            inflater.inflate(R.layout.stream_ui_suggestion_list_view, layout)
            var missingId = R.id.commandsTitleTextView
            val titleView = ViewBindings.findChildViewById(R.id.commandsTitleTextView, layout) as TextView?
            if (titleView != null) {
                missingId = R.id.suggestionsCardView
                val cardView = ViewBindings.findChildViewById(R.id.suggestionsCardView, layout) as MaterialCardView?
                if (cardView != null) {
                    missingId = R.id.suggestionsRecyclerView
                    val recyclerView = ViewBindings.findChildViewById(R.id.suggestionsRecyclerView, layout) as RecyclerView?
                    if (recyclerView != null) {
                        return ViewModelProviderImpl(layout, titleView, cardView, recyclerView, 9)
                    }
                }
            }
            val resourceName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * A config that is not hardware always passes. A hardware config passes only when the
         * request allows hardware and either its target is not a ViewTarget, or that view is
         * detached or hardware accelerated. Example: an attached, software-rendered view makes it
         * return false.
         */
        @JvmStatic
        fun isConfigValidForHardware(request: ImageRequest, config: Bitmap.Config): Boolean {
            if (config.isHardware) {
                if (request.allowHardware) {
                    val target = request.target
                    if (target !is ViewTarget<*>) {
                        return true
                    }
                    val view: View = target.view
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        /**
         * Uses isOnline for the network that changed and asks the manager for capability 12 on
         * each other network, stopping at the first online one. Example: if the changed network
         * drops but another network has the capability, true is still reported. If network is not
         * in allNetworks, isOnline is never consulted.
         */
        @JvmStatic
        fun onConnectivityChange(observer: ViewModelProviderImpl, network: Network, isOnline: Boolean) {
            val allNetworks = (observer.primary as ConnectivityManager).allNetworks
            var anyOnline = false
            for (other in allNetworks) {
                val online = if (other == network) {
                    isOnline
                } else {
                    val capabilities = (observer.primary as ConnectivityManager).getNetworkCapabilities(other)
                    capabilities != null && capabilities.hasCapability(12)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            (observer.secondary as SystemCallbacks).onConnectivityChange(anyOnline)
        }

        /**
         * Acts only on a key without modifiers and a collapsed cursor. It deletes a whole
         * EmojiSpan when the cursor is inside the span or sits on the span's edge on the side
         * being deleted. Example: with a span from 4 to 6 and the cursor at 6, backspace removes 4
         * to 6, while forward delete at 6 does not match. Returns true only when something was
         * deleted.
         */
        @JvmStatic
        fun deleteEmoji(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            val drawable: Drawable?
            if (throwable is NullRequestDataException) {
                // A missing request data shows the fallback drawable, else the error drawable.
                val fallback = request.fallback
                drawable = fallback ?: request.error
            } else {
                drawable = request.error
            }
            return ErrorResult(drawable, request, throwable)
        }
    }

    /**
     * Returns the stored model when it is an instance of modelClass, and a
     * SavedStateViewModelFactory is first told about the requery. Otherwise it creates a new model
     * and stores it under key, replacing any non-matching value held there.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T {
        val factory = secondary as ViewModelProvider.Factory
        val store = primary as ViewModelStore
        val existing = store.get(key)
        if (modelClass.isInstance(existing)) {
            if (factory is SavedStateViewModelFactory) {
                factory.onRequery(existing!!)
            }
            return existing as T
        }
        // Copies the default extras so that adding the key does not change the shared extras held
        // in tertiary.
        val creationExtras = MutableCreationExtras(tertiary as CreationExtras)
        creationExtras.set(ViewModelKeys.VIEW_MODEL_KEY, key)
        // On AbstractMethodError the same extras-based call is tried once more, and then the
        // create overload without extras is used.
        val newViewModel: T = try {
            factory.create(modelClass.java, creationExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, creationExtras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        store.put(key, newViewModel)
        return newViewModel
    }

    /**
     * Requires primary to be a BaseConferenceActivity and resets its event.
     */
    override fun reloadPage() {
        (primary as BaseConferenceActivity).resetEvent()
    }

    /**
     * Checks whether the font can draw text from start to end and caches the answer in metadata.
     * Bit 4 is kept across the update. Example: flags 4 with a glyph found become 6, and the
     * method returns true; flags 5 skip the check and return false.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // The two low bits cache the glyph check: 0 unknown, 1 missing, 2 present.
        if ((metadata.cacheFlags and 3) == 0) {
            val checker = tertiary as DefaultGlyphChecker
            metadata.getMetadataItem().sdkAdded()
            val builders = DefaultGlyphChecker.builderCache
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            // The builder comes from DefaultGlyphChecker.builderCache, is created on first use,
            // and is emptied before each use so that no earlier text leaks in.
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            for (i in start until end) {
                builder.append(text[i])
            }
            val paint = checker.textPaint
            val glyphFound = PaintGlyphs.hasGlyph(paint, builder.toString())
            val kept = metadata.cacheFlags and 4
            metadata.cacheFlags = if (glyphFound) kept or 2 else kept or 1
        }
        return (metadata.cacheFlags and 3) == 2
    }

    /** Downloading images needs storage, whose requests use code 3. */
    override fun getRequestCode(): Int = 3

    /**
     * Passes the activity and the two strings from secondary and tertiary to
     * Navigator.downloadImages; the casts allow each of them to be null.
     */
    override fun launchScanner() {
        Navigator.downloadImages(
            primary as BaseConferenceActivity?,
            secondary as String?,
            tertiary as String?)
    }

    /**
     * Drops a layout that equals the last one recorded for the same activity, so the listener only
     * hears about changes. The comparison and the store happen under the lock, and the listener
     * runs after the lock is released. Example: the same info twice for one activity notifies the
     * listener once.
     */
    fun onLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo) {
        @Suppress("UNCHECKED_CAST")
        val lastLayouts = tertiary as WeakHashMap<Activity, WindowLayoutInfo>
        val lock = secondary as ReentrantLock
        lock.withLock {
            if (newLayout == lastLayouts[activity]) {
                return
            }
            lastLayouts[activity] = newLayout
        }
        (primary as ExtensionInterfaceCompat.ExtensionCallbackInterface).onWindowLayoutChanged(activity, newLayout)
    }

    /**
     * Turns a request and a resolved size into Coil Options. Color space and disk cache key are
     * left null, and every cache policy is copied from the request.
     */
    fun buildRequest(request: ImageRequest, size: Size): Options {
        val transformations = request.transformations
        var config = request.bitmapConfig
        // Fall back to ARGB_8888 for configs the transformations can't use and for hardware bitmaps that aren't allowed.
        if (transformations.isNotEmpty() && config !in coil.util.VALID_TRANSFORMATION_CONFIGS
            || config.isHardware && (!isConfigValidForHardware(request, config)
                || !(tertiary as HardwareBitmapService).allowHardwareMainThread(size))) {
            config = Bitmap.Config.ARGB_8888
        }
        val undefined = UndefinedDimension
        // Example: a size whose height is undefined forces Scale.FIT, whatever scale the request
        // asked for.
        val scale = if (size.width != undefined && size.height != undefined) request.scale else Scale.FIT
        // RGB_565 is allowed only with no transformations and a final config other than ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return Options(request.context, config, null, size, scale, request.allowInexactSize, allowRgb565, request.premultipliedAlpha,
            null, request.headers, request.tags, request.parameters, request.memoryCachePolicy, request.diskCachePolicy,
            request.networkCachePolicy)
    }

    /**
     * Walks the emoji trie over text from start to end and reports each matched sequence to
     * callback. With processAll false, only sequences the font cannot draw are reported. Returns
     * whatever the callback's getResult gives.
     */
    fun matchEmojiSequence(
        text: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: EmojiProcessCallback
    ): Any? {
        // The trie root comes from the holder in secondary. A fresh state machine starts at the
        // root in state 1 on every call, so no match state carries over between calls.
        val root = (secondary as MixedTaskHolder).tertiaryRef as EmojiNode?
        val stateMachine = EmojiStateMachine()
        stateMachine.state = 1
        stateMachine.rootNode = root
        stateMachine.currentNode = root
        var sequenceStart = start
        var currentOffset = start
        // start must be a valid index into text, because the first code point is read before the
        // loop checks end.
        var codePoint = Character.codePointAt(text, currentOffset)
        var addedCount = 0
        var keepProcessing = true
        // Stops at end, after maxEmojiCount sequences have been reported, or once the callback
        // returns false.
        while (currentOffset < end && addedCount < maxEmojiCount && keepProcessing) {
            val children = (stateMachine.currentNode as EmojiNode).children
            val node = if (children == null) null else children.get(codePoint) as EmojiNode?
            // Actions: 1 advances start and end, 2 advances end, 3 flushes the matched sequence.
            val action = if (stateMachine.state != 2) {
                // Outside a match, a code point that has no child under the current node resets
                // the machine and skips one code point.
                if (node == null) {
                    stateMachine.reset()
                    1
                } else {
                    stateMachine.state = 2
                    stateMachine.currentNode = node
                    stateMachine.currentDepth = 1
                    2
                }
            } else if (node != null) {
                stateMachine.currentNode = node
                stateMachine.currentDepth++
                2
            } else if (codePoint == 0xFE0E) {
                // Text presentation selector ends the sequence.
                stateMachine.reset()
                1
            } else if (codePoint != 0xFE0F) {
                val current = stateMachine.currentNode as EmojiNode
                if (current.data != null) {
                    if (stateMachine.currentDepth == 1) {
                        if (!stateMachine.shouldUseEmojiPresentationStyleForSingleCodepoint()) {
                            stateMachine.reset()
                            1
                        } else {
                            stateMachine.flushNode = stateMachine.currentNode
                            stateMachine.reset()
                            3
                        }
                    } else {
                        stateMachine.flushNode = current
                        stateMachine.reset()
                        3
                    }
                } else {
                    stateMachine.reset()
                    1
                }
            } else {
                // Emoji presentation selector keeps the sequence going.
                2
            }
            stateMachine.lastCodepoint = codePoint
            when (action) {
                1 -> {
                    // Restarts one code point after sequenceStart rather than after currentOffset,
                    // so a failed partial match is rescanned. Example: if a match of code points A
                    // B fails at C, scanning resumes at B.
                    currentOffset = Character.charCount(Character.codePointAt(text, sequenceStart)) + sequenceStart
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(text, currentOffset)
                    }
                    sequenceStart = currentOffset
                }
                2 -> {
                    // Consumes the current code point, and reads the next one only while it is
                    // still inside end.
                    currentOffset += Character.charCount(codePoint)
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(text, currentOffset)
                    }
                }
                3 -> {
                    val metadata = (stateMachine.flushNode as EmojiNode).data
                    // The sequence runs from sequenceStart up to, but not including, the code
                    // point that ended it.
                    if (processAll || !hasGlyph(text, sequenceStart, currentOffset, metadata)) {
                        keepProcessing = callback.handleEmoji(text, sequenceStart, currentOffset, metadata)
                        addedCount++
                    }
                    // The code point that ended the match is not consumed; the next pass reads it
                    // again from the reset root.
                    sequenceStart = currentOffset
                }
            }
        }
        // A match still open at end has no following code point to flush it, so it is reported
        // here under the same depth, presentation, limit and glyph rules.
        if (stateMachine.state == 2 && (stateMachine.currentNode as EmojiNode).data != null
            && (stateMachine.currentDepth > 1 || stateMachine.shouldUseEmojiPresentationStyleForSingleCodepoint())
            && addedCount < maxEmojiCount && keepProcessing
            && (processAll || !hasGlyph(text, sequenceStart, currentOffset, (stateMachine.currentNode as EmojiNode).data))) {
            callback.handleEmoji(text, sequenceStart, currentOffset, (stateMachine.currentNode as EmojiNode).data)
        }
        return callback.getResult()
    }

    /**
     * Rejects null; buildTransportContext later reads the name from primary.
     */
    fun setBackendName(a: String?) {
        if (a == null) {
            throw NullPointerException("Null backendName")
        }
        primary = a
    }

    /**
     * Downgrades a hardware config when the worker thread may not use one, and disables network
     * reads while offline. Example: an offline device with network reads enabled gets
     * networkCachePolicy DISABLED.
     */
    fun resolvePolicy(options: Options): Options {
        var policy = options.networkCachePolicy
        var config = options.config
        var changed: Boolean
        if (config.isHardware && !(tertiary as HardwareBitmapService).allowHardwareWorkerThread()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        } else {
            changed = false
        }
        // Don't read from the network if we know we're offline.
        if (options.networkCachePolicy.readEnabled && !(secondary as SystemCallbacks).isOnline) {
            policy = CachePolicy.DISABLED
            changed = true
        }
        // A copy is made only when a field changed; otherwise the same Options instance is
        // returned.
        if (changed) {
            return Options(options.context, config, options.colorSpace, options.size, options.scale, options.allowInexactSize,
                options.allowRgb565, options.premultipliedAlpha, options.diskCacheKey, options.headers, options.tags,
                options.parameters, options.memoryCachePolicy, options.diskCachePolicy, policy)
        }
        return options
    }

    /**
     * A BitmapDrawable's bitmap is wrapped in a BitmapResource from the pool in primary and passed
     * to the bitmap transcoder, and a GifDrawable goes to the GIF transcoder. Any other drawable
     * gives null.
     */
    override fun transcode(resource: Resource<Drawable>, options: ResourceOptions): Resource<ByteArray>? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (secondary as BitmapBytesTranscoder).transcode(
                BitmapResource.obtain(drawable.bitmap, primary as BitmapPool)!!, options)
        }
        if (drawable is GifDrawable) {
            return (tertiary as GifBytesTranscoder).transcode(resource as Resource<GifDrawable>, options)
        }
        return null
    }

    /**
     * Accepts the drawable without displaying it; there is no wrapped view, and setImageBitmap
     * behaves the same way.
     */
    override fun setImageDrawable(drawable: Drawable?): Boolean = true

    override fun getWrappedView(): View? = null

    /**
     * Builds a kind 7 holder for the poster that shares this factory's dao, account and tertiary
     * value.
     */
    override fun create(item: Any?): Bookmarkable {
        val data = item as PosterData?
        return MixedTaskHolder(7, data, primary as EntityDao?, secondary as AccountDetails?,
            tertiary as com.nostra13.universalimageloader.core.e_2?)
    }

    /**
     * Marks a poolable instance recycled and resets it before offering it to the synchronized
     * pool. Returns the pool's answer, which is false when the pool had no room.
     */
    override fun release(instance: Any): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().setRecycled(true)
        }
        (secondary as Resetter<Any?>).reset(instance)
        return (tertiary as SynchronizedPool<Any?>).release(instance)
    }

    /**
     * Takes a pooled instance, or creates one through the factory in primary when the pool is
     * empty. The recycled mark is cleared either way so the instance counts as live.
     */
    override fun acquire(): Any? {
        var instance = (tertiary as SynchronizedPool<Any?>).acquire()
        if (instance == null) {
            val created = (primary as PoolFactory<Any>).create()
            instance = created
            // Creation is logged only when verbose logging is enabled for the FactoryPools tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }
        if (instance is Poolable) {
            instance.getVerifier().setRecycled(false)
        }
        return instance
    }

    /**
     * True as soon as any network reports capability 12; a network with null capabilities counts
     * as offline.
     */
    override val isOnline: Boolean
        get() {
        val connectivityManager = primary as ConnectivityManager
        val allNetworks = connectivityManager.allNetworks
        for (network in allNetworks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(12)) {
                return true
            }
        }
        return false
    }

    /**
     * Flips the bookmark and saves the presentation. A SQLException is ignored, so the sync record
     * is still saved and the sync still started even when the local update failed.
     */
    override fun toggleFavorite() {
        val presentation = primary as Presentation
        presentation.toggleBookmark()
        val manager = secondary as PresentationManager
        try {
            manager.presentationDao.update(presentation.presentationData)
        } catch (e: SQLException) {
        }
        val presentationSync = tertiary as PresentationSync
        // The record is keyed by presentation id with type PresentationData and carries the
        // presentation's sync post data.
        val data = SyncData()
        data.setDataId(presentation.id)
        data.setDataType("PresentationData")
        data.setPostData(presentation.syncPostData)
        (presentationSync.syncDataManager as SyncDataManager).saveSyncData(data)
        Navigator.runSync(presentationSync.context as Context?, data, null, null)
    }

    /**
     * Kind 23 reports the stored image size. Other kinds read the button's original height: -1
     * defers to primary's getHeight, 0 or -2 defers to secondary's, and any other value is used as
     * is. Example: 48 returns 48.
     */
    override fun getHeight(): Int =
        when (kind) {
            23 -> (secondary as com.nostra13.universalimageloader.core.assist.ImageSize).height
            else -> {
                var height = (tertiary as ExtendedFloatingActionButton).originalHeight
                if (height == -1) {
                    height = (primary as io.getstream.chat.android.offline.repository.domain.threads.internal.f_2).getHeight()
                } else if (height == 0 || height == -2) {
                    height = (secondary as ButtonSize).getHeight()
                }
                height
            }
        }

    /**
     * Hashes the image uri, and falls back to this object's hashCode when the uri is null or
     * empty. Two instances with the same uri therefore share an id.
     */
    override fun getId(): Int {
        val imageUri = primary as String?
        if (TextUtils.isEmpty(imageUri)) {
            return hashCode()
        }
        return imageUri!!.hashCode()
    }

    /**
     * Both paddings come from the extended button in tertiary, so they only work for the
     * button-sizing role.
     */
    override fun getPaddingEnd(): Int = (tertiary as ExtendedFloatingActionButton).extendedPaddingEnd
    override fun getPaddingStart(): Int = (tertiary as ExtendedFloatingActionButton).extendedPaddingStart

    /**
     * Mirrors getHeight using the original width and the width getters.
     */
    override fun getWidth(): Int =
        when (kind) {
            23 -> (secondary as com.nostra13.universalimageloader.core.assist.ImageSize).width
            else -> {
                var width = (tertiary as ExtendedFloatingActionButton).originalWidth
                if (width == -1) {
                    width = (primary as io.getstream.chat.android.offline.repository.domain.threads.internal.f_2).getWidth()
                } else if (width == 0 || width == -2) {
                    width = (secondary as ButtonSize).getWidth()
                }
                width
            }
        }

    override fun isCollected(): Boolean = false

    /**
     * These presentation queries require primary to be a Presentation.
     */
    override fun isFavoritable(): Boolean = (primary as Presentation).isExternalFav

    override fun isBookmarked(): Boolean = (primary as Presentation).isBookmarked

    /**
     * Returns the scale type from the kind 23 constructor, which is never null there.
     */
    override fun getScaleType(): ViewScaleType? = tertiary as ViewScaleType?

    override fun isLocked(): Boolean = (primary as Presentation).isBlockFav

    /**
     * Runs under the lock in secondary. It installs a fresh latch, logs _ae through the
     * Crashlytics logger in primary, waits up to 500 ms for onEvent to count the latch down, then
     * clears tertiary.
     */
    override fun logEvent(name: String, params: Bundle?) {
        synchronized(secondary!!) {
            val logger = Logger.DEFAULT
            logger.verbose("Logging event _ae to Firebase Analytics with params " + params)
            // The latch must exist before the event is logged, so that a callback arriving during
            // logEvent still finds it.
            tertiary = CountDownLatch(1)
            (primary as com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger).logEvent("_ae", params)
            logger.verbose("Awaiting app exception callback from Analytics...")
            try {
                // A timeout only logs a warning; the event has been logged either way.
                if ((tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.verbose("App exception callback received from Analytics listener.")
                } else {
                    logger.warning("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            tertiary = null
        }
    }

    /**
     * Counts down only for _ae, and only while logEvent has a latch in place; at any other time
     * tertiary is null and the event is ignored.
     */
    override fun onEvent(s: String, bundle: Bundle) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == s) latch.countDown()
    }

    override fun setImageBitmap(bitmap: Bitmap?): Boolean = true

    /**
     * An original size of 0 becomes WRAP_CONTENT, and any other value, including negative ones,
     * passes through unchanged. Example: width 0 and height 56 give WRAP_CONTENT by 56.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            if((tertiary as ExtendedFloatingActionButton).originalWidth == 0) ViewGroup.LayoutParams.WRAP_CONTENT
            else (tertiary as ExtendedFloatingActionButton).originalWidth,
            if((tertiary as ExtendedFloatingActionButton).originalHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT
            else (tertiary as ExtendedFloatingActionButton).originalHeight)
    }

    /**
     * Replaces any earlier reference for key. The old reference has its resource dropped and is
     * cleared, so cleanupActiveReference cannot hand on a stale resource. Synchronized with
     * cleanupActiveReference.
     */
    @Synchronized
    fun activate(key: Key, resource: EngineResource<*>) {
        @Suppress("UNCHECKED_CAST")
        val reference = ResourceWeakReference(key, resource, secondary as ReferenceQueue<EngineResource<*>>, false)
        @Suppress("UNCHECKED_CAST")
        val removed = (primary as HashMap<Key, ResourceWeakReference>).put(key, reference)
        if (removed != null) {
            removed.resource = null
            removed.clear()
        }
    }

    fun getChildCount(): Int = 1

    /**
     * Secondary must hold a non-null Long, because the cast rejects null.
     */
    fun buildTokenResult(): TokenResultValue {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        return TokenResultValue(primary as String?, secondary as Long, tertiary as ResponseCode?)
    }

    /**
     * Unregisters the callback that the kind 17 constructor registered.
     */
    override fun shutdown() {
        (primary as ConnectivityManager).unregisterNetworkCallback(tertiary as ConnectivityCallback)
    }

    /**
     * Collects every missing required field before throwing. Example: a null name and a null
     * priority give "Missing required properties: backendName priority". The extras in secondary
     * may be null.
     */
    fun buildTransportContext(): TransportContextValue {
        var missing = if ((primary as String?) == null) " backendName" else ""
        if ((tertiary as Priority?) == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContextValue(primary as String?, secondary as ByteArray?, tertiary as Priority?)
    }

    /**
     * Kind 15 prints className{name=value, ...}, starting after the head holder; an unnamed value
     * prints without name=. Other kinds fall back to the default toString.
     */
    override fun toString(): String =
        when (kind) {
            15 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var holder = (secondary as com.google.common.base.MoreObjects.ToStringHelper.ValueHolder).next
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    val name = holder.name as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    // Example: an IntArray of 1 and 2 becomes "[[1, 2]]" inside the wrapper array
                    // and is printed as "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        // Strip the brackets that wrap the single-element array.
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }

    /**
     * Removes the key's entry under this instance's lock. Only a cacheable reference that still
     * holds its resource is passed on, and the listener is called after the lock is released.
     */
    fun cleanupActiveReference(reference: ResourceWeakReference) {
        val resource = synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            (primary as HashMap<Key, ResourceWeakReference>).remove(reference.key)
            if (!reference.isCacheable) {
                return
            }
            reference.resource ?: return
        }
        val listener = tertiary as com.bumptech.glide.load.engine.EngineResource.ResourceListener
        // The resource is wrapped as memory-cacheable and not recyclable before being handed to
        // the listener in tertiary.
        val engineResource = EngineResource(resource, true, false, reference.key, listener)
        listener.onResourceReleased(reference.key, engineResource)
    }

    /**
     * Closes the socket in tertiary with status 1000, the normal-closure code, and returns
     * OkHttp's result.
     */
    fun close(): Boolean = (tertiary as WebSocket).close(1000, "Connection close by client")

    /**
     * Builds an AppUser sync record keyed by the user's account id. It saves the record through
     * the manager in primary and then starts a sync with the application context.
     */
    fun syncAppUser() {
        val data = SyncData()
        val user = secondary as AppUser
        data.setDataId(user.accountID)
        data.setDataType("AppUser")
        val appEventId = user.appEventID
        val account = tertiary as AccountDetails
        val accountId = account.accountID
        val accountKey = account.accountKey
        val values = ArrayList<Any?>()
        values.add(appEventId)
        values.add(accountId)
        values.add(accountKey)
        values.add(user.accountID)
        // Post data joins event id, account id, account key, user account id, the time in whole
        // seconds, and bookmarked with "@@@", in that order. Example: 5250 ms adds "5".
        values.add("" + System.currentTimeMillis() / 1000L)
        values.add(user.bookmarked)
        data.setPostData(TextUtils.join("@@@", values))
        (primary as SyncDataManager).saveSyncData(data)
        Navigator.runSync(EventScribeApplication.appContext, data, null, null)
    }

    /** Runs the app user's bookmark sync (kind 11, syncAppUser) off the main thread. */
    fun execute() {
        threading.ThreadPools.executor.execute { syncAppUser() }
    }

    /** execute under the name the contact scanner calls it by. */
    fun start() = execute()

    /**
     * Creates the sync record marked unsynced and then attaches its parameters. A SQLException on
     * create is ignored, so the parameters are still inserted.
     */
    fun syncFeedComment(feed: FeedData, imagePath: String?) {
        val data = SyncData()
        data.setDataId(feed.guid)
        data.setDataType("FeedComment")
        val manager = primary as SyncDataManager
        val appEventId = feed.appEventID
        val appClientId = feed.appClientID
        try {
            data.setAppClientID(appClientId)
            data.setAppEventID(appEventId)
            data.setSynced("0")
            manager.syncDataDao.create(data)
        } catch (e: SQLException) {
        }
        // Seven parameters are added; 35 is only the initial capacity.
        val params = ArrayList<SyncParam>(35)
        params.add(SyncParam(data, "eventID", feed.appEventID))
        params.add(SyncParam(data, "clientID", feed.appClientID))
        params.add(SyncParam(data, "commentGUID", feed.guid))
        params.add(SyncParam(data, "accountID", feed.accountId))
        params.add(SyncParam(data, "comment", feed.commentText))
        params.add(SyncParam(data, "activityDate", feed.date))
        params.add(SyncParam(data, "channel", feed.channel))
        // An image is attached only when imagePath has text, and it is inserted through the dao in
        // tertiary before the parameters.
        if (StringUtils.hasText(imagePath)) {
            val file = SyncFile(data, "zzz", imagePath, 1000000, 1200)
            (tertiary as EntityDao).insert(file)
        }
        for (i in 0 until params.size) {
            val param = params[i]
            (secondary as EntityDao).insert(param)
        }
    }
}
