/*
 * One class implements many unrelated callback interfaces and picks its behaviour by an integer
 * kind fixed in its constructors, while target holds the object that behaviour acts on, such as an
 * activity, a notification Bundle, an AtomicLong or a BitmapStore. The image-loading callbacks and
 * perform switch on kind; the other methods cast target straight to the type they need, so each
 * must only be called on an instance built with a matching target, or the cast throws. The
 * Bundle-reading methods resolve "gcm.n." keys with a fallback to "gcm.notification.", and the
 * contact builders copy profile fields, then blank contact details by role.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks3

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.LinearLayout

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter.Callback as z
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.twitter.sdk.android.tweetui.l_2

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler as ActionRunnable

import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.app.AppCompatDelegateImpl as WindowDelegate

import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand

import app.dispatch3.CompositeFactory
import app.dispatch3.AnalyticsTracker
import app.dispatch3.MixedTaskHolder

import bookmark.Bookmarkable
import app.presenters.PresenterSelection
import profile.ProfileDetails
import app.settings.AppSettings
import app.session.SessionListener
import app.media.AppServices
import app.helpers.AppCallbacks
import ui.EventUiHelper
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView as LongPressTarget
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoadListener
import app.bitmapcache.ImageLoadingListener
import app.bitmapcache.CacheKey
import app.bitmapcache.CacheValue
import app.bitmapcache.BitmapStore
import androidx.core.graphics.BitmapCompat
import rx.Producer
import app.database.EventDbHelper
import network.NetworkUtils
import app.ui.MessageDisplayer as NetworkState
import a4.Helpers
import sessions.holder.ImageCallbacks
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import mf.Provider
import mf.Providers
import lf.ProviderFactory
import app.dispatch3.ValueHolder
import app.time.TimeSource
import com.nostra13.universalimageloader.core.assist.FailReason
import java.util.concurrent.ThreadFactory as WorkerThreadFactory
import h0.Api24Impl

/**
 * Apart from onLoadingComplete and perform, whose else branches catch every other kind, the
 * kind-switched callbacks do nothing for kinds they don't list.
 */
