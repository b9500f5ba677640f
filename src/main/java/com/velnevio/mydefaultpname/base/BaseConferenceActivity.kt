/*
 * A base activity for the conference screens. It loads the app, config and settings records from
 * the application and applies the configured nav colors to the system bars, action bar, up arrow,
 * menu items and toasts. onCreate registers on the EventBus, runs setup() and then a fixed chain
 * of overridable hooks. onStart re-registers and enqueues background work, onResume restyles the
 * bar, records resumeTime, loads the banner and rebuilds the Conference, and onPause reports the
 * time since resumeTime on a new thread. The conference and configInfo are shared state:
 * getConference caches lazily, while onResume and AppEventIdEvent replace the conference and hand
 * it to menuHelper.
 */
package com.velnevio.mydefaultpname.base

import app.ui.util.handlePhotoResult
import app.ui.MessageDisplayer
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import analytics.ActivityTimeTask
import banner.BannerLoader
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoaderFactory
import app.chat.ChannelEventFilter
import app.chat.ChatUtils
import app.chat.UnreadBadgeUpdater
import app.chat.UnreadChatMessageEvent
import app.database.EventDbHelper
import app.di.MapViewModelFactory
import dialogs.ProgressDialog
import app.dispatch.DispatchCallable
import events.AppEventIdEvent
import events.ConfigLoadedEvent
import events.ScheduleRefreshEvent
import prefs.AppPreferences
import network.NetworkUtils
import app.image.ImageLoader
import logging.Logger
import app.media.CompatAdapter
import app.media.MediaHelper
import menus.DefaultMenuHelper
import app.permission.PermissionAction
import app.queries.AppInfoQuery
import app.checkin2.ScanResult
import app.booths.ui.DialogButtonListener
import util.StringUtils
import app.dispatch3.AnalyticsTracker

import butterknife.ButterKnife

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.settings.SettingsInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply their layout through setContentView and override the open hooks. The appInfo,
 * conference, configInfo and settingsInfo properties are read and assigned here but not declared
 * in this class.
 */
abstract class BaseConferenceActivity : ConferenceActivityFields() {
    /**
     * Null until onCreate assigns ImageLoaderFactory.getLoader(0).
     */
    @JvmField
    var appHelper: ImageLoader? = null
    /**
     * Null until onCreate fetches the shared instance for this activity.
     */
    @JvmField
    var dbHelper: EventDbHelper? = null


    /**
     * Null until onCreate, so menuListener also returns null before then.
     */
    @JvmField
    var cacheHelper: AppInfoQuery? = null

    /**
     * onResume calls loadBanner on whatever loader is here at that moment, so a screen that swaps
     * it in a setup hook has its own loader used from the first resume.
     */
    @JvmField
    var bannerLoader: BannerLoader = CompatAdapter(12)
    /**
     * Built while the activity is being constructed, before onCreate. onResume and AppEventIdEvent
     * later swap in a fresh Conference through menuHelper.conference.
     */
    @JvmField
    var menuHelper: DefaultMenuHelper = DefaultMenuHelper(9, getConference())

    /**
     * Holds the last view passed to either setContentView overload. addNavContainer reads it, and
     * onDestroy clears it.
     */
    @JvmField
    var contentView: View? = null

    /**
     * Each requestPermissionsIfNeeded call replaces this, so onRequestPermissionsResult can only
     * route the result of the most recent request.
     */
    @JvmField
    var permissionCallback: PermissionAction = MediaHelper(0)

    /**
     * Built once by getDataLoader and then reused.
     */
    @JvmField
    var dataLoader: AnalyticsTracker? = null

    /**
     * Set from SystemClock.elapsedRealtime in onResume and subtracted in onPause. For example, a
     * resume at 10 000 ms and a pause at 25 500 ms report a duration of 15 500 ms.
     */
    @JvmField
    var resumeTime: Long = 0

