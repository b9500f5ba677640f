/*
 * Lists an event's tasks with a header counting completed tasks and points, or shows a player
 * leaderboard, depending on leaderboardOption. A secondary menu sets the mode and reruns the
 * search. filterItems queries and sorts the rows for that mode, and onItemsLoaded wraps them in
 * the matching adapter. Tapping a task checks its failure timeout, its completion and its scan
 * mode, then opens TaskDisplayActivity or asks for camera permission. Scan results arrive through
 * onActivityResult or the ScanResult event, and both act on the shared companion field
 * currentTask.
 */
package com.velnevio.mydefaultpname.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.listable.ListableAdapter
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService
import com.twitter.sdk.android.tweetui.l_2
import app.dispatch.DispatchRunnable
import app.dispatch.EntityDao
import androidx.core.content.ContextCompat
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import events.ScannerClosedEvent
import com.velnevio.mydefaultpname.config.ConfigInfo
import app.imagecache.DisplayOptions
import app.items.DataItemFactory
import java.sql.SQLException
import java.util.ArrayList
import java.util.Collections
import secondarymenu.AnalyticsTracker
import secondarymenu.SecondaryMenuBuilder
import app.menu.MenuState
import app.permission.LifecycleDelegate
import achievements.AchievementSaver
import app.checkin2.ScanResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as SearchCallback
import app.snackbar.SnackbarMessage
import sorting.PosterTieBreaker
import util.StringUtils
import tasklist.HeaderUpdateRunnable
import labels.LabelSet
import menus.DefaultMenuHelper
import tasklist.TaskListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * SearchCallback is an alias for the swipe-refresh listener, so a pull on swipeRefresh calls
 * onRefresh.
 */
class TaskSearchActivity : BaseActivity(), SearchCallback, AnalyticsTracker {

    // Image display options for the leaderboard rows
    private val displayOptions: DisplayOptions

    /**
     * Both DAOs stay null until onCreate, and filterItems and updateHeader dereference them with
     * !!.
     */
    var taskDao: EntityDao? = null
    private var playerDao: EntityDao? = null

    /**
     * filterItems fills these and onItemsLoaded reads them; playerList is only refreshed in mode
     * 3, and taskList keeps its old rows while mode 3 is active.
     */
    private var taskList: MutableList<TaskData>? = null
    private var playerList: List<*>? = null

    private var swipeRefresh: SwipeRefreshLayout? = null

    private var menuBackground: ImageView? = null
    private var secondaryMenu: RelativeLayout? = null
    private var secondaryMenuIcons: LinearLayout? = null
    private var adapter: ArrayAdapter<*>? = null

    var labelSet: LabelSet? = null

    /** The event config, as last read from the application. */
    private var appConfig: ConfigInfo? = null

    /**
     * Mode 0 shows tasks not yet achieved, 1 shows tasks with an achievement of status "1", 3
     * shows players, and any other value (2 from the menu) shows all tasks.
     */
    private var leaderboardOption: Int = 0

    private var header: View? = null
    private var layoutInflater: LayoutInflater? = null

    /**
     * Caches images in memory and on disk, and clears each view before loading so a reused row
     * does not briefly show the previous image.
     */
    init {
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.cacheInMemory(true)
        builder.resetViewBeforeLoading(true)
        displayOptions = DisplayOptions()
        displayOptions.options = builder.build()
    }

