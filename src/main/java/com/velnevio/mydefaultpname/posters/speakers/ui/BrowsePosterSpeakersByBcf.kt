/*
 * Shows an alphabetical, letter-sectioned list of poster presenters for one schedule code, run
 * through a filter state that can be swapped out. onCreate sets up the first filter state, the
 * presenter manager, the poster DAO and, if needed, a filter footer. filterItems passes the
 * presenters through the current state's filter. It then keeps only those whose harvester ID
 * matches a grouped poster row for the schedule code, client and event. onItemsLoaded binds
 * presenterSource to the adapter. Radio checks, setSearchFilterState and Back each swap
 * searchFilterState, update the bookmark controls and rerun the search.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import app.booths.ui.LetterSectionAdapter
import app.imagecache.DisplayOptions
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import app.navigation.Navigator
import app.dispatch.EntityDao
import labels.LabelSet
import adapters.AdapterDelegate
import adapter.AdapterHost
import util.StringUtils as AppUtils
import menus.DefaultMenuHelper

class BrowsePosterSpeakersByBcf : BaseActivity(), AdapterHost,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the "scheduleCodeApp" intent extra in onCreate and used as the buildCodeFilter
     * value in every poster query. It stays null if the extra is missing.
     */
    private var scheduleCode: String? = null
    /**
     * Created in onCreate and dereferenced with !! in filterItems, so filterItems must not run
     * before onCreate.
     */
    private var posterDataLoader: EntityDao? = null
    private var labels: LabelSet? = null
    /**
     * Presenters loaded from PosterPresenterManager in onCreate. filterItems hands them to the
     * current state's filter through a local variable of the same name.
     */
    private var matchedPresenters: PosterPresenterManager? = null

    /**
     * The state of the filter/search functionality.
     */
    private var searchFilterState: AdapterDelegate? = null
    /**
     * One step of history. setSearchFilterState sets it, onBackPressed uses it and clears it, and
     * choosing footer tag "0" clears it.
     */
    private var previousSearchFilterState: AdapterDelegate? = null

    /**
     * Tag of the checked footer radio button. It is saved in onSaveInstanceState and restored in
     * onCreate so the footer comes back with the same filter selected.
     */
    private var selectedFooter: String? = null

    /**
     * Whether the initial schedule load is still pending.
     */
    private var initialLoad = true
    /**
     * One shared result list. filterItems clears and refills it, and the adapter made in
     * onItemsLoaded holds this same instance, so each filter pass changes what the list shows.
     */
    private val presenterSource = ArrayList<PosterPresenter>()
    /**
     * Built once per activity: images are cached on disk and in memory, and views are reset before
     * each load. The options are wrapped in DisplayOptions for the adapter.
     */
    private val imageOptions =
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().apply {
            cacheOnDisk(true)
            cacheInMemory(true)
            resetViewBeforeLoading(true)
        }.let { builder: com.nostra13.universalimageloader.core.DisplayImageOptions.Builder ->
            DisplayOptions().apply {
                displayImageOptions = builder.build()
            }
        }

    public override fun setup() {
        // labels must be set before the title line below, which dereferences it with !!.
        labels = LabelSet(getConfigInfo().labels)
        val headerConfig = DefaultMenuHelper(
            16, getConference()
        )
        this.headerConfig = headerConfig
        headerConfig.title = labels!!.getLabel(4)
        menuBar = io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
            getAppInfo(),
            menuOptions,
            menuView,
            getDataLoader()
        )
            .c("People")
    }

    /**
     * Example: the filter returns presenters A and B, and the query returns rows with
     * harvPresenterID B and C, so the result is [B]. Output order follows poster title order,
     * because posters form the outer loop. If the filter result or poster list is empty, the
     * result is empty.
     */
    override fun filterItems(sequence: CharSequence?): List<PosterPresenter?>? {
        // Clearing first means no presenter from an earlier search carries over.
        presenterSource.clear()
        val currentState: AdapterDelegate = searchFilterState!!

        var s: QueryParams?
        var posters: MutableList<PosterData?>?

        @Suppress("UNCHECKED_CAST")
        var matchedPresenters = currentState.filter(sequence, this.matchedPresenters, filterMode) as List<PosterPresenter?>?
        s = QueryParams()
        // Sorts by posterTitleSorting without regard to letter case.
        s.orderBy = String.format("%s COLLATE NOCASE", "posterTitleSorting")
        s.addFilter("buildCodeFilter", scheduleCode)
        // Grouping by presenter keeps one poster row per presenter, so each presenter is matched
        // once.
        s.groupBy("harvPresenterID")
        // Both conference lookups use !!, and they sit outside the try, so a missing conference
        // throws out of filterItems.
        s.addFilter("appClientID", getConference()!!.clientId)
        s.addFilter("appEventID", getConference()!!.account.appEventID)
        @Suppress("UNCHECKED_CAST")
        posters = posterDataLoader!!.retrieve(s) as MutableList<PosterData?>?
        try {
            // If the filter result or the poster list is null, !! throws here. The catch below
            // handles it, and an empty presenterSource is returned.
            if (!matchedPresenters!!.isEmpty()) {
                if (!posters!!.isEmpty()) {
                    for (poster in posters) {
                        for (presenter in matchedPresenters) {
                            // The nested loops cost posters × presenters comparisons. A presenter
                            // is added once for the grouped poster row whose harvester ID
                            // matches.
                            if (poster!!.harvPresenterID.equals(presenter!!.presenterData.harvesterId)) {
                                presenterSource.add(presenter)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only printed, and any presenters added before it stay in the
            // result.
            e.printStackTrace()
        }
        // Returns the field itself, which is the list the adapter shows.
        return presenterSource
    }

    public override fun hasBookmarks(): Boolean {
        val currentState: AdapterDelegate = searchFilterState!!

        return currentState.hasBookmark()
    }

    public override fun isSearchEnabled(): Boolean {
        return true
    }

    public override fun isHeaderEnabled(): Boolean {
        return false
    }

    public override fun isFilterEnabled(): Boolean {
        return true
    }

    /**
     * Detaches the listener from the current state and keeps that state as previous so Back can
     * return to it. It then attaches this activity to the new state, updates the bookmark controls
     * and reruns the search. searchFilterState must already be set, which onCreate ensures.
     */
    override fun setSearchFilterState(newSearchFilterState: AdapterDelegate) {
        val currentState: AdapterDelegate = searchFilterState!!
        currentState.setListener(null)
        previousSearchFilterState = searchFilterState
        searchFilterState = newSearchFilterState
        newSearchFilterState.setListener(this)
        val updatedState: AdapterDelegate = searchFilterState!!
        if (updatedState.hasBookmark()) {
            showBookmarkControls()
        } else {
            hideBookmarkControls()
        }
        refreshViews()
        runSearch(searchFilter)
    }

    override fun onLoadComplete() {
        // initialLoad stays true until onItemsLoaded runs. Until then, a completed load hides the
        // spinner and the list and shows the refresh message. finishLoading runs on every call.
        if (initialLoad) {
            val loading = findViewById<View?>(R.id.loading)
            loading?.visibility = View.GONE
            showEmptyMessage(
                getString(
                    R.string.refresh_schedule_message
                )!!
            )
            val listView = findViewById<View?>(android.R.id.list)
            listView?.visibility = View.GONE
        }
        finishLoading()
    }

    override fun onBackPressed() {
        val currentState: AdapterDelegate = searchFilterState!!
        // Back goes up one level only. previousSearchFilterState is cleared, so pressing Back
        // again leaves the screen.
        if (currentState.canGoBack() && previousSearchFilterState != null) {
            searchFilterState = previousSearchFilterState
            previousSearchFilterState!!.setListener(this)
            previousSearchFilterState = null
            runSearch(searchFilter)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The checked button's String tag selects the new state, and the old state is released rather
     * than kept as previous. Tag "0" also clears the history. Any other tag leaves
     * previousSearchFilterState as it was.
     */
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        val currentState: AdapterDelegate = searchFilterState!!
        currentState.release()
        val favoriteType = group.findViewById<View>(i).tag as String
        val newState = com.bumptech.glide.d_2.i(
            favoriteType,
            getConference().eventId
        )
        searchFilterState = newState
        if (favoriteType == "0") {
            previousSearchFilterState = null
        }
        selectedFooter = favoriteType
        newState!!.f = this
        val updatedState: AdapterDelegate = searchFilterState!!
        if (updatedState.hasBookmark()) {
            showBookmarkControls()
        } else {
            hideBookmarkControls()
        }
        refreshViews()
        runSearch(searchFilter)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate, so searchFilterState is non-null by the time super.onCreate
        // runs.
        searchFilterState = com.bumptech.glide.d_2.i(
            "0",
            getConference().eventId
        )
        super.onCreate(bundle)
        scheduleCode = intent.getStringExtra("scheduleCodeApp")
        posterDataLoader = EntityDao(applicationContext, 12)
        // bundle is non-null only when the activity is recreated. The restored selection is read
        // here, before the footer below is built with it.
        if (bundle != null) {
            selectedFooter = bundle.getString("selectedFooter")
        }

        matchedPresenters = PosterPresenterManager[applicationContext, getConference()]

        // Create Footer if we need to filter.
        if (AppUtils.isNotEmpty(
                getConfigInfo().posterPresenterFilters
            )
        ) {
            val footerBuilder: footer.FooterBuilder = footer.FooterBuilder(this)
            footerBuilder.homeScreenVersion = getConfigInfo().getHomeScreenVersion()
            footerBuilder.setForegroundColor(getConfigInfo().navFgColor)
            footerBuilder.setBackgroundColor(getConfigInfo().navBgColor)
            footerBuilder.listener = this
            footerBuilder.holder = findViewById(R.id.holder)
            footerBuilder.searchLayout = findViewById<View?>(R.id.default_search_layout) as ViewGroup
            footerBuilder.filterMap = getConfigInfo().posterPresenterFilterMap
            footerBuilder.selectedFilter = selectedFooter
            footer.FooterController(footerBuilder).build()
        }

        initialLoad = true
    }

    override fun onDestroy() {
        super.onDestroy()
        val currentState: AdapterDelegate = searchFilterState!!
        currentState.release()
    }

    public override fun onItemClick(
        listView: AdapterView<*>?, view: View, position: Int, id: Long
    ) {
        // Item clicked
        val adapter = getItemAdapter()
        // position indexes the adapter, whose items come from presenterSource, so the cast to
        // PosterPresenter holds for those items.
        val dataPassed = adapter!!.getItem(position)
        Navigator.showPosterPresenter(
            this,
            (dataPassed as PosterPresenter).presenterData.harvesterId
        )
    }

    public override fun onResume() {
        super.onResume()
        shouldRefresh = true
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedFooter", selectedFooter)
    }

    public override fun onItemsLoaded(results: List<*>?) {
        // The results argument is ignored and the list binds presenterSource. Clearing initialLoad
        // stops later onLoadComplete calls from showing the empty message.
        initialLoad = false
        setListAdapter(LetterSectionAdapter(applicationContext, presenterSource, imageOptions))

    }
}