    /**
     * At most one dialog is tracked here, because showProgressDialog dismisses the previous one
     * before replacing it.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null

    /**
     * Writes "-1" for both stored user ids and clears the application's cached records. This
     * activity's own cached appInfo, settingsInfo and conference are left as they are.
     */
    fun resetSession() {
        AppPreferences.saveUserIds("-1", "-1")
        EventScribeApplication.clearCachedInfo()
    }

    fun refreshUi() {
        // runOnUiThread runs the batch at once when called on the main thread, and otherwise posts
        // it there.
        runOnUiThread(PresenterBatch(this))
    }


    fun showProgressDialog(message: String?) {
        // Dismissing first keeps an earlier dialog from staying on screen after its reference is
        // overwritten.
        dismissProgressDialog()

        progressDialog = ProgressDialog(this, message)
        progressDialog?.show()
    }

    /**
     * onResume passes this value to setNavTitle, which parses it as HTML. Screens can override it
     * to supply their own title.
     */
    open fun getNavTitle(): String {
        return menuHelper.getNavTitle()
    }

    /**
     * Caches only a non-null result, so while the application has no app info every call asks
     * again.
     */
    fun getAppInfo(): AppInfo? {
        if (appInfo == null) {
            appInfo = EventScribeApplication.getAppInfo()
        }
        return appInfo
    }

    /**
     * Built once from the account, a freshly reloaded config, and the cached app and settings
     * records. The !! holds because the branch has just assigned the property.
     */
    fun getConference(): Conference {
        if (conference == null) {
            conference = Conference(EventScribeApplication.getAccountDetails(), fetchConfigInfo(), getAppInfo(), getSettingsInfo())
        }
        return conference!!
    }

    /**
     * Always builds a new instance. The config is reloaded, but appInfo and settingsInfo come from
     * this activity's caches if they are already set.
     */
    fun createConference(): Conference {
        return Conference(EventScribeApplication.getAccountDetails(), fetchConfigInfo(), getAppInfo(), getSettingsInfo())
    }

    /**
     * Returns null unless a screen overrides getLifecycleOwner.
     */
    open val defaultLifecycle: androidx.lifecycle.LifecycleOwner? get() {
        return getLifecycleOwner()
    }

    /** The lifecycle owner under the name some screens override; defaultLifecycle hands it on. */
    open fun getLifecycleOwner(): androidx.lifecycle.LifecycleOwner? {
        return null
    }

    /** The conference, never null (built on first use). */
    val conference2: Conference
        get() = getConference()

    /** The app record, which holds the server URL. */
    fun getServerInfo(): AppInfo? {
        return getAppInfo()
    }

    // Names that some screens use for the menu helper, the banner loader and what the banner is
    // built from.
    var headerConfig: DefaultMenuHelper
        get() = menuHelper
        set(value) { menuHelper = value }

    var bottomMenu: BannerLoader
        get() = bannerLoader
        set(value) { bannerLoader = value }

    val menuContainer: AppInfo?
        get() = getAppInfo()

    /**
     * Null before onCreate assigns cacheHelper.
     */
    val menuListener: AppInfoQuery?
        get() = cacheHelper

    /**
     * Caches the application's settings the same way getAppInfo caches the app record.
     */
    fun getSettingsInfo(): SettingsInfo? {
        if (settingsInfo == null) {
            settingsInfo = EventScribeApplication.getSettingsInfo()
        }
        return settingsInfo
    }

    /**
     * The tracker gets the event id of the conference current at the first call. Later conference
     * replacements in onResume or AppEventIdEvent do not update it.
     */
    fun getDataLoader(): AnalyticsTracker {
        if (dataLoader == null) {
            dataLoader = AnalyticsTracker(18, AppInfoQuery(applicationContext, 4), getConference().getEventId())
        }
        return dataLoader!!
    }

    /**
     * Returns null here; screens that need a factory override it.
     */
    open val bottomBarHelper: MapViewModelFactory? get() {
        return null
    }

    /**
     * Returns null here; screens override it to supply a ViewModelStoreOwner.
     */
    open val anchorView: ViewModelStoreOwner? get() {
        return null
    }

