/*
 * Shows a searchable recycler list of JanusAppData rows. The base class passes the filter text to
 * filterItems, whose query result reaches onItemsLoaded and becomes a new RecyclerAdapter. Tapping
 * a row enqueues ContainerWorkService work for that row's eventId and tells JanusLoadActivity.
 * upcomingOnly is read from the arguments in onCreate and decides three things: which query is
 * used, which nav tab is highlighted, and whether the keyboard is forced open on resume.
 * appRepository must be assigned before onActivityCreated, because applyTheme reads it there.
 */
package janus.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.dispatch.EntityDao
import app.ui3.ViewBinderConfig
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.AppRepository
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import androidx.work.OneTimeWorkRequest
import common.ActivityUtils
import app.imagecache.DisplayOptions
import util.StringUtils
import androidx.work.WorkManager as WorkQueue

open class JanusAppsFragment: DagBaseRecyclerFragment<Any?>() {

    /**
     * Filled from the "upcomingOnly" argument in onCreate; it defaults to false.
     */
    @Volatile
    var upcomingOnly = false
    var adapter: RecyclerAdapter? = null

    lateinit var dao: EntityDao
    lateinit var janusConfig: JanusJson
    lateinit var appRepository: AppRepository

    /**
     * Holds the last loaded result. onItemClick indexes into it, so it is null until the first
     * load.
     */
    var apps: List<JanusAppData>? = null

    companion object {

        /**
         * These image options are shared by every instance and handed to PresenterBatch. They
         * cache on disk and in memory, and reset each view before loading.
         */
        @JvmField
        val displayOptions = DisplayImageOptions.Builder().apply {
            cacheOnDisk(true)
            cacheInMemory(true)
            resetViewBeforeLoading(true)
        }.let { builder ->
            DisplayOptions().apply {
                options = builder.build()
            }
        }

        @JvmStatic
        fun newInstance(upcomingOnly: Boolean): JanusAppsFragment {
            val fragment = JanusAppsFragment()
            val args = Bundle()
            args.putBoolean("upcomingOnly", upcomingOnly)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.janus_recycler_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if the fragment was created without an arguments Bundle.
        upcomingOnly = arguments!!.getBoolean("upcomingOnly", false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dao = EntityDao(activity, 14)
        setLayoutManager(LinearLayoutManager(activity))
        // applyTheme needs the host activity, which is why it runs here and not in onCreate.
        applyTheme()
    }

    override fun onPause() {
        ActivityUtils.onPause(activity)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Only the full search screen forces the keyboard open and focuses the filter field.
        if (!upcomingOnly) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            filterText.requestFocus()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        val map = HashMap<String, Any?>()
        // apps!! throws if a row is tapped before onItemsLoaded has run.
        map["containerEventIdExtra"] = apps!![position].eventId
        val input = Data(map)
        Data.toByteArrayInternal(input)
        builder.setInputData(input)
        val work = builder.build()

        // Unique name plus REPLACE means a newer tap cancels any pending "containerWork" job.
        WorkQueue.getInstance(activity!!).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)

        (activity as JanusLoadActivity).onAppSelected()
    }

    override fun isFilterEnabled(): Boolean {

        return true
    }

    /**
     * Returns whatever dao.queryList gives back. onItemsLoaded casts that result to
     * List<JanusAppData>.
     */
    override fun filterItems(constraint: CharSequence?): Any? {

        return if (upcomingOnly) {
            dao.queryList(appRepository.buildParams(constraint))

        } else {
            // Newest first, excluding sandbox and container rows. The sunrise and sunset entries
            // both get the current time in whole seconds, so 12345678 ms becomes "12345".
            QueryParams().apply {
                orderBy = "start desc"
                StringUtils.isNotEmpty(constraint)
                addParam("isSandbox", "0")
                addParam("containerFlag", "0")
                "${System.currentTimeMillis() / 1000}".also {
                    sunriseMap["sunrise"] = it
                    sunsetMap["sunset"] = it
                }
                // With non-empty text, the same string is searched across six fields.
                if (StringUtils.isNotEmpty(constraint)) {
                    val s = constraint.toString()
                    addSearchTerm("event", s)
                    addSearchTerm("client", s)
                    addSearchTerm("city", s)
                    addSearchTerm("state", s)
                    addSearchTerm("country", s)
                    addSearchTerm("iconText", s)
                }
            }.let {dao.queryList(it)}
        }
    }

    override fun onItemsLoaded(result: Any?) {
        // The cast is unchecked; a null result leaves the adapter with null items.
        apps = result as List<JanusAppData>?

        adapter = RecyclerAdapter(activity as Context, ViewBinderConfig().apply {
            items = apps
            binder = PresenterSaver()
            binder3 = PresenterBatch(appHelper, displayOptions)
            binder7 = LibImpl()
            layoutId = R.layout.janus_app_recycler_row
            itemClickListener = this@JanusAppsFragment
        })
        recyclerView.adapter = adapter
    }

    fun applyTheme() {
        janusConfig   = appRepository.loadConfig()
        // The tab to highlight is child 2 for the upcoming list and child 4 otherwise.
        val selectedTab = if (upcomingOnly) 2 else 4

        (activity as JanusLoadActivity).navTheme?.let { theme ->
            theme.container.let {
                // Clears every tab's background first; the range is empty when the container has
                // no children.
                for (i in 0..(it.childCount - 1)) {
                    it.getChildAt(i).background = null
                }
            }

            theme.container.let {
                // Highlights only when a colour is set (not -1) and the chosen child exists.
                if (theme.selectedTabColor != -1 && it != null && it.getChildAt(selectedTab) != null) {
                    it.getChildAt(selectedTab).background = ColorDrawable(theme.selectedTabColor)
                }
            }
        }

        // The search bar takes the configured background colour.
        defaultSearchLayout.setBackgroundColor(janusConfig.backgroundColor)
        setFilterTextColor(Color.BLACK)
    }
}