    override fun setup() {
        val menu = DefaultMenuHelper(16, getConference())
        menuHelper = menu
        menu.title = labelSet!!.getPart(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.task_search
    }

    override fun filterItems(sequence: CharSequence?): List<*> {

        val params = QueryParams()
        params.put("appEventID", EventScribeApplication.getAppInfo().appEventID)
        // Keeps tasks with no achievement, or whose achievement status StringUtils.isFalse
        // accepts.
        if (leaderboardOption == 0) {
            val temp = taskDao!!.queryList(params) as List<TaskData>
            taskList = ArrayList(temp.size)
            for (t in temp) {
                if (t.achievement == null || StringUtils.isFalse(t.achievement.status)) {
                    taskList!!.add(t)
                }
            }
        } else if (leaderboardOption == 1) {
            // Achievements are filtered by status "1" first, and their tid values become the id
            // list for the task query.
            params.put("status", "1")

            val achievementDao = AchievementSaver(applicationContext)
            val ach = achievementDao.queryList(params) as List<AchievementData>
            // Queries the tasks whose ids belong to the achievements
            val ids = ArrayList<Any>()
            for (a in ach) {
                ids.add(a.tid)
            }
            // Clearing drops the status filter, which applies to achievements and not to tasks, so
            // appEventID must be put back.
            params.clear()
            params.put("appEventID", EventScribeApplication.getAppInfo().appEventID)
            params.putList("id", ids)

            val temp = taskDao!!.queryList(params) as MutableList<TaskData>
            taskList = temp
            // Links achievements to the tasks that have none yet
            for (t in temp) {
                if (t.achievement == null) {
                    t.id
                    for (a in ach) {
                        a.tid
                        t.id
                        try {
                            // For example, with achievements for tids 4 and 9, a task with id 9
                            // and no achievement gets the tid 9 achievement and is saved; an
                            // update that throws is swallowed, so the remaining links still run.
                            if (a.tid == t.id) {
                                t.achievement = a
                                taskDao!!.updateRecord(t)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    try {
                        throw ReportingException("Invalid achievements for tasks")
                    } catch (e: Exception) {
                    }

                }
            }
        } else if (leaderboardOption == 3) {
            // Players are sorted and returned here, skipping the task sort below.
            @Suppress("UNCHECKED_CAST")
            val players = playerDao!!.queryList(params) as MutableList<PlayerData>
            playerList = players
            Collections.sort(players, PosterTieBreaker(5))
            return playerList as MutableList<PlayerData>
        } else {
            // Lists every task of the event, unfiltered.
            taskList = taskDao!!.queryList(params) as MutableList<TaskData>
        }

        // Every task branch above assigns taskList, so it is non-null here.
        Collections.sort(taskList!!, PosterTieBreaker(6))
        return taskList as MutableList<TaskData>
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

    override fun onMenuItemSelected(dest: String?) {
        // Unknown codes change nothing; each known code sets a mode and reruns the search with the
        // current filter.
        when (dest) {
            "74" -> {
                // Starts a player download before switching to the leaderboard.
                onRefresh()
                leaderboardOption = 3
                runSearch(searchFilter)
            }
            "75" -> {
                leaderboardOption = 2
                runSearch(searchFilter)
            }
            "76" -> {
                leaderboardOption = 0
                runSearch(searchFilter)
            }
            "77" -> {
                leaderboardOption = 1
                runSearch(searchFilter)
            }
        }

    }

    /**
     * Processes the result from when the launched Scan Activity ends
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Checks to see that we got a valid result
        if (resultCode == Activity.RESULT_OK) {
            // Takes the part of the scan result after the first '='
            val result: String? = intent!!.getStringExtra("SCAN_RESULT")
            // For "task=17", indexOf gives 4 and start is 5, so scanID is "17"; without '='
            // indexOf is -1, start is 0, and scanID is the whole string.
            val start = result?.indexOf("=")?.plus(1)
            val scanID = if (result != null) result.substring(start!!) else null

            // Checks that we have a current task and it matches this scan result
            if (result!!.contains("task") &&
                    (scanID!!.trim() == currentTask!!.group.trim() ||
                            scanID.trim() == currentTask!!.id.trim() ||
                            scanID.trim() == currentTask!!.title.trim())) {
                // Saving scanned as "1" lets onItemClick open a scan-mode "2" task directly next
                // time.
                currentTask!!.scanned = "1"
                taskDao!!.updateRecord(currentTask)

                // Goes to the detailed task screen
                val nextIntent = Intent(this, TaskDisplayActivity::class.java)
                nextIntent.putExtra("taskExtra", currentTask)
                startActivity(nextIntent)
            } else {
                // Shows a snackbar with the scan error label
                EventBus.getDefault().post(SnackbarMessage(2500L, labelSet!!.getPart(18),
                        "#fcfcfc", "#030303"))
            }

        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // labelSet and appConfig are assigned before super.onCreate, and setup dereferences
        // labelSet with !!.
        labelSet = LabelSet(EventScribeApplication.getConfigInfo().also { appConfig = it }.tasksText)

        super.onCreate(savedInstanceState)

        // The DAOs exist only after super.onCreate returns.
        taskDao = EntityDao(applicationContext, 22)
        playerDao = EntityDao(applicationContext, 23)

        layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Restore the state of the leaderboard
        leaderboardOption = intent.getIntExtra("leaderboardOption", 0)

        swipeRefresh = findViewById(R.id.swipe_container)
        // Without a leaderboard URL in the config, no download starts and pull-to-refresh is
        // disabled.
        if (StringUtils.hasText(EventScribeApplication.getConfigInfo().also { appConfig = it }.leaderboardURL)) {
            onRefresh()
            swipeRefresh!!.setOnRefreshListener(this)
        } else {
            swipeRefresh!!.isEnabled = false
        }

        menuBackground = findViewById(R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(R.id.secondary_menu)
        secondaryMenuIcons = findViewById(R.id.secondary_menu_icons)

        // State for the secondary menu options
        val menuState = MenuState(this)
        menuState.conference = getConference()
        menuState.appInfo = EventScribeApplication.getAppInfo()
        // Registers this activity as the menu listener; onMenuItemSelected handles its codes.
        menuState.listener = this

        val menuBuilder = SecondaryMenuBuilder()
        menuBuilder.activity = this
        menuBuilder.imageLoader = appHelper
        menuBuilder.conference = getConference()
        // The menu definition is read whole from an asset, and use closes the reader; a read
        // failure propagates out of onCreate.
        menuBuilder.menuJson = applicationContext.assets.open("ScavengerHunt.json").bufferedReader().use { it.readText() }
        menuBuilder.backgroundView = menuBackground
        menuBuilder.menuLayout = secondaryMenu
        menuBuilder.iconLayout = secondaryMenuIcons
        menuBuilder.menuState = menuState
        menuBuilder.build().show()
    }

    @Subscribe
    fun onEvent(ev: DownloadSucceededEvent) {
        // Only downloads of type 21 are handled. Delivery to other subscribers is cancelled, and
        // the header update runs on the UI thread, with flag 1 here for success.
        if (ev.type == 21) {
            EventBus.getDefault().cancelEventDelivery(ev)
            runOnUiThread(HeaderUpdateRunnable(this, 1))
        }
    }

    @Subscribe
    internal fun onEvent(ev: DownloadFailedEvent) {
        // The failure counterpart of the handler above, passing flag 0 to HeaderUpdateRunnable.
        if (ev.type == 21) {
            EventBus.getDefault().cancelEventDelivery(ev)
            runOnUiThread(HeaderUpdateRunnable(this, 0))
        }
    }

    override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        // If leaderboard is set, this doesn't do anything

        // Jump to the detailed task screen unless you're looking at the leaderboard (mode 3).
        if (leaderboardOption != 3 && position >= 1) {
            val i = Intent(this, TaskDisplayActivity::class.java)
            currentTask = adapter!!.getItem(position - 1) as TaskData

            // Blocks tasks that are still inside their failure timeout
            if (currentTask!!.failedTime != null && StringUtils.hasText(currentTask!!.timer)) {
                // Seconds since failedTime, both in elapsedRealtime milliseconds. For example,
                // failure at 100000 and now 130000 gives 30, which blocks the tap while timer is
                // "60".
                val t = ((SystemClock.elapsedRealtime() - java.lang.Long.valueOf(currentTask!!.failedTime)) / 1000)

                // tap on a task that's within the failed window?
                if (t < java.lang.Long.valueOf(currentTask!!.timer)) {
                    // Shows the task's error message
                    EventBus.getDefault().post(SnackbarMessage(2500L, currentTask!!.getTaskErrorString(EventScribeApplication.getConfigInfo().also { appConfig = it }, applicationContext),
                            "#fcfcfc", "#030303"))
                    // Clearing the selection keeps a later scan result from applying to this task.
                    currentTask = null
                    return
                }
            }

            // If the current task's achievement status is already set
            if (currentTask!!.achievement != null && StringUtils.isTrue(currentTask!!.achievement.status)) {
                // A task whose achievement status is true is already complete, so only label part
                // 17 is shown.
                val bus = EventBus.getDefault()
                val msg = labelSet!!.getPart(17)
                bus.post(SnackbarMessage(2500L, msg, "#fcfcfc", "#030303"))
                currentTask = null
                return
            }

            // Check for permission before trying to pull up the scanner, also check that it's not been scanned before
            if (currentTask!!.getQRScanMode() != "0" && (currentTask!!.getQRScanMode() != "2" || !StringUtils.isTrue(currentTask!!.scanned))) {
                // When l_2.z() is true, camera permission is requested with a LifecycleDelegate
                // given code 1; otherwise an error is shown and the selection is cleared.
                if (l_2.z()) {
                    labelSet!!.getPart(2)
                    requestPermissionsIfNeeded(arrayOf("android.permission.CAMERA"), LifecycleDelegate(this, 1))
                } else {
                    EventBus.getDefault().post(SnackbarMessage(2500L, "A device with a camera is required to use this feature.", "#fcfcfc", "#030303"))
                    currentTask = null
                    return
                }
            } else {
                // Go to the task detail view screen
                i.putExtra("taskExtra", currentTask)
                startActivity(i)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so a saved mode overrides the intent extra of the same key.
        leaderboardOption = savedInstanceState.getInt("leaderboardOption", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("leaderboardOption", leaderboardOption)
    }

    override fun onItemsLoaded(data: List<*>?) {
        try {
            // The header is refreshed before the adapter is replaced, so its counts reflect the
            // current store.
            updateHeader()
            // Builds the adapter for the current mode
            if (leaderboardOption == 3) {
                // Mode 3 binds player rows; every other mode binds the task list built by
                // filterItems.
                adapter = ListableAdapter(this, R.layout.leaderboard_row_new,
                        playerList, DataItemFactory(0, 2, getConference()), appHelper,
                        displayOptions)
            } else {
                val newTasks = TaskListAdapter(this, R.layout.task_list_row1)
                newTasks.tasks = taskList
                newTasks.imageLoader = appHelper
                EventScribeApplication.getAppInfo()
                newTasks.inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
                newTasks.labels = labelSet
                adapter = newTasks
            }

            setListAdapter(adapter!!)
        } catch (e: SQLException) {
            // A SQLException while building the list falls back to refreshUi.
            refreshUi()
        }

    }

    internal fun setHeader(header: View?) {
        this.header = header
    }

    fun updateHeader() {
        var needsAdding = false
        // The header is inflated only once; needsAdding ensures addHeaderView runs only for a
        // header created here.
        if (header == null) {
            listView = findViewById(android.R.id.list)
            needsAdding = true
            header = layoutInflater!!.inflate(R.layout.task_list_header, listView, false)
        }
        val logoView = header!!.findViewById<ImageView>(R.id.task_logo)!!
        val event_scribe_json = EventScribeApplication.getConfigInfo().also { appConfig = it }.eventJson
        // The logo is hidden when the event JSON is missing or has no logo URI.
        if (event_scribe_json != null && StringUtils.hasText(event_scribe_json.taskLogoUri)) {
            appHelper!!.displayImage(logoView, event_scribe_json.taskLogoUri)
        } else {
            logoView.visibility = View.GONE
        }
        val tasksCompletedTV = header!!.findViewById<TextView>(R.id.tasksCompletedTV)
        val tasksPointsTV = header!!.findViewById<TextView>(R.id.tasksPointsTV)
        val params = QueryParams()
        params.put("appEventID", EventScribeApplication.getAppInfo().appEventID)
        // Counts cover all tasks of the event, whatever the current mode.
        val tlist = taskDao!!.queryList(params) as List<TaskData>
        val total = tlist.size
        var completed = 0
        var points = 0
        for (t in tlist) {
            // Only status exactly "1" counts as completed. Points are parsed as a double and
            // truncated, so "12.7" adds 12, and unparseable points add nothing while the task
            // still counts.
            if (t.achievement != null && "1" == t.achievement.status) {
                completed++
                try {
                    points += t.points.toDouble().toInt()
                } catch (e: Exception) {
                }

            }
            try {
                t.points.toDouble()
            } catch (_: Exception) { }
        }
        // For example, 3 of 10 completed gives a bold "3 / 10" followed by label part 12.
        tasksCompletedTV.text = Html.fromHtml("<b>$completed / $total</b> ${labelSet!!.getPart(12)}")
        tasksPointsTV.text = Html.fromHtml("<b>$points</b> ${labelSet!!.getPart(13)}")

        val tasksDirectionsTV = header!!.findViewById<TextView>(R.id.tasksDirectionsTV)
        tasksDirectionsTV.text = labelSet!!.getPart(1)

        if (needsAdding)
            listView!!.addHeaderView(header)
    }

    override fun onRefresh() {
        val context = applicationContext
        // The service gets the conference's event ID and runs as a foreground service.
        val eventId = getConference().eventId
        val serviceIntent = Intent(context, PlayerDownloadService::class.java)
        serviceIntent.putExtra("eventId", eventId)
        ContextCompat.startForegroundService(context, serviceIntent)
    }

    /**
     * Callback for barcode scanner results.
     *
     * @param event
     */
    @Subscribe(priority = 5)
    override fun onEvent(event: ScanResult?) {
        if (currentTask != null) {

            // Cancels the broadcast
            EventBus.getDefault().cancelEventDelivery(event)
            // Runs the rest of the method on the main thread
            runOnUiThread(DispatchRunnable(23, this, event))
        }
    }

    @Subscribe
    fun onEvent(event: ScannerClosedEvent) {
        // Closing the scanner drops the selection on the UI thread, so stray later results match
        // nothing.
        runOnUiThread { currentTask = null }
    }

    companion object {
        /**
         * Static, so the selected task is shared by every instance and outlives activity
         * recreation within the process.
         */
        @JvmField
        var currentTask: TaskData? = null
    }
}