    /**
     * True only when the account has non-empty lead JSON, the config has a non-empty
     * velriVikMenu, and velriVik is set. An absent config makes the !! throw rather than
     * return false.
     */
    fun hasVelriVik(): Boolean {
        return (EventScribeApplication.getAccountDetails().getLeadJson() != null
                && !EventScribeApplication.getAccountDetails().getLeadJson().isEmpty()
                && fetchConfigInfo()!!.velriVikMenu != null
                && !fetchConfigInfo()!!.velriVikMenu.isEmpty()
                && fetchConfigInfo()!!.velriVik != null)
    }

    /** The event's config, read again from the application (see fetchConfigInfo). */
    fun getConfigInfo(): ConfigInfo = fetchConfigInfo()!!

    // Reloads the config from the application, keeps it in configInfo and returns it.
    private fun fetchConfigInfo(): ConfigInfo? {
        // Every call overwrites configInfo, so a value assigned to configInfo directly lasts only
        // until the next call here.
        configInfo = EventScribeApplication.getConfigInfo()
        return configInfo
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The helpers are created before any styling or setup hook runs, so setup() and the hooks
        // can use them.
        appHelper = ImageLoaderFactory.getLoader(0)
        dbHelper = EventDbHelper.getInstance(this)
        cacheHelper = AppInfoQuery(applicationContext, 1)
        // System bar styling happens only when the config has a non-empty navFgColor.
        if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navFgColor)) {
            val window: Window = getWindow()
            // Without this flag, the statusBarColor and navigationBarColor assignments below have
            // no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            try {
                // The bars are recolored only when the foreground is exactly white. For example,
                // navFgColor "#FFFFFF" with navBgColor "#003366" paints both bars #003366. A black
                // foreground leaves the bars untouched, although the flag above is still added.
                if (Color.parseColor(fetchConfigInfo()!!.navFgColor) == Color.WHITE && StringUtils.isNotEmpty(fetchConfigInfo()!!.navBgColor)) {
                    window.statusBarColor = Color.parseColor(fetchConfigInfo()!!.navBgColor)
                    window.navigationBarColor = Color.parseColor(fetchConfigInfo()!!.navBgColor)
                }
            } catch (e: IllegalArgumentException) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse. The
                // error is logged, and the bars keep the colors they had before the failing parse.
                Logger.logError()
            }
        }
        // Registration comes before setup(), so events posted during setup already reach this
        // activity.
        EventBus.getDefault().register(this)
        // setup() runs first, then every hook in runSetupHooks, all before the first onStart.
        setup()
        runSetupHooks()
    }

    override fun onLowMemory() {
        // Drops the downloaded-file cache when the system reports low memory.
        DownloadedFileLocator.clearCache()
        super.onLowMemory()
    }

    /**
     * Only the RUNNING_CRITICAL and RUNNING_LOW levels clear the cache; every other level keeps
     * it. The method is final, so screens cannot change this rule.
     */
    final override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            DownloadedFileLocator.clearCache()
        }
        super.onTrimMemory(level)
    }

    override fun onPause() {
        super.onPause()
        // Without app info, nothing is reported for this visit.
        if (EventScribeApplication.getAppInfo() != null) {
            val className: String = javaClass.getSimpleName()
            val startTime: Long = resumeTime
            val endTime: Long = SystemClock.elapsedRealtime()
            val appEventName: String? = EventScribeApplication.getAppInfo().getEventID()
            val appClientID: String? = EventScribeApplication.getAppInfo().getClientID()

            val timeTask: ActivityTimeTask = ActivityTimeTask()
            timeTask.className = className;
            timeTask.duration = (endTime - startTime);
            // The task holds a reference to this activity for as long as the thread runs.
            timeTask.context = this;
            timeTask.eventId = appEventName;
            timeTask.clientId = appClientID;
            // A new thread is started on every pause, and nothing waits for it.
            Thread(timeTask).start()
        }
    }

    override fun setContentView(layoutResID: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        // Inflating with a null parent drops the layout-params attributes of the layout's root.
        // The view then goes through the View overload, so contentView and the nav container are
        // set up in the same way.
        val view: View = inflater.inflate(layoutResID, null)

        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        contentView = view

        // Every content view gets a fresh container, because setContentView replaces the previous
        // content.
        addNavContainer()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        contentView = view

        addNavContainer()
    }

    /**
     * Binding after setContentView lets ButterKnife find the views of the layout just set.
     */
    fun bindContentView(layoutResID: Int) {
        setContentView(layoutResID)
        ButterKnife.bind(this)
    }

    /** Same as bindContentView: sets the layout and binds the screen's views. */
    fun setContentViewAndBind(layoutResID: Int) {
        bindContentView(layoutResID)
    }

    /** Makes the toolbar of the layout the action bar. */
    fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /**
     * Appends the nav fragment container as the last child, so it draws above earlier children. If
     * the content view is not a ViewGroup, or is a ScrollView (which holds one child only), the
     * window's android.R.id.content is used instead.
     */
    fun addNavContainer() {
        //Navigation fragment container
        val navContainer = FrameLayout(this)
        // The fixed id lets fragment transactions target this container on any screen.
        navContainer.id = R.id.navContainerId

        if (contentView is ViewGroup && contentView !is ScrollView) {
            (contentView as ViewGroup).addView(navContainer)
        } else if (findViewById<View>(android.R.id.content) != null) {
            (findViewById<View>(android.R.id.content) as ViewGroup).addView(navContainer)
        }
    }

    /**
     * Called once from onCreate, after EventBus registration and before the hook chain. The
     * default does nothing.
     */
    open fun setup() {}

    // The screens give the setup hook other names too; onCreate runs each after setup(), so a
    // screen sets its menu helper and banner loader in whichever of them it overrides.
    open fun setupHelpers() {}

    open fun setupHeader() {}

    open fun setupMenus() {}

    open fun setupMenu() {}

    open fun setupMenuAndBanner() {}

    open fun initMenu() {}

    protected open fun initHelpers() {}

    open fun initActionBar() {}

    open fun setupNavigation() {}

    open fun loadBanner() {}

    open fun configureScreen() {}

    open fun clearData() {}

    open fun onSetupComplete() {}

    open fun onReady() {}

    open fun refreshContent() {}

    /**
     * The hooks run once per onCreate in this fixed order, so a hook can rely on fields set by any
     * hook earlier in the list. All of them finish before onStart and onResume read menuHelper and
     * bannerLoader.
     */
    private fun runSetupHooks() {
        setupHelpers()
        setupHeader()
        setupMenus()
        setupMenu()
        setupMenuAndBanner()
        initMenu()
        initHelpers()
        initActionBar()
        setupNavigation()
        loadBanner()
        configureScreen()
        clearData()
        onSetupComplete()
        onReady()
        refreshContent()
    }

    open fun onSetupHook() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clearing contentView drops this activity's reference to the view tree.
        contentView = null
    }

    override fun onStart() {
        super.onStart()
        // onCreate has already registered before the first onStart, and EventBus throws if the
        // same subscriber registers twice. The check matters on the first start and re-registers
        // after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Enqueued on every start while an event id is set. APPEND_OR_REPLACE queues the new request
        // behind any unfinished "BackgroundService" work, or starts a new chain if that work failed
        // or was cancelled.
        if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.appEventID)) {
            val builder = OneTimeWorkRequest.Builder(BackgroundServiceWorkManager::class.java)
            val inputData: Data = Data.Builder()
                .putString("eventIdExtra", fetchConfigInfo()!!.appEventID)
                .build()
            // The worker receives the event id under the key "eventIdExtra".
            builder.setInputData(inputData)
            val request: OneTimeWorkRequest = builder.build()
            // The work is looked up through the application context, not the activity.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "BackgroundService",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Disposes the chat subscription made in onCreateOptionsMenu, so unread-count updates stop
        // while the screen is stopped.
        if (chatSubscription != null && !chatSubscription!!.isDisposed) {
            chatSubscription!!.dispose()
        }
    }

    override fun onResume() {
        // Title and bar styling are applied before super.onResume, and only when supportActionBar is
        // non-null.
        val ab: androidx.appcompat.app.ActionBar? = supportActionBar
        if (ab != null) {
            setNavTitle(getNavTitle())
            if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navBgColor)) {
                // The action bar background uses the same navBgColor that onCreate may have given
                // the system bars.
                supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor(fetchConfigInfo()!!.navBgColor)))
            }
            applyNavBarStyle()
        }

        super.onResume()

        // The visit timer starts only after super.onResume has returned.
        resumeTime = SystemClock.elapsedRealtime()
        // The cast yields null when the layout has no R.id.banner view, and the loader then
        // receives null.
        bannerLoader.loadBanner(findViewById<View>(R.id.banner) as ImageView?)

        // A new Conference on every resume picks up config changes made since the last visit.
        // invalidateOptionsMenu then rebuilds the menu, which rebinds the badges and the chat
        // subscription.
        conference = createConference()
        menuHelper.conference = conference
        invalidateOptionsMenu()
    }

    fun setNavTitle(title: CharSequence?) {
        val ab: androidx.appcompat.app.ActionBar? = supportActionBar
        if (ab != null) {
            // The title is parsed as HTML, so a title of "Q&amp;A" shows as "Q&A". A null title
            // makes the !! throw.
            val ssb = SpannableString(Html.fromHtml(title!!.toString()))
            if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navFgColor)) {
                // The foreground color span covers the whole title, from 0 to its length.
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor(fetchConfigInfo()!!.navFgColor)),
                    0,
                    ssb.length,
                    0
                )
            }
            supportActionBar!!.setTitle(ssb)
        }
    }

    /**
     * The up arrow is tinted with the config's navFgColor if set, otherwise with the app record's
     * navFgColor, and otherwise stays untinted.
     */
    open fun applyNavBarStyle() {
        val upArrow: Drawable? =
            ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navFgColor)) {
            upArrow!!.setColorFilter(
                Color.parseColor(fetchConfigInfo()!!.navFgColor),
                PorterDuff.Mode.SRC_ATOP
            )
        } else if (getAppInfo() != null) {
            upArrow!!.setColorFilter(getAppInfo()!!.navFgColor, PorterDuff.Mode.SRC_ATOP)
        }

        val actionBar: androidx.appcompat.app.ActionBar? = supportActionBar
        // actionBar!! throws when the activity has no action bar. onResume calls this method only
        // after checking for one, so a screen calling it elsewhere must check too.
        actionBar!!.setHomeAsUpIndicator(upArrow)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.show()
        // Screens look the bar's title up by the action bar title id.
        val bar = findViewById<ViewGroup>(androidx.appcompat.R.id.action_bar)
        (0 until (bar?.childCount ?: 0)).map { bar!!.getChildAt(it) }.firstOrNull { it is TextView }?.id =
            androidx.appcompat.R.id.action_bar_title
    }

    @Override
    final override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    fun showCustomToast(color: Int, toastText: String?) {
        val inflater: LayoutInflater = getLayoutInflater()
        val mLayout: View = inflater.inflate(
            R.layout.custom_toast,
            findViewById<View>(R.id.custom_toast_container) as ViewGroup?
        )

        // When custom_toast_container is not in the current layout, the inflated view is detached
        // and getRootView returns its own top view. That view must be a CardView, or the cast
        // throws.
        val toastContainer: CardView = mLayout.getRootView() as CardView
        toastContainer.setCardBackgroundColor(color)

        val text = mLayout.findViewById<View>(R.id.text) as TextView
        // The toast text takes the nav foreground color only when the config sets one; otherwise
        // the layout's own color stays.
        if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navFgColor)) {
            text.setTextColor(Color.parseColor(fetchConfigInfo()!!.navFgColor))
        }
        text.text = toastText

        val toast: Toast = Toast(this)
        // The toast is centered and shifted 40 pixels down.
        toast.setGravity(Gravity.CENTER, 0, 40)
        toast.duration = Toast.LENGTH_SHORT
        toast.setView(mLayout)
        toast.show()
    }

    @Override
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only results carrying the current permissionCallback's request code are handled here;
        // any other code goes to super.
        if (requestCode == permissionCallback.getRequestCode()) {
            var canContinue: Boolean = true
            // Every entry must be 0 (PERMISSION_GRANTED). For example, [0, -1] gives false and
            // calls reloadPage. An empty array, which is what an interrupted request returns, also
            // counts as refused.
            if (grantResults.size >= 1) {
                val count: Int = grantResults.size
                for (index in 0 until count) {
                    val result: Int = grantResults[index]
                    canContinue = canContinue && result == 0
                }
            } else {
                canContinue = false
            }

            if (canContinue) {
                permissionCallback.launchScanner()
            } else {
                permissionCallback.reloadPage()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Stores the callback first, so the result of any system dialog shown below is routed to it.
     */
    fun requestPermissionsIfNeeded(
        permissionArray: Array<String>,
        permissionCallback: PermissionAction
    ) {
        this.permissionCallback = permissionCallback

        var permissionsNeeded: Boolean = false

        var i: Int = 0
        while (i < permissionArray.size) {
            // A result other than 0 means the permission is not yet granted. One such permission
            // triggers a request for the whole array.
            if (ContextCompat.checkSelfPermission(
                    this,
                    permissionArray[i]
                ) != 0
            ) {
                permissionsNeeded = true
                break
            }
            i++
        }

        if (permissionsNeeded) {
            ActivityCompat.requestPermissions(
                this,
                permissionArray,
                permissionCallback.getRequestCode()
            )
        } else {
            // When every permission is already granted, the callback runs at once and no dialog
            // appears.
            permissionCallback.launchScanner()
        }
    }

    /**
     * Asks for the permissions not yet granted and then calls [onResult] with the grant result of
     * each (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED) and the permissions, whether
     * the user granted them or not; with all of them already granted it calls back at once.
     */
    fun requestPermissionsIfNeeded(
        permissionArray: Array<String>,
        onResult: (IntArray, Array<String>) -> Unit
    ) {
        val activity = this
        // The wrapper uses request code 0, so any permission result with code 0 reaches this
        // lambda while it is the current callback.
        requestPermissionsIfNeeded(permissionArray, object : PermissionAction {
            override fun getRequestCode(): Int = 0

            // Both the granted path and the refused path end in reloadPage, so onResult is called
            // either way.
            override fun launchScanner() = reloadPage()

            override fun reloadPage() {
                // The results are read again with checkSelfPermission instead of taken from
                // grantResults. For example, with CAMERA granted and RECORD_AUDIO denied, onResult
                // receives [0, -1] and the array.
                onResult(IntArray(permissionArray.size) { ContextCompat.checkSelfPermission(activity, permissionArray[it]) }, permissionArray)
            }
        })
    }

    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Without a menu from menuHelper, only super runs and no badges are bound.
        if (menuHelper.hasMenu()) {
            menuInflater.inflate(menuHelper.getMenuRes(), menu)

            // This default applies when the config has no navFgColor.
            var menuColor: Int = getColor(R.color.ios_actionbar_button)

            if (fetchConfigInfo() != null && StringUtils.isNotEmpty(fetchConfigInfo()!!.navFgColor)) {
                menuColor = Color.parseColor(fetchConfigInfo()!!.navFgColor)
            }

            var i: Int = 0
            while (i < menu.size()) {
                val item: MenuItem = menu.getItem(i)
                val icon: Drawable? = item.getIcon()
                if (icon != null) {
                    // mutate gives this item its own drawable state, so the tint does not spread
                    // to other uses of the same icon resource.
                    icon.mutate().setColorFilter(menuColor, PorterDuff.Mode.SRC_IN);
                    item.setIcon(icon);
                }
                // Titles get the same color as icons, across the whole title text.
                val ssb: SpannableString = SpannableString(item.getTitle())
                ssb.setSpan(ForegroundColorSpan(menuColor), 0, ssb.length, 0)
                item.setTitle(ssb)
                ++i
            }

            val chat = menu.findItem(R.id.chat)
            // The chat badge is set up only when the menu has a chat item with an action view and
            // the application has a config.
            if (chat != null && chat.getActionView() != null && EventScribeApplication.getConfigInfo() != null) {
                val chatCountView: View? = chat.getActionView()
                val chatImageView: ImageView? = chatCountView?.findViewById(R.id.badgeIcon)
                chatImageView?.setImageResource(R.drawable.ic_message)
                val chatBadge = chatCountView?.findViewById<TextView>(R.id.count)

                // The badge starts from ChatUtils.unreadCount; the subscription below updates it
                // afterwards.
                setCountText(chatBadge, ChatUtils.unreadCount)

                chatCountView?.setOnClickListener(
                    MenuItemClickListener(
                        this,
                        chat,
                        0
                    )
                )

                // The menu is rebuilt on every resume and every unread-chat event. Disposing here
                // keeps only one chat subscription alive.
                if (chatSubscription != null && !chatSubscription!!.isDisposed) {
                    chatSubscription!!.dispose()
                }
                val chatClient = ChatUtils.chatClient
                chatSubscription = chatClient.subscribe(ChannelEventFilter(1, this, chatBadge))

            }

            val notifications = menu.findItem(R.id.notification)
            if (notifications != null && notifications.getActionView() != null) {

                val notificationsCountView = notifications.getActionView()
                val notificationsImageView: ImageView? =
                    notificationsCountView?.findViewById(R.id.badgeIcon)
                notificationsImageView?.setImageResource(R.drawable.ic_bell)
                val notificationsBadge: TextView? =
                    notificationsCountView?.findViewById(R.id.count)

                // The callable runs on the io scheduler, and its result is delivered on the main
                // thread to UnreadCountSubscriber, which is given the notification badge view.
                Single.fromCallable(@Suppress("UNCHECKED_CAST") (DispatchCallable(this, 2) as java.util.concurrent.Callable<Any>))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnreadCountSubscriber(0, this, notificationsBadge));


                notificationsCountView?.setOnClickListener(
                    MenuItemClickListener(
                        this,
                        notifications,
                        1
                    )
                )
            }

            // menuHelper gets the menu after inflation and tinting, so the changes it makes are
            // not overwritten by the tint loop.
            menuHelper.prepareMenu(menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    fun setCountText(view: TextView?, size: Int) {
        // Posting through runOnUiThread lets background callers update the badge.
        runOnUiThread(UnreadBadgeUpdater(size, view, 1))
    }

    /**
     * Holds at most one live chat subscription: onCreateOptionsMenu disposes it before replacing
     * it, and onStop disposes it.
     */
    @JvmField
    var chatSubscription: io.getstream.chat.android.client.utils.observable.Disposable? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: UnreadChatMessageEvent?) {
        invalidateOptionsMenu()
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (menuHelper.hasMenu()) {
            // When the helper does not handle the item, super decides.
            if (!menuHelper.onItemSelected(this, item)) {
                return super.onOptionsItemSelected(item)
            }

            val fragmentManager: FragmentManager = supportFragmentManager
            val navFragmentType: FragmentType = FragmentType.NAVIGATION_FRAG
            // After the helper handles an item, any open navigation fragment is removed, so the
            // menu choice closes it.
            if (fragmentManager.findFragmentByTag(navFragmentType.getName()) != null) {
                val transactionManager: FragmentManager = supportFragmentManager
                val transaction = transactionManager.beginTransaction()
                transaction.remove(supportFragmentManager.findFragmentByTag(navFragmentType.getName())!!)
                transaction.commit()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    open fun onEvent(event: SubscriberExceptionEvent) {
        val t: Throwable? = event.throwable;
    }

    @Subscribe(priority = 1)
    open fun onEvent(scanResult: ScanResult?) {
        EventBus.getDefault().cancelEventDelivery(scanResult)
        runOnUiThread(androidx.work.MixedJobRunnable(this, 4, scanResult, false))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ScheduleRefreshEvent?) {
        val progressMessage: String = getString(R.string.refresh_schedule_message)
        showProgressDialog(progressMessage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: AppEventIdEvent?) {
        dismissProgressDialog()

        conference = createConference()
        menuHelper.conference = conference
        invalidateOptionsMenu()
    }

    /**
     * Dismisses only a dialog that is showing, and keeps the reference.
     */
    protected fun dismissProgressDialog() {
        val dialog: Dialog? = progressDialog
        if (dialog != null && dialog.isShowing()) {
            progressDialog?.dismiss()
        }
    }

    /**
     * A null title or message is left off the dialog, and the OK button is always added.
     */
    open fun showAlert(title: String?, message: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(getString(R.string.button_ok), DialogButtonListener(2))
        builder.show()
    }

    fun setupSearchField(field: EditText, parameters: CharSequence?) {
        // A null or "" value shows only the search icon. Any other value also shows a close icon
        // at the end of the field.
        if (parameters == null || parameters == "") {
            //Search icon
            field.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_btn_search
                ), null, null, null
            )
        } else {
            //Search icon and Clear button
            field.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_btn_search
                ), null,
                ContextCompat.getDrawable(this, R.drawable.ic_close), null
            )
        }

        // With empty text, no listener is set, so any touch listener set earlier stays on the
        // field.
        if (parameters == null || parameters == "") {
            // Don't set the default touch listener on empty search field
        } else {
            field.setOnTouchListener(
                ViewTouchListener(
                    field,
                    0
                )
            )
        }

    }

    @Subscribe
    open fun onEvent(event: ConfigLoadedEvent?) {
        if (event != null && event.configInfo != null && fetchConfigInfo() != null
            && fetchConfigInfo()!!.appEventID.equals(event.configInfo.appEventID)) {
            configInfo = event.configInfo
            // The accepted config is stored in both this activity and the application.
            EventScribeApplication.configInfo = configInfo
        }
    }

    /** A refused camera permission: the dialog that offers the app's settings. */
    fun showPermissionDenied() {
        showCameraDisabledDialog()
    }

    /** The same dialog, for screens whose camera request ends here. */
    fun settingsInfo() {
        showCameraDisabledDialog()
    }

    /** A refused storage permission (image downloads): tells the user it is required. */
    fun resetEvent() {
        MessageDisplayer.showMessage(this, getString(R.string.storage_required_permission_basic))
    }

    /**
     * The dialog cannot be cancelled, so back and outside taps do not close it. Yes goes to
     * OpenSettingsListener, and No goes to DialogButtonListener(3).
     */
    fun showCameraDisabledDialog() {
        val alert = AlertDialog.Builder(this).create()
        alert.setTitle(getString(R.string.camera_disabled_title))
        alert.setMessage(getString(R.string.camera_disabled_body))
        alert.setCancelable(false)

        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), OpenSettingsListener(this))
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), DialogButtonListener(3))

        alert.setIcon(android.R.drawable.ic_menu_camera)
        alert.show()
    }

    open fun startPopup(eventName: String?) {
        // The popup is opened with a null second argument and only the event name.
        startActivity(
            PopupActivity.createIntent(
                this,
                null,
                eventName
            )
        )
    }

    open fun onFinishSetup() {

    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, so fragments still receive every result.
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 2 (the camera's photo) and 6 (a picked image) with RESULT_OK are handed to
        // NetworkUtils. Everything else is left to super.
        if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == 6)) {
            // Passes the cached conference, which getConference builds if none exists yet.
            handlePhotoResult(this, requestCode, getConference(), data)
        }
    }
}