open class DatabaseRepository : Producer, ImageLoadingListener, BreadcrumbSource, AnalyticsEventReceiver, ViewCommand,
    ImageLoadListener, Continuation<Any?, Any?>, z, MenuBuilder.Callback, Bookmarkable, Provider {
    /**
     * Set once by each constructor; the generic (Any?, Int) constructor lets a caller pick any
     * value.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable; registerBreadcrumbHandler overwrites it with the listener, whatever it
     * held before.
     */
    @JvmField
    var target: Any? = null

    /**
     * target stays null here; onEvent reads a null target as no listener, while methods that cast
     * it to a non-null type throw until it is assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 24 pairs with the dbHelper getter below, which casts target back.
     */
    constructor(database: EventDbHelper) {
        kind = 24
        target = database
    }

    /** The database that a kind-24 repository reads. */
    val dbHelper: EventDbHelper
        get() = target as EventDbHelper

    /**
     * Takes a copy so later changes to the caller's Bundle do not reach getParam or
     * filterAnalyticsBundle; the methods that read this Bundle do not check kind.
     */
    constructor(args: Bundle) {
        kind = 6
        target = Bundle(args)
    }

    // Wires a chain of cached providers around the given holder.
    constructor(storage: ValueHolder?) {
        kind = 22
        // An inner kind-21 instance whose getValue reads storage.value; every provider built below
        // is built on this same instance.
        val storageProvider = DatabaseRepository(storage, 21)

        // Later providers take earlier ones as inputs: the CompositeFactory uses convertedCallback
        // and the e_2 wrapper uses the two before it, so these lines must stay in this order.
        val convertedCallback = Providers.of(ProviderFactory(storageProvider, 1))
        val convertedAnalyticsHandler =
            Providers.of(CompositeFactory(14, storageProvider, convertedCallback))
        val convertedClient = Providers.of(ProviderFactory(storageProvider, 0))
        val contextWrapper = Providers.of(
            com.nostra13.universalimageloader.core.e_2(
                convertedAnalyticsHandler,
                convertedClient,
                storageProvider
            )
        )

        // Only the outermost provider is stored in target; the inner ones are not kept on this
        // object.
        target = Providers.of(com.google.firebase.sessions.settings.a_2(contextWrapper, 26))
    }

    constructor() {
        kind = 13
        // Build.VERSION_CODES.N is API 24: from there up the helper is Api24Impl, below it
        // EventUiHelper(22).
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Api24Impl()
        } else {
            EventUiHelper(22)
        }
    }

    constructor(namespaceName: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) {
        // Only the UUID is stored; version, data and keyIds are not kept.
        kind = 9
        target = namespaceName
    }

    constructor(left: Any?, right: Int) {
        // Lets any caller pair a kind with a target, as the kind-21 instance built in the
        // ValueHolder constructor does.
        kind = right
        target = left
    }

    constructor(threadFactory: WorkerThreadFactory) {
        kind = 16
        // A cached pool: no core threads, no thread cap, and a SynchronousQueue that holds no
        // tasks, so each submitted task goes to an idle thread or a new one; threads idle for 60
        // seconds end.
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue(), threadFactory
        )
    }

    private fun onLoadingPending(imageUri: String?, view: View?, tracker: AnalyticsTracker?) {}
    private fun onSlideChanged(view: View?, name: String?) {}
    private fun onSlideHidden(view: View?, name: String?) {}
    private fun onSlideDeselected(view: View?, name: String?) {}
    private fun onSlideShown(view: View?, name: String?) {}
    private fun onSlideRecycled(view: View?, name: String?) {}
    private fun onSlideClicked(view: View?, name: String?) {}
    private fun onSlideDismissed(view: View?, name: String?) {}
    private fun onBitmapDelivered(imageUri: String?, view: View?, bitmap: Bitmap?) {}
    private fun onLoadingDeferred(imageUri: String?, view: View?, tracker: AnalyticsTracker?) {}

    /**
     * Kind 20 turns the screen-on flag on here, and the failed, cancelled and complete callbacks
     * each turn it off. Kind 19 hides the map behind the progress bar until onLoadingComplete
     * swaps them back.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {
        when (kind) {
            5 -> {}
            14 -> ImageCallbacks.onCallback()
            19 -> {
                val activity = (target as MapTraverseActivity)
                activity.mapView.visibility = View.INVISIBLE
                activity.progressBar.visibility = View.VISIBLE
            }
            20 -> (target as SlideDownloader).setTurnScreenOn(true)
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, tracker: FailReason?) {
        when (kind) {
            19 -> {}
            5 -> (target as LinearLayout).visibility = View.INVISIBLE
            20 -> {
                l_2.H("Image failed to load: $imageUri")
                (target as SlideDownloader).setTurnScreenOn(false)
                DownloadedFileLocator.removeFromCache(imageUri)
                // failureHandled lets only the first failure act: later failures still clear the
                // screen-on flag and the cache entry but skip the error and finish steps.
                if (!(target as SlideDownloader).failureHandled) {
                    (target as SlideDownloader).failureHandled = true
                    val isOnline =
                        NetworkUtils.isNetworkAvailable(EventScribeApplication.instance.applicationContext)
                    // The error shows when the setting is not Wi-Fi-only and there is no network,
                    // or is Wi-Fi-only and the device is not on Wi-Fi; e.g. Wi-Fi-only on mobile
                    // data shows it. Otherwise a kind-24 MixedJobRunnable with the fail reason
                    // runs on the UI thread. The activity finishes either way.
                    if (!(target as SlideDownloader).getSettings()
                            .isWifiOnly() && !isOnline || (target as SlideDownloader).getSettings()
                            .isWifiOnly() && !NetworkState.isOnWifi(target as SlideDownloader)
                    ) {
                        (target as SlideDownloader).showConnectionError()
                    } else {
                        (target as SlideDownloader).runOnUiThread(
                            androidx.work.MixedJobRunnable(
                                this,
                                24,
                                tracker,
                                false
                            )
                        )
                    }

                    (target as SlideDownloader).finish()
                }
            }
            // Hides the view that failed to load, after the same ImageCallbacks call the other
            // kind-14 callbacks make.
            14 -> {
                ImageCallbacks.onCallback()
                view?.visibility = View.GONE
            }
            26 -> (target as AttendeeProfileActivity).onPhotoLoadFailed()
        }
    }

    override fun onLoadingCancelled(name: String?, view: View?) {
        when (kind) {
            20 -> (target as SlideDownloader).setTurnScreenOn(false)
            14 -> ImageCallbacks.onCallback()
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
        when (kind) {
            // view!! throws if the loader passes no view; the LinearLayout target is hidden once
            // the image shows.
            5 -> {
                view!!.visibility = View.VISIBLE
                (target as LinearLayout).visibility = View.INVISIBLE
            }
            19 -> {
                val activity = (target as MapTraverseActivity)
                activity.mapView.visibility = View.VISIBLE
                activity.progressBar.visibility = View.GONE
            }
            26 -> {}
            14 -> {
                ImageCallbacks.onCallback()
                // The logo stays visible only when it ended up with a drawable.
                if ((target as LeadScannerActivity).ivLogo.drawable == null)
                    (target as LeadScannerActivity).ivLogo.visibility = View.GONE
                else
                    (target as LeadScannerActivity).ivLogo.visibility = View.VISIBLE
            }
            20 -> {
                (target as SlideDownloader).setTurnScreenOn(false)
                // Once downloadStopped is set, completions only clear the screen-on flag.
                if (!(target as SlideDownloader).downloadStopped) {
                    val downloader = (target as SlideDownloader)
                    var allSlidesDownloadedProperly = true
                    // Each completion that finds downloadedSlides below totalSlides bumps it and
                    // shows progress; the one that finds them equal runs the check instead. E.g.
                    // with totalSlides 3, completions see 0, 1 and 2 and show 1/N, 2/N and 3/N;
                    // the fourth finds 3 == 3.
                    if (downloader.downloadedSlides == downloader.totalSlides) {
                        val selectedSpeakerID = downloader.selectedSpeakerID
                        val slidesCount = downloader.slides
                            .getSlidesCount(downloader.speakerIDsAndOrder, selectedSpeakerID)
                        // Counts from slidesCount down to 1, building each slide's name from its
                        // number with Helpers.concat.
                        var slideNum = slidesCount
                        // Re-requests every slide that has no cached file yet.
                        while (slideNum > 0) {
                            if (DownloadedFileLocator.getValidCachedFile(
                                    downloader.slides
                                        .getFilenameURL(
                                            Helpers.concat(
                                                slideNum,
                                                ""
                                            ), downloader.speakerIDsAndOrder,
                                            selectedSpeakerID
                                        )
                                ) == null
                            ) {
                                // A missing file re-queues that slide with the downloader's
                                // display options and listener, and this pass does not open the
                                // slideshow.
                                allSlidesDownloadedProperly = false
                                downloader.imageLoader.loader.loadImage(
                                    downloader.slides.getFilenameURL(
                                        Helpers.concat(
                                            slideNum,
                                            ""
                                        ), downloader.speakerIDsAndOrder, selectedSpeakerID
                                    ), downloader.displayOptions.getConfig(), downloader.displayListener
                                )
                            }
                            slideNum--
                        }

                        // Only when every slide has a cached file: opens SlideShowActivity with
                        // the presentation, speaker and version extras and finishes the
                        // downloader.
                        if (allSlidesDownloadedProperly) {
                            val slideOpenVersion =
                                (target as SlideDownloader).slides
                                    .getSlideVersionForSpeaker((target as SlideDownloader).selectedSpeakerID)
                            val slideShowRoom = Intent(
                                target as SlideDownloader, SlideShowActivity::class.java
                            )
                            slideShowRoom.putExtra(
                                "presentationID",
                                (target as SlideDownloader).slides.getId()
                            )
                            slideShowRoom.putExtra(
                                "updatedSlides",
                                (target as SlideDownloader).speakerIDsAndOrder
                            )
                            // Passes on the incoming intent's optionExtra, or 0 when it is absent.
                            slideShowRoom.putExtra(
                                "optionExtra",
                                (target as SlideDownloader).getIntent()
                                    .getIntExtra("optionExtra", 0)
                            )
                            slideShowRoom.putExtra(
                                "selectedSpeakerIDExtra",
                                (target as SlideDownloader).selectedSpeakerID
                            )
                            slideShowRoom.putExtra("slideVersionExtra", slideOpenVersion)
                            (target as SlideDownloader).startActivity(slideShowRoom)
                            (target as SlideDownloader).finish()
                        }
                    } else {
                        // The pre-increment makes the text count this slide.
                        downloader.slideSample.setImageBitmap(bitmap)
                        downloader.progressTextBox
                            .setText("Downloading slide " + ++downloader.downloadedSlides + "/" + downloader.slides
                                .getSlidesCount(downloader.speakerIDsAndOrder, downloader.selectedSpeakerID))
                    }
                }
            }
            else -> {
                // Every other kind: pads the target view's bottom by the bitmap height plus the
                // dimension in pixels, e.g. a 300 px bitmap and 24 px dimension give 324. view and
                // bitmap must be non-null.
                val paddingBottom =
                    view!!.context.resources.getDimension(R.dimen.tilewall_padding_bottom).toInt()

                (target as View).setPadding(0, 0, 0, bitmap!!.height + paddingBottom)
            }
        }
    }

    override fun onCountChanged(count: Int) {}

    /**
     * Always null, so lookups through this object never hit.
     */
    override fun getCachedBitmap(key: CacheKey?): CacheValue? {
        return null
    }

    /**
     * Stores the bitmap along with its size from BitmapCompat.getAllocationByteCount.
     */
    override fun onBitmapReady(key: CacheKey, bitmap: Bitmap, data: Map<*, *>) {
        (target as BitmapStore).put(
            key,
            bitmap,
            data,
            BitmapCompat.getAllocationByteCount(
                bitmap
            )
        )
    }

    /**
     * Replaces target regardless of kind; the debug line is written only if the tag is loggable at
     * DEBUG.
     */
    override fun registerBreadcrumbHandler(analyticsListener: ActionRunnable?) {
        target = analyticsListener
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    /*
     * Records the event as a breadcrumb when a listener has been registered.
     */
    override fun onEvent(name: String, parameters: Bundle) {
        // The nullable cast lets a null target skip the breadcrumb; a non-null target of another
        // type still throws ClassCastException.
        val listener = target as ActionRunnable?
        try {
            if (listener != null) {
                // E.g. name "login" with one parameter method="email" gives
                // $A$:{"name":"login","parameters":{"method":"email"}}.
                val event = "\$A\$:" + buildEventJson(name, parameters)
                listener.handleBreadcrumb(event)
            }
        } catch (e: JSONException) {
            // A JSONException from buildEventJson drops the event after this warning; nothing
            // reaches the listener.
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    override fun perform(view: View, arguments: ViewCommand.CommandArguments?): Boolean {
        return when (kind) {
            4 -> {
                // Kind 4 closes the drawer only when it is open and its lock mode is not 2, and
                // returns true only in that case.
                val dl = (target as DrawerLayout)
                var status = false
                if (dl.isDrawerOpen(view)
                    && dl.getDrawerLockMode(view) != 2
                ) {
                    dl.closeDrawer(view)
                    status = true
                }
                status
            }
            else -> {
                val view2 = (view as ViewPager2)
                // Every kind but 4 comes here, so view must be a ViewPager2 and target a
                // MixedTaskHolder whose quaternaryRef is a ViewPager2.
                val vp = (target as MixedTaskHolder).quaternaryRef as ViewPager2
                // Moves to the item after view2's current one only when vp takes user input. The
                // result is true either way.
                val nextItem = view2.currentItem + 1
                if (vp.isUserInputEnabled) {
                    vp.setCurrentItemInternal(nextItem, true)
                }
                true
            }
        }
    }

    /** The command under the name that the view pager's page actions run it by. */
    fun advanceOrClose(view: View): Boolean = perform(view, null)

    /**
     * Returning false leaves the item unhandled here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * target must be the WindowDelegate, which gets the close through checkCloseActionMenu.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (this.target as WindowDelegate).checkCloseActionMenu(menu)
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // With no window callback nothing is reported, but the method still returns true.
        val cb = (this.target as WindowDelegate).windowCallback
        cb?.onMenuOpened(108, subMenu)
        return true
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val view = (this.target as ToolbarActionBar)
        val cb: Window.Callback = view.mWindowCallback
        // With the overflow menu showing, the panel is reported closed; otherwise it is reported
        // opened only if onPreparePanel for the options panel agrees.
        if (view.mDecorToolbar.isOverflowMenuShowing()) {
            cb.onPanelClosed(108, menu)
        } else if (cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            cb.onMenuOpened(108, menu)
        }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // The task is ignored; the Callable's result becomes the continuation's result, and an
        // exception it throws fails the resulting task.
        return (target as Callable<*>).call()
    }

    override fun getValue(): Any? {
        // Reads the holder on each call, so later changes to its value show through.
        return (this.target as ValueHolder).value
    }

    // Adds to the requested count, capping at Long.MAX_VALUE on overflow.
    override fun request(n: Long) {
        val requested = this.target as AtomicLong
        var current: Long
        var next: Long
        // Compare-and-set loop: if another thread changes the count between get and set, it
        // rereads and retries. E.g. current Long.MAX_VALUE - 1 plus 5 wraps negative and is
        // clamped to Long.MAX_VALUE.
        do {
            current = requested.get()
            next = current + n
            if (next < 0L) {
                next = Long.MAX_VALUE
            }
        } while (!requested.compareAndSet(current, next))
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun isBookmarked(): Boolean {
        // Disabled bookmarks report not bookmarked, whatever the selection holds.
        return !(target as PosterSpeakerDetailsActivity).bookmarksDisabled
                && (target as PosterSpeakerDetailsActivity).presenterSelection.isBookmarked()
    }

    override fun isFavoritable(): Boolean {
        return false
    }

    override fun toggleFavorite() {
        // Sets the opposite of the current bookmark state; does nothing while bookmarks are
        // disabled.
        val ps = (target as PosterSpeakerDetailsActivity)
        if (!ps.bookmarksDisabled) {
            ps.presenterSelection.toggleBookmark(!ps.presenterSelection
                .isBookmarked())
        }
    }

    fun applyZoomTransform(newScale: Float, x: Float, y: Float, dx: Float, dy: Float) {
        val target = target as LongPressTarget
        // Zooming in is applied only below maxScale, while any newScale under 1 is applied even at
        // the cap; e.g. at scale 3 with maxScale 3, 1.2 is ignored and 0.9 applied. Scale comes
        // first, then the translation, then the redraw.
        if (target.getScale() < target.maxScale || newScale < 1) {
            target.drawMatrix.postScale(newScale, newScale, x, y)
            target.drawMatrix.postTranslate(dx, dy)
            target.applyDrawMatrix()
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(logEventName: String?, logEventParams: Bundle?): String {
            // logEventParams!! throws on a null bundle; each value is put as the Bundle returns
            // it, and JSONObject.put throws JSONException for NaN or infinite numbers.
            val eventJson = JSONObject()
            val eventParamsJson = JSONObject()
            for (key in logEventParams!!.keySet()) {
                eventParamsJson.put(key, logEventParams[key])
            }

            eventJson.put("name", logEventName)
            eventJson.put("parameters", eventParamsJson)

            return eventJson.toString()
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title"; other keys come back
            // unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun throwIfHasNext(iterable: List<*>) {
            val iterator = iterable.iterator()

            // An empty list returns normally; any element makes it throw the exception
            // Helpers.unexpectedElement builds.
            if (iterator.hasNext()) {
                throw Helpers.unexpectedElement(iterator)
            }
        }

        /**
         * Only the exact string "1" counts, unlike getBooleanParam, which also takes "true"; the
         * "gcm.n." key is checked first.
         */
        @JvmStatic
        fun hasNotificationFlag(data: Bundle): Boolean {
            // Checks the flag under both the "gcm.n." and the "gcm.notification." prefix.
            return "1" == data.getString(
                "gcm.n.e"
            )
                    || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }

    fun getJsonArrayParam(key: String): JSONArray? {
        val jsonStringValue = getParam(key)
        // An empty or missing value gives null without logging; malformed JSON gives null with a
        // warning.
        if (TextUtils.isEmpty(jsonStringValue)) {
            return null
        }

        try {
            return JSONArray(jsonStringValue)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": "
                        + jsonStringValue + ", falling back to default"
            )
            return null
        }
    }

    /**
     * Returns the value for [baseKey] if it is in the payload; otherwise looks up the string
     * resource named by its `_loc_key` entry, formatted with its `_loc_args` entry if present.
     */
    fun resolveLocalizedString(
        packageName: String?,
        resources: Resources,
        baseKey: String?
    ): String? {
        // baseKey!! throws on null. Every lookup goes through getParam, so each key also falls
        // back to its "gcm.notification." form.
        val localizedValue = getParam(baseKey!!)
        if (!TextUtils.isEmpty(localizedValue)) {
            return localizedValue
        }

        val locKeyName = baseKey + "_loc_key"
        val locKey = getParam(locKeyName)
        if (TextUtils.isEmpty(locKey)) {
            return null // It wasn't provided.
        }

        // getIdentifier returns 0 when no string resource of that name exists in packageName.
        val id = resources.getIdentifier(locKey, "string", packageName)

        if (id == 0) {
            Log.w(
                "NotificationParams", stripGcmPrefix(locKeyName) + " resource not found: "
                        + baseKey + " Default value will be used."
            )
            return null // No entry exists.
        }

        val formatJSON = getJsonArrayParam(baseKey + "_loc_args")
        // optString turns each element into text, e.g. ["Ann", 3] becomes "Ann" and "3"; an empty
        // array gives an empty array, not null, so the formatted branch runs.
        val formatArgs = if (formatJSON == null) null else (Array(formatJSON.length()) { i ->
            return@Array formatJSON.optString(i)
        })

        // Return the base resource identifier if there were no args defined.
        if (formatArgs == null) {
            return resources.getString(id)
        }

        try {
            // Too few arguments for the format, e.g. two %s with one argument, throws and gives
            // null; the formatter ignores extra arguments.
            return resources.getString(id, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            // Fall back to the default value.
            Log.w(
                "NotificationParams", "Missing format argument for " + stripGcmPrefix(baseKey)
                        + ": " + Arrays.toString(formatArgs) + " Default " + "value will be used.", e
            )
            return null
        }
    }

    fun getParam(key: String): String? {
        // Falls back to the "gcm.notification." form of a "gcm.n." key.
        var key = key
        // The "gcm.n." key wins when both exist, and keys without that prefix are read as given;
        // e.g. with only "gcm.notification.body" present, "gcm.n.body" reads it. target must be a
        // non-null Bundle.
        if (!((target as Bundle?)!!.containsKey(key)) && key.startsWith("gcm.n.")) {
            val oldStyleKey = key.replace("gcm.n.", "gcm.notification.")
            if ((target as Bundle?)!!.containsKey(oldStyleKey)) {
                key = oldStyleKey
            }
        }

        return (target as Bundle?)!!.getString(key)
    }

    fun getBooleanParam(key: String): Boolean {
        // parseBoolean ignores case, so "1", "true" and "TRUE" give true, while "yes" and "0" give
        // false.
        val stringValue = getParam(key)

        // Defaults to false if stringValue is null.
        return "1" == stringValue || java.lang.Boolean.parseBoolean(stringValue)
    }

    fun getIntParam(key: String): Int? {
        val stringValue = getParam(key)
        // toInt does not trim, so " 42" fails and gives null like a missing value, while "42"
        // gives 42.
        if (!TextUtils.isEmpty(stringValue)) {
            try {
                return stringValue!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "("
                            + stringValue + ") into an int"
                )
            }
        }

        return null
    }

    fun buildContactFromUser(
        appUser: AppUser,
        appUserEventDisablePhoneNumber: Boolean,
        isRee: Boolean,
        hideCellPhone: Boolean
    ): ProfileDetails {
        val contact = ProfileDetails()
        contact.firstName = appUser.firstName
        contact.lastName = appUser.lastName
        // isRee leaves email uncopied and hideCellPhone leaves cellPhone uncopied.
        if (!isRee) {
            contact.email = appUser.email
        }
        contact.website = appUser.website
        contact.bio = appUser.bio
        contact.twitter = appUser.twitter
        contact.facebook = appUser.facebook
        contact.linkedIn = appUser.linkedIn
        contact.blog = appUser.blog
        if (!hideCellPhone) {
            contact.cellPhone = appUser.cellPhone
        }
        contact.officePhone = appUser.officePhone
        contact.organization = appUser.organization
        contact.position = appUser.position
        contact.accountID = appUser.accountID
        contact.username = appUser.username
        contact.city = appUser.city
        contact.state = appUser.state
        // Only when the event disables phone numbers: unless roleId is "6" or in
        // boostAppUserPhoneRoles, email and both phones become empty strings, overriding the
        // copies above. target must be a BoostPermissions.
        if (appUserEventDisablePhoneNumber) {
            val u = target as BoostPermissions
            if (u.roleId != "6" && !u.appConfig.boostAppUserPhoneRoles
                    .contains(u.roleId)
            ) {
                contact.email = ""
                contact.cellPhone = ""
                contact.officePhone = ""
            }
        }
        return contact
    }

    fun buildContactFromPoster(selectedPoster: PresenterSelection): ProfileDetails {
        val contact = ProfileDetails()
        contact.firstName = selectedPoster.poster.posterPresenterFirstName
        val poster: PosterData = selectedPoster.poster
        contact.lastName = poster.posterPresenterLastname
        contact.bio = poster.presenterBiography
        contact.cellPhone = poster.cellPhone
        contact.organization = poster.presenterOrganization
        contact.position = poster.presenterPosition
        contact.username = poster.username

        contact.harvesterId = poster.posterHarvesterPID

        contact.facebook = poster.getFB()
        contact.email = poster.email
        contact.linkedIn = poster.lin
        contact.twitter = poster.twitter
        contact.website = poster.web
        contact.website2 = poster.web2
        val u = target as BoostPermissions
        // Unlike buildContactFromUser, this check always runs and leaves email alone; officePhone
        // is never copied from the poster, only blanked.
        if (u.roleId != "6" && !u.appConfig.boostPresenterPhoneRoles
                .contains(u.roleId)
        ) {
            contact.cellPhone = ""
            contact.officePhone = ""
        }
        return contact
    }

    fun buildContactFromPresenter(presenter: PosterPresenterData): ProfileDetails {
        val contact = ProfileDetails()
        contact.firstName = presenter.fn
        contact.lastName = presenter.ln
        contact.bio = presenter.bio
        contact.cellPhone = presenter.cellPhone
        contact.organization = presenter.org
        contact.position = presenter.pos
        contact.username = presenter.username

        contact.harvesterId = presenter.harvesterId

        contact.facebook = presenter.fb
        contact.email = presenter.email
        contact.linkedIn = presenter.lin
        contact.twitter = presenter.twitter
        contact.website = presenter.web
        contact.website2 = presenter.web2
        val u = target as BoostPermissions
        // Same role rule as buildContactFromPoster, read from boostPresenterPhoneRoles.
        if (u.roleId != "6" && !u.appConfig.boostPresenterPhoneRoles
                .contains(u.roleId)
        ) {
            contact.cellPhone = ""
            contact.officePhone = ""
        }
        return contact
    }

    fun filterAnalyticsBundle(): Bundle {
        val fcmBundle = target as Bundle
        val bundle = Bundle(fcmBundle)

        // Iterates the original's keys while removing from the copy, so the set being looped over
        // never changes. E.g. keys "google.c.a.c_id", "from" and "gcm.n.title" leave only the
        // first two.
        for (key in fcmBundle.keySet()) {
            if (key.startsWith("google.c.a.") || key == "from") {
                // Kept in the copy.
            } else {
                bundle.remove(key)
            }
        }
        return bundle
    }

    @Throws(JSONException::class)
    fun buildSettings(settingsJson: JSONObject): AppSettings {
        // getInt throws JSONException when settings_version is missing or not a number. Only
        // version 3 uses AppServices; any other value logs and falls back to AppCallbacks. target
        // must be a TimeSource.
        val settingsVersion = settingsJson.getInt("settings_version")
        val transform: SessionListener =
            if (settingsVersion != 3) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                    null
                )
                AppCallbacks()
            } else {
                AppServices()
            }
        return transform.parseSettings(
            (target as TimeSource),
            settingsJson
        )
    }
}
