/*
 * Runs a list screen's search as a chain. A change in the search box reaches filterWatcher, which
 * calls runSearch. runSearch stores the text in searchFilter, cancels any running filterTask and
 * starts a new FilterTask. That task calls filterItems off the main thread, then onItemsLoaded and
 * showResults on it. filterTask is the one search in flight and also marks that a first search has
 * run, and searchFilter survives recreation through the saved state. onCreate must find the views
 * before onResume starts the first search.
 */
package com.velnevio.mydefaultpname.base

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.Toast

import app.image.ImageLoader
import app.queries.AppInfoQuery
import banner.BannerLoader

import com.velnevio.aaomsevents.R

/**
 * Base for the list screens: a search box over a ListView (layout default_search unless the
 * subclass gives another with the same ids). The subclass gives the items for the search text
 * (filterItems, run off the main thread) and shows them (onItemsLoaded, on the main thread,
 * usually through setListAdapter); the search runs on the first resume, on later resumes when the
 * subclass asks for it, and again whenever the text in the search box changes. Menu and banner are
 * set in setup(), as for every conference screen.
 */
abstract class BaseActivity : BaseConferenceActivity(), AdapterView.OnItemClickListener {

    /**
     * Found by android.R.id.list in onCreate; a layout without that id fails there, while the
     * other views are optional and used null-safely.
     */
    lateinit var listView: ListView
    @JvmField
    var searchHolder: View? = null
    @JvmField
    var searchBox: EditText? = null
    @JvmField
    var loading: View? = null

    /** The text of the last search; a resume searches with it again. */
    @JvmField
    var searchFilter: CharSequence? = null

    /**
     * Null before the first resume and after onDestroy; onResume reads null as the first resume.
     */
    @JvmField
    var filterTask: FilterTask? = null

    /**
     * Kind 1 of FilterTextWatcher routes to runSearch; FilterTask numbers this screen 2, so the
     * two codes differ.
     */
    @JvmField
    val filterWatcher = FilterTextWatcher(this, 1)

    /** True while only the bookmarked rows are shown; the search reads it. */
    @JvmField
    var filterMode: Boolean = false

    /** True to search again on the next resume even when isFilterEnabled is false. */
    @JvmField
    var shouldRefresh: Boolean = false

    /** Whether the bookmarked-only filter is offered; the options menu reads it. */
    @JvmField
    var bookmarkControlsShown: Boolean = false

    /** The banner loader under the name that list screens set it by. */
    var menuBar: BannerLoader
        get() = bannerLoader
        set(value) { bannerLoader = value }

    /** What the banner is read from. */
    val menuOptions: AppInfoQuery?
        get() = cacheHelper

    /** The image loader that shows the banner. */
    val menuView: ImageLoader?
        get() = appHelper

    /**
     * An overriding layout must hold a ListView with android.R.id.list; search_holder, search_box
     * and loading may be left out.
     */
    open fun getLayoutId(): Int = R.layout.default_search

    /** True to show the search box. */
    protected open fun isSearchEnabled(): Boolean = true

    /** True to search again each time the screen comes back; the first resume always searches. */
    protected open fun isFilterEnabled(): Boolean = true

    /** True to show the list's fast-scroll index beside the rows. */
    protected open fun isHeaderEnabled(): Boolean = true

    /**
     * The items for the search text (null or empty for all). Runs on a background thread, so it
     * must not touch views.
     */
    protected abstract fun filterItems(filter: CharSequence?): List<*>?

    /** Shows the items that filterItems gave; runs on the main thread. */
    protected abstract fun onItemsLoaded(items: List<*>?)

    /** The search box's hint, or null to keep the layout's. */
    open fun getSearchHint(): String? = null

    /** Called on the main thread as each search starts. */
    open fun showEmptyState() {
        loading?.visibility = View.VISIBLE
    }

    /** Called on the main thread after onItemsLoaded. */
    open fun showResults() {
        loading?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        listView = findViewById<ListView>(android.R.id.list)!!
        searchHolder = findViewById(R.id.search_holder)
        searchBox = findViewById(R.id.search_box)
        loading = findViewById(R.id.loading)

        listView.onItemClickListener = this
        listView.isFastScrollEnabled = isHeaderEnabled()
        // Only the text is kept here; the resume that follows searches with it.
        if (savedInstanceState != null) {
            searchFilter = savedInstanceState.getCharSequence("searchFilterState")
        }
        if (isSearchEnabled()) {
            getSearchHint()?.let { searchBox?.hint = it }
            searchBox?.addTextChangedListener(filterWatcher)
        } else {
            searchHolder?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: on the first resume filterTask is null, so the search runs; on a later resume
        // with isFilterEnabled false it runs only if shouldRefresh was set, and resetting the flag
        // makes that a single extra search.
        if (filterTask == null || isFilterEnabled() || shouldRefresh) {
            shouldRefresh = false
            runSearch(searchFilter)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("searchFilterState", searchFilter)
    }

    override fun onDestroy() {
        // A search still running must not deliver into a destroyed screen.
        filterTask?.cancel(true)
        filterTask = null
        super.onDestroy()
    }

    /**
     * Searches with the given text. A search still running is cancelled first, so a slower earlier
     * search cannot show its items after a newer one.
     */
    fun runSearch(filter: CharSequence?) {
        searchFilter = filter
        // A cancelled AsyncTask delivers to onCancelled rather than onPostExecute, so the older
        // search's items never reach onItemsLoaded.
        filterTask?.cancel(true)
        showEmptyState()
        // A new task is made each time because an AsyncTask can execute only once.
        filterTask = FilterTask(this, 2)
        filterTask!!.execute(filter)
    }

    /** Offers the bookmarked-only filter. */
    fun showBookmarkControls() {
        bookmarkControlsShown = true
        // Rebuilds the options menu so that it reads the new value of bookmarkControlsShown.
        invalidateOptionsMenu()
    }

    /** Stops offering the bookmarked-only filter, and shows all rows again. */
    fun hideBookmarkControls() {
        bookmarkControlsShown = false
        filterMode = false
        invalidateOptionsMenu()
    }

    /** Draws the list's rows again, after what they show has changed. */
    fun refreshViews() {
        // Rebinds the visible rows from the current adapter without running a search.
        listView.invalidateViews()
    }

    /** Tells the user why the list is empty. */
    fun showEmptyMessage(message: String) {
        loading?.visibility = View.GONE
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Ends the loading state. */
    fun finishLoading() {
        loading?.visibility = View.GONE
    }

    /** The adapter that the list shows. */
    fun getItemAdapter(): ListAdapter? = listView.adapter

    /** Shows the adapter's rows and ends the loading state. */
    fun setListAdapter(adapter: ListAdapter?) {
        // Hiding loading here means a subclass that shows items through this method has already
        // ended the loading state before showResults runs.
        listView.adapter = adapter
        loading?.visibility = View.GONE
    }

    /** The fragment manager that dialogs of this screen are shown in. */
    fun supportManager(): androidx.fragment.app.FragmentManager = supportFragmentManager
}
