/*
 * Shows a list of leads with section headers, a tappable letter index beside it, pull-to-refresh,
 * a search box and radio-button filters. In onCreate the activity observes its LeadListViewModel:
 * lead lists are stored, each new section list triggers a full adapter rebind, and each side index
 * state rebuilds the letter column. A checked radio button's tag is turned into a filter key
 * through filterKeyMap, and fetchFilteredLeads is called with that key. The adapter and the header
 * decoration must exist before any observer fires, so setupList runs before the ViewModel is
 * subscribed.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.DimensionUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.service.ResultConsumer
import dagger.android.AndroidInjection
import app.di.MapViewModelFactory
import util.StringUtils
import menus.DefaultMenuHelper
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 as ChannelQueryBuilder
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import leads.LeadListAdapter
import leads.LeadListViewModel
import app.ui3.Label
import app.ui3.Section
import app.ui3.SectionDecoration
import views.ViewUtils

/**
 * Shows the lead retrieval lead list.
 */
class LeadListActivity : BaseConferenceActivity(), RadioGroup.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    lateinit var viewModel: LeadListViewModel

    @BindView(R.id.lead_list)
    lateinit var leadListView: RecyclerView

    @BindView(R.id.pullToRefresh)
    lateinit var pullToRefresh: SwipeRefreshLayout

    @BindView(R.id.sideIndexHolder)
    lateinit var sideIndexHolder: View

    @BindView(R.id.sideIndex)
    lateinit var sideIndex: LinearLayout

    @BindView(R.id.tvSizerWidth)
    lateinit var tvSizerWidth: View

    @BindView(R.id.tvSizerHeight)
    lateinit var tvSizer: View

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.search_box)
    lateinit var edtSearch: EditText

    private lateinit var recyclerSectionHeaderDecoration: SectionDecoration

    private val sideIndexTextColor = Color.WHITE
    private val sideIndexHolderColor = Color.BLACK

    var searchActive: Boolean = false
    var searchText = ""

    /**
     * Holds the last list emitted by the ViewModel. It is what the adapter shows and what each
     * fetchFilteredLeads call is given, so a section update that arrives before a newer list
     * rebinds with the older one.
     */
    var leadList: List<Any> = ArrayList()
    /**
     * Maps a category's position as a string ("0", "1", …) to that category's filter key, and is
     * looked up with a radio button's tag.
     */
    var filterKeyMap: Map<String, String> = HashMap()
    private var disposable: Disposable? = null

    var firstFilterValue = ""
    var secondFilterValue = ""
    var thirdFilterValue = ""
    private var sectionList: MutableList<Section> = ArrayList()
    var selectedFilterKey: String? = null

    /**
     * The activity itself is returned as both the lifecycle owner and the ViewModel store owner
     * that the base class asks for.
     */
    override val defaultLifecycle: LifecycleOwner
        get() = this
    override val anchorView: ViewModelStoreOwner
        get() = this

    /**
     * Any result coming back, whatever its code, re-runs the current filter. Nothing happens while
     * no filter key is set.
     */
    val activityResultLauncher = registerForActivityResult(
        StartActivityForResult(),
    ) {
        selectedFilterKey?.let { viewModel.fetchFilteredLeads(it, leadList, searchText) }
    }

    override fun onSetupHook() {
        // Leaves the views alone once the activity is finishing or destroyed.
        if (isDestroyed || isFinishing) return
        loading.visibility = View.INVISIBLE
    }

    override fun setupHelpers() {
        menuHelper =
            DefaultMenuHelper(
                26,
                conference2,
            )
        bannerLoader =
            ChannelQueryBuilder(appInfo, cacheHelper, appHelper, dataLoader).create(
                "Home",
            )
    }

    override fun onFinishSetup() {
        if (isDestroyed || isFinishing) return
        loading.visibility = View.VISIBLE
    }

    fun setupSideIndex(sections: List<Label>) {
        sideIndex.removeAllViews()
        sideIndexHolder.setBackground(ColorDrawable(sideIndexHolderColor))

        val listSize = sections.size
        // An empty section list leaves the index cleared but with its background set.
        if (listSize < 1) return

        val tvSizerHeight = findViewById<View>(R.id.tvSizerHeight)
        val indexItemHeight = tvSizerHeight.height

        // Show only every n-th section letter when not all of them fit into the holder's height
        val max = listSize.toDouble()
        // Worked example: 52 sections, a 400 px holder and 20 px rows give rowsToUse 20 and a step
        // of 2.6, so the loop takes j = 1, 3.6, 6.2, …, which shows sections 0, 2, 5, 7, ….
        val rowsToUse = (sideIndexHolder.height.toDouble()) / indexItemHeight
        var everyNthLetter = (max / rowsToUse)

        // Both heights at 0 give NaN, and a row height of 0 alone gives a step of 0; either
        // becomes a step of 1. A holder height of 0 with a non-zero row height gives an infinite
        // step, which shows only the first letter.
        if (everyNthLetter.isNaN() || everyNthLetter < 1) {
            everyNthLetter = 1.0
        }

        val listener =
            View.OnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    val letter = (v as TextView).text.toString()
                    for (s in sections) {
                        if (s.text.equals(letter, ignoreCase = true)) {
                            leadListView.scrollToPosition(s.id)
                            break
                        }
                    }
                }
                true
            }

        var j = 1.0
        while (j <= max) {
            // The fractional counter is truncated to pick a section, so the steps spread evenly
            // over the list.
            val letter = sections[j.toInt() - 1].text
            val textView = TextView(this)
            textView.text = letter
            textView.setTextColor(sideIndexTextColor)
            textView.gravity = Gravity.CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text_small))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f)
            textView.layoutParams = params
            textView.setOnTouchListener(listener)
            sideIndex.addView(textView)
            j += everyNthLetter
        }

        sideIndex.gravity = Gravity.CENTER

        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val tvSizerWidth = findViewById<View>(R.id.tvSizerWidth)
        // Measures the width sizer with no constraints; the holder is then set to that width plus
        // 10 dp, converted to pixels.
        tvSizerWidth.measure(widthSpec, heightSpec)
        val tvSizerMeasuredWidth = tvSizerWidth.measuredWidth

        ViewUtils.setWidth(
            DimensionUtils.dpToPx(10.0f) + tvSizerMeasuredWidth,
            sideIndexHolder,
        )
    }

    fun updateAdapter(
        dataList: List<Any>,
        sections: MutableList<Section>,
        filterBy: String,
    ) {
        // Requires setupList to have run, because the decoration is lateinit and the adapter is
        // cast to LeadListAdapter. notifyDataSetChanged rebinds every row.
        recyclerSectionHeaderDecoration.sections = sections
        val adapter = leadListView.adapter as LeadListAdapter

        adapter.leadList = dataList
        adapter.filterBy = filterBy
        adapter.notifyDataSetChanged()
    }

    /**
     * The list's adapter, its section headers and what a tapped lead does (see the service
     * ResultConsumer: the lead's profile opens, or the list drills down to the leads like it).
     */
    private fun setupList() {
        val adapter = LeadListAdapter(ArrayList(), searchText)
        // The subscription is kept so that onDestroy can dispose of it.
        disposable = adapter.clickSubject.subscribe(ResultConsumer(1, this, adapter))
        leadListView.layoutManager = LinearLayoutManager(this)
        leadListView.adapter = adapter
        recyclerSectionHeaderDecoration = SectionDecoration(resources.getDimensionPixelSize(R.dimen.recycler_header_height))
        leadListView.addItemDecoration(recyclerSectionHeaderDecoration)
    }

    override fun onBackPressed() {
        // When the back stack holds exactly one entry, default back handling runs even while a
        // search is active.
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.onBackPressed()
        } else {
            // Leaving an active search restores the box to the saved text, puts the cursor at its
            // end and refetches. This needs selectedFilterKey to be set, since !! throws on null.
            if (searchActive) {
                searchActive = false
                edtSearch.setText(searchText)
                edtSearch.setSelection(searchText.length)
                viewModel.fetchFilteredLeads(selectedFilterKey!!, leadList, searchText)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before super.onCreate, so that viewModelFactory is set before it
        // is used below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_list)
        setupList()
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadListViewModel::class.java)
        viewModel.leadList.observe(this) { leads ->
            leadList = leads
        }
        viewModel.sections.observe(this) { sections ->
            sectionList = sections
            // A new section list marks the end of a refresh, so the spinner is stopped here and
            // not in the refresh listener.
            pullToRefresh.isRefreshing = false
            updateAdapter(leadList, sectionList, searchText)
        }
        viewModel.selectedFilterKey.observe(this) { key ->
            selectedFilterKey = key
        }
        // the filter of each category's position ("0" is the first, by name)
        viewModel.categoryListLiveData.observe(this) { categories ->
            (categories.data as? List<*>)?.let { filterKeyMap = it.withIndex().associate { (i, key) -> i.toString() to key.toString() } }
        }
        viewModel.sideIndexState.observe(this) { sections ->
            setupSideIndex(sections)
        }
        viewModel.subscribe()
        pullToRefresh.setOnRefreshListener {
            // With no filter selected there is nothing to fetch, so the spinner is stopped at
            // once.
            selectedFilterKey?.let { viewModel.fetchFilteredLeads(it, leadList, searchText) }
                ?: run { pullToRefresh.isRefreshing = false }
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onCheckedChanged(
        group: RadioGroup,
        i: Int,
    ) {
        // The checked id must belong to a child of the group, and the button's tag must be a key
        // in filterKeyMap, or !! throws. For example, tag "1" selects the second category's key.
        val rb = group.findViewById<View>(i)!!
        val filterValue = rb.tag.toString()
        selectedFilterKey = filterKeyMap[filterValue]
        searchActive = false
        // Changing the filter drops any search text before refetching, and the list then scrolls
        // back to the top.
        edtSearch.editableText.clear()
        searchText = ""

        viewModel.fetchFilteredLeads(selectedFilterKey!!, leadList, searchText)
        leadListView.scrollToPosition(0)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
