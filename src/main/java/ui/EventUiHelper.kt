/*
 * Gathers unrelated framework callbacks into one class, where an integer mode set by the
 * constructors picks the behavior for QR scans and list filtering. As a media DrmSessionManager
 * and subtitle parser factory it supports no protected or subtitle formats. As a SQLite open
 * helper factory it delegates to the framework implementation, and as a lifecycle it reports each
 * added listener as started at once. handle turns scanned badge strings into an option dialog or
 * EventBus posts, and filter narrows poster or presenter lists by a case-insensitive query. The
 * tab helpers place a TabLayout indicator while it slides between tabs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Preconditions
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.ErrorStateDrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.extractor.text.SubtitleParser
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.checkin2.ScanHandler
import app.checkin2.ScanResult
import badgeactions.BadgeOptionAction
import coil.memory.MemoryCache
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ViewUtils
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.tabs.TabLayout
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.badges.ClickDispatcher
import com.velnevio.mydefaultpname.badges.DialogClickListener
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import io.getstream.android.push.permissions.e_2
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import io.getstream.chat.android.ui.feature.threads.list.ThreadListView
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import rx.Subscription
import rx.functions.Func1
import rx.plugins.RxJavaPlugins
import util.StringUtils

open class EventUiHelper : DrmSessionManager,
    SupportSQLiteOpenHelper.Factory,
    Lifecycle,
    ViewUtils.OnApplyWindowInsetsListener,
    ScanHandler, ObjectCache,
    Func1<Any?, Any?>,
    SubtitleParser.Factory {
    /**
     * Read by handle and filter to choose a branch: 12 selects the badge-option scan path, and 13
     * selects the poster filter. Every other value takes the general scan path and the presenter
     * filter. The fixed-mode constructors set 6 and 16, and createFromStyle sets 15.
     */
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * The view group is ignored; only the mode is kept.
     */
    constructor(ignoredDoNotUse: ViewGroup?, theMode: Int) {
        mode = theMode
    }

    /**
     * All arguments are ignored and the mode is fixed at 6.
     */
    constructor(
        listView: ThreadListView?, header: ImageView?,
        channelNameTextView: TextView?, optionsRecyclerView: RecyclerView?, progressBar: TextView?
    ) {
        mode = 6
    }

    constructor(
        pb: com.permissionx.guolindev.request.PermissionBuilder,
        chainTask: com.permissionx.guolindev.request.ChainTask
    ) {
        mode = 16
    }

    fun clearMemory() {}

    fun trimMemory(level: Int) {}

    fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * Casts the argument to Subscription and returns that same object, so a non-null argument of
     * any other type throws ClassCastException.
     */
    override fun call(o: Any?): Any? {
        val subscription = o as Subscription?
        RxJavaPlugins.getInstance().getObservableExecutionHook()
        return subscription
    }

    /**
     * Always returns null, so every lookup through this cache misses.
     */
    fun get(key: MemoryCache.Key?): MemoryCache.Value? {
        return null
    }

    fun addActivity(activity: Activity?) {
        //no-op
    }

    fun secureDecodersExplicit(): Boolean {
        return false
    }

    /**
     * True only for SpannableStringBuilder. Other Spannable types, such as SpannableString, return
     * false.
     */
    fun isSpannable(charSequence: CharSequence): Boolean {
        return charSequence is SpannableStringBuilder
    }

    fun set(key: MemoryCache.Key?, bitmap: Bitmap?, immutableMap: Map<*, *>?, version: Int) {}

    override fun release() {
        //no-op
    }

    /**
     * Content with no DRM init data gets no session and plays as clear content. Content with DRM
     * init data gets a session that is already in an error state, so playback of protected formats
     * fails with that error instead of acquiring keys.
     */
    override fun acquireSession(context: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
        if (format.drmInitData == null) {
            return null
        }
        return ErrorStateDrmSession(DrmSession.DrmSessionException(UnsupportedDrmException(1), 6001))
    }

    /**
     * Delegates entirely to the framework factory, so databases opened through this object behave
     * like those opened through the stock factory.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    /**
     * Calls onStart immediately and never calls onStop, since removeListener does nothing; every
     * added listener is treated as running for as long as it is held.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun setPlayer(looper: Looper, playerId: PlayerId) {}

    /**
     * Only one combination is reported as supported, and the capabilities argument is ignored. For
     * example, ("secure-playback", "video/avc") gives true, while ("secure-playback",
     * "video/hevc") or ("tunneled-playback", "video/avc") gives false.
     */
    fun isFeatureSupported(
        name: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return "secure-playback" == name && "video/avc" == mimeType
    }

    fun isFeatureRequired(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    /**
     * Returns 1 when the format carries DRM init data and 0 when it does not, the same test that
     * acquireSession uses.
     */
    override fun getCryptoType(format: Format): Int {
        return if (format.drmInitData != null) 1 else 0
    }

    override fun getCueReplacementBehavior(format: Format): Int {
        return 1
    }

    /**
     * Always throws. Because supportsFormat returns false for every format, callers that check
     * support first never reach this.
     */
    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun preacquireSession(context: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSessionManager.DrmSessionReference {
        return DrmSessionManager.DrmSessionReference.EMPTY
    }

    override fun supportsFormat(format: Format): Boolean {
        return false
    }

    /**
     * scanData must be non-null on both paths; a null value fails at the !! checks. In mode 12, a
     * string without "action" does nothing at all.
     */
    override fun handle(context: Context?, scanData: String?, conference: Conference?) {
        when (mode) {
            12 -> {
                val hasAction: Boolean? = scanData?.contains("action")
                if (hasAction!!) {
                    // Takes the text between the first '=' and the first '&', so an '&' must
                    // follow that '='. For example, "action=print,reprint&badge=55" gives
                    // "print,reprint", which splits into two options and opens the dialog. The
                    // string "action=print&badge=55" gives the single option "print".
                    val options = scanData!!.substring(scanData.indexOf("=") + 1, scanData.indexOf("&"))
                    val optionList = options.split(",")
                    if (optionList.size > 1) {
                        val builder = AlertDialog.Builder(context!!)
                        builder.setView(R.layout.dialog_qr_badge_options)
                        builder.setCancelable(false)
                        // The option views are looked up after show(), when the dialog has
                        // inflated its layout. Any id that is not found gives null, and the safe
                        // call then skips that listener. Cancellation is turned off, so the dialog
                        // closes only through its own buttons.
                        val dialog = builder.create()
                        dialog.show()
                        val optionAction = BadgeOptionAction(this, scanData, conference, dialog)
                        val printBadge = dialog.findViewById<TextView>(R.id.tvPrintBadge)
                        printBadge?.setOnClickListener(ClickDispatcher(optionAction, 0))
                        val rePrintBadge = dialog.findViewById<TextView>(R.id.tvRePrintBadge)
                        rePrintBadge?.setOnClickListener(ClickDispatcher(optionAction, 1))
                        val badgeSupport = dialog.findViewById<TextView>(R.id.tvBadgeSupport)
                        badgeSupport?.setOnClickListener(ClickDispatcher(optionAction, 2))
                        val cancel = dialog.findViewById<TextView>(R.id.tvCancel)
                        cancel?.setOnClickListener(DialogClickListener(this, dialog, context))
                    }
                    else {
                        val option = optionList[0]
                        // With "action=print&badge=55", the badge id is "55", and the event for
                        // option "print" is posted.
                        val badgeId = parseBadgeId(scanData)
                        Log.d("badging", badgeId)
                        postBadgeEvent(conference!!, badgeId, option)
                    }
                }
            }
            else -> {
                // A string containing "shfp" yields the text between the first '=' and the next
                // '&'; for example, "shfp=123&x=4" gives "123". Any other string yields everything
                // after the last '=', so "id=9&code=77" gives "77". The result is posted on the
                // default EventBus as a ScanResult payload.
                val action = if (scanData!!.contains("shfp")) {
                    scanData.substringAfter("=").substringBefore("&")
                }
                else {
                    scanData.substring(scanData.lastIndexOf("=") + 1)
                }

                val eventBus = EventBus.getDefault()

                val scanResult = ScanResult()
                scanResult.payload = action

                eventBus.post(scanResult)
            }
        }
    }

    /**
     * Returns the list unchanged when the query is null or empty. Otherwise it returns a new list,
     * in the original order, of the items where any listed field contains the query ignoring case.
     * Each item is added at most once because the loop breaks on the first match. Elements must be
     * PosterData in mode 13 and PosterPresenterData otherwise, or the casts throw. A null list is
     * returned as is for an empty query in mode 13, but fails at the !! check in the other branch.
     */
    override fun filter(list: List<*>?, query: CharSequence?): List<*>? {
        var matchingText = query
        when (mode) {
            13 -> {
                if (StringUtils.isNotEmpty(query)) {
                    val filteredList: MutableList<PosterData?> = ArrayList<PosterData?>(list!!.size)
                    for (i in list.indices) {
                        val posterData = list[i] as PosterData

                        val searchableFields = arrayOf(
                            posterData.title,
                            posterData.posterTitleSorting,
                            posterData.number,
                            posterData.presenterFullName,
                            posterData.posterKeywords,
                            posterData.posterPresenterFirstName,
                            posterData.posterPresenterLastname,
                            posterData.posterTrack,
                            posterData.topic,
                            posterData.posterAbstract,
                            posterData.posterPresenterName
                        )

                        for (field in searchableFields) {
                            // Null and empty fields never match. Both sides are lowercased with
                            // the default locale, so the query "Ortho" matches a title of
                            // "Orthopedic Surgery".
                            val piece = (if (field == null) "" else field.lowercase(Locale.getDefault()))
                            val query = matchingText.toString().lowercase(Locale.getDefault())

                            if (StringUtils.isNotEmpty(piece) && piece.contains(query)) {
                                filteredList.add(posterData)
                                break
                            }
                        }
                    }
                    return filteredList
                }
                return list
            }
            else -> {
                if (StringUtils.isNotEmpty(query)) {
                    val newList: MutableList<PosterPresenterData?> = ArrayList<PosterPresenterData?>(list!!.size)
                    for (i in list.indices) {
                        val fnb = list[i] as PosterPresenterData

                        val values = arrayOf(
                            fnb.bio,
                            fnb.fulln2,
                            fnb.city,
                            fnb.state,
                            fnb.country,
                            fnb.org,
                            fnb.cred,
                            fnb.pos
                        )
                        for (`val` in values) {
                            // Same matching rule as the poster branch, applied to the presenter's
                            // biography, name, location, organization, credentials and position
                            // fields.
                            val piece = (if (`val` == null) "" else `val`.lowercase(Locale.getDefault()))
                            val query = matchingText.toString().lowercase(Locale.getDefault())

                            if (StringUtils.isNotEmpty(piece) && piece.contains(query)) {
                                newList.add(fnb)
                                break
                            }
                        }
                    }

                    return newList
                }
                return list!!
            }
        }
    }

    /**
     * Only the left and right edges move; top and bottom keep the indicator's current values. For
     * example, a start tab spanning 0 to 100 and an end tab spanning 100 to 240 at offset 0.5 give
     * an indicator from 50 to 170.
     */
    fun updateIndicatorBounds(
        tabLayout: TabLayout,
        startTab: View?,
        endTab: View?,
        positionOffset: Float,
        indicator: Drawable
    ) {
        val startBounds = tabContentBounds(tabLayout, startTab)
        val endBounds = tabContentBounds(tabLayout, endTab)

        // Set the indicator's left and right bounds based on the current indicator animation offset.
        indicator.setBounds(
            AnimationUtils.lerp(
                startBounds.left.toInt(),
                endBounds.left.toInt(),
                positionOffset
            ),
            indicator.bounds.top,
            AnimationUtils.lerp(
                startBounds.right.toInt(),
                endBounds.right.toInt(),
                positionOffset
            ),
            indicator.bounds.bottom
        )
    }

    /**
     * True only when this object is a GroupPresenterHelper.
     */
    fun isGroupPresenter(): Boolean {
        return this is GroupPresenterHelper
    }

    /**
     * Only x is used: the path draws a line to (x, 0), and y, z and any earlier path state play no
     * part in the target point.
     */
    fun applyTranslation(x: Float, y: Float, z: Float, revealInfo: ShapePath) {
        revealInfo.lineTo(x, 0F)
    }

    /**
     * Returns the shared permissions manager, creating it and registering its
     * activity lifecycle callbacks on first use.
     */
    fun getPermissionsManager(application: Application): e_2 {
        // Reads the static field m first and takes a lock only when it is null. The field is
        // checked again inside the lock, so two callers that both saw null create and register
        // only one instance between them. After that, later calls return the stored instance
        // without locking.
        val existing = e_2.m
        if (existing == null) {
            val created = synchronized(this) {
                var manager = e_2.m
                if (manager == null) {
                    manager = e_2()
                    e_2.m = manager
                    application.registerActivityLifecycleCallbacks(manager)
                }
                manager
            }
            return created
        }
        return existing
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // Adds the bottom system inset to the stored bottom padding, then applies all four edges
        // at once through applyToView.
        initialPadding.bottom += insets.systemWindowInsetBottom

        val isRtl = (view.layoutDirection == 1)

        val insetLeft = insets.systemWindowInsetLeft
        val insetRight = insets.systemWindowInsetRight

        // In RTL layouts the start edge is on the right. For example, a left inset of 10 and a
        // right inset of 30 add 30 to start and 10 to end in RTL, and the reverse in LTR.
        initialPadding.start += if (isRtl) insetRight else insetLeft
        initialPadding.end += if (isRtl) insetLeft else insetRight

        initialPadding.applyToView(view)

        return insets
    }

    fun getSparseArrayMaps(): Array<SparseIntArray>? {
        return null
    }

    fun getSparseArrays(): Array<SparseIntArray>? {
        return null
    }

    fun getActivitySparseArrays(activity: Activity?): Array<SparseIntArray>? {
        return null
    }

    companion object {
        /**
         * Reads the calendar item style attributes from the given style resource.
         * The style resource ID must be non-zero.
         */
        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): EventUiHelper {
            // A styleResId of 0 throws IllegalArgumentException before any attribute is read.
            // Attributes are read by styleable index, with the insets taken from indices 0, 2, 1
            // and 3 as left, top, right and bottom. The typed array is recycled only after every
            // read. The result has mode 15, and a negative inset throws after the object is built.
            Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val array = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem)
            val insets = Rect(
                array.getDimensionPixelOffset(0, 0),
                array.getDimensionPixelOffset(2, 0),
                array.getDimensionPixelOffset(1, 0),
                array.getDimensionPixelOffset(3, 0)
            )
            MaterialResources.getColorStateList(context, array, 4)
            MaterialResources.getColorStateList(context, array, 9)
            MaterialResources.getColorStateList(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            ShapeAppearanceModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build()
            array.recycle()
            val style = EventUiHelper(15)
            Preconditions.checkArgumentNonnegative(insets.left)
            Preconditions.checkArgumentNonnegative(insets.top)
            Preconditions.checkArgumentNonnegative(insets.right)
            Preconditions.checkArgumentNonnegative(insets.bottom)
            return style
        }

        /**
         * Creates an [Intent] to start the [MessageListActivity] for a channel and, unless bit 4 of
         * [mask] is set, a message id.
         */
        @JvmStatic
        fun createMessageListIntent(
            context: Context,
            cid: String,
            messageId: String?,
            mask: Int
        ): Intent {
            // The 4 bit of mask drops the message id. For example, mask 5 (binary 101) puts a null
            // message id extra, while mask 2 keeps the given id.
            val extraMessageId = if ((mask and 4) != 0) null else messageId
            val intent = Intent(context, MessageListActivity::class.java).putExtra("extra_cid", cid)
            intent.putExtra("extra_message_id", extraMessageId)
            return intent
        }

        /**
         * Returns the text after the first '=' that follows the first '&' of the scanned data.
         */
        @JvmStatic
        fun parseBadgeId(scanData: String): String {
            // Searches for '=' starting at the first '&'. For example, "action=print&badge=55" has
            // '&' at index 12 and the next '=' at 18, giving "55". With no '&', indexOf returns
            // -1, so the search starts at the beginning and the result is the text after the first
            // '='.
            return scanData.substring(scanData.indexOf("=", scanData.indexOf("&")) + 1)
        }

        @JvmStatic
        fun postBadgeEvent(conference: Conference, badgeId: String, option: String) {
            // Joins the event id, account id, email and option with '|' and Base64-encodes the
            // UTF-8 bytes. Base64.DEFAULT inserts line breaks, including one at the end. The event
            // is posted only when all three account values are non-null, because the logging lines
            // before the post throw on a null value.
            val eventId = conference.account.appEventID
            val account = conference.account
            val userId = account?.accountID
            val email = conference.account?.accountEmail

            val appTurbo = "$eventId|$userId|$email|$option"
            val appTurboEncrypted =
                Base64.encodeToString(
                    appTurbo.toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )

            Log.d("eventId", eventId!!)
            Log.d("accountId", userId!!)
            Log.d("email", email!!)
            Log.d("appTurbo", appTurbo)
            Log.d("appTurboEncrypted", appTurboEncrypted)

            val badgeEvent = QRBadgeScannedEvent(badgeId, appTurboEncrypted!!)
            EventBus.getDefault().post(badgeEvent)
        }

        @JvmStatic
        fun tabContentBounds(tabLayout: TabLayout, tab: View?): RectF {
            if (tab == null) {
                return RectF()
            }

            if (tabLayout.tabIndicatorFullWidth || tab !is TabLayout.TabView) {
                return RectF(
                    tab.left.toFloat(),
                    tab.top.toFloat(),
                    tab.right.toFloat(),
                    tab.bottom.toFloat()
                )
            }

            val tabWithIcon = tab
            val textView = tabWithIcon.textView
            val iconView = tabWithIcon.iconView
            val badgeView = tabWithIcon.badgeAnchorView

            var contentLeft = 0
            var contentRight = 0
            var initializedLeftAndRight = false
            // The first visible view sets both edges, and later views widen them. If no view is
            // visible, the width stays 0 and the minimum width is used.
            for (view in arrayOf<View?>(textView, iconView, badgeView)) {
                if (view != null && view.visibility == View.VISIBLE) {
                    contentLeft =
                        if (initializedLeftAndRight) min(contentLeft, view.left) else view.left
                    contentRight =
                        if (initializedLeftAndRight) max(contentRight, view.right) else view.right
                    initializedLeftAndRight = true
                }
            }

            // The child views report positions relative to the tab, but only their width and
            // height are used. Those sizes are recentered on the tab's own coordinates below.
            val width = contentRight - contentLeft

            var contentTop = 0
            var contentBottom = 0
            var initializedTopAndBottom = false
            for (view in arrayOf<View?>(tabWithIcon.textView, tabWithIcon.iconView, tabWithIcon.badgeAnchorView)) {
                if (view != null && view.visibility == View.VISIBLE) {
                    contentTop =
                        if (initializedTopAndBottom) min(contentTop, view.top) else view.top
                    contentBottom =
                        if (initializedTopAndBottom) max(contentBottom, view.bottom) else view.bottom
                    initializedTopAndBottom = true
                }
            }

            val height = contentBottom - contentTop

            val minimumWidth = ViewUtils.dpToPx(tabWithIcon.context, 24).toInt()

            // Integer division drops odd pixels. For example, a tab from 100 to 300 centers at
            // 200, and a content width of 41 spans 200 - 20 to 200 + 20, which is 40 wide.
            val centerX = (tab.left + tab.right) / 2

            val calculatedTop = (tab.top + tab.bottom) / 2 - height / 2
            val calculatedBottom = (tab.top + tab.bottom) / 2 + height / 2

            // With 24dp equal to 48px and content 40px wide, the rect spans 176 to 224. A content
            // height of 30 in a tab from 0 to 96 spans 33 to 63.
            return if (width < minimumWidth) {
                RectF(
                    (centerX - minimumWidth / 2).toFloat(),
                    calculatedTop.toFloat(),
                    (centerX + minimumWidth / 2).toFloat(),
                    calculatedBottom.toFloat()
                )
            }
            else {
                RectF(
                    (centerX - width / 2).toFloat(),
                    calculatedTop.toFloat(),
                    (centerX + width / 2).toFloat(),
                    calculatedBottom.toFloat()
                )
            }
        }
    }
}
