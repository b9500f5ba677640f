/*
 * Shows a conference's presentations as a list with section headers, filtered by a chosen day,
 * bookmark state, search text and schedule codes from the launching intent. onCreate builds the
 * row formatting, the binders and the loader, and loads the filter bundle. filterItems queries and
 * caches the presentations once, then filters, searches and sorts them. The first onItemsLoaded
 * builds the day-button footer from that cache, picks a day and runs the filter again. Every call
 * then installs a new adapter and computes the headers. cachedPresentations is shared by these
 * steps, and onResume clears it so the next filter queries again.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.media3.exoplayer.MixedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import bookmark.BookmarkClickListener
import butterknife.BindView
import coil.decode.SectionHeaderOrZipFunction
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDateFilterListener
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.posters.PosterKeyExtractor
import com.velnevio.mydefaultpname.presentations.FavoriteHelper
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.LabelBinder
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.QueryParams as PresentationEvent
import com.velnevio.mydefaultpname.presentations.PresentationFactory
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationRowSource
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.SessionDetailHelper
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.booths.ui.SortComparator
import app.dispatch3.Dispatcher
import footer.FooterBuilder
import footer.FooterController
import app.imagecache.DisplayOptions
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import labels.LabelSet
import app.ui3.NoOpBinder
import app.ui3.Section
import app.ui3.SectionDecoration
import app.ui3.StringProvider
import app.ui3.ViewBinder
import app.ui3.ViewBinderConfig
import app.navigation.Navigator
import app.ui.util.AppPreferences
import search.SearchFilter
import sharing.AccountShareTask
import sorting.PresentationKeySelector
import app.contact.DateFormatter
import app.contact.TimeOffset
import util.StringUtils
import menus.DefaultMenuHelper
import java.sql.SQLException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

open class SessionBrowseByDateWithFilterActivity() : BaseRecyclerActivity<PresentationData>() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /**
     * Created in onCreate with the conference, and filterItems queries presentations through it,
     * so it must exist before the first filter runs.
     */
    lateinit var presentationRepository: GlanceDataLoader

    @JvmField
    var adapter: RecyclerAdapter? = null
    lateinit var sessionDetailHelper: SessionDetailHelper
    lateinit var superSessionTimeDisplay: ViewBinder
    lateinit var searchFilter: SearchFilter
    lateinit var rowModel: ViewBinderConfig
    lateinit var rowFormatter: SessionDataSource
    lateinit var rowBinder: RowBinder
    lateinit var favoriteHelper: FavoriteHelper
    lateinit var presentationSettings: PresentationSettings


    /**
     * Rows currently shown. onItemClick indexes into this list, so it must be replaced whenever
     * the adapter's rows change.
     */
    @JvmField
    var sessions: List<PresentationData>? = null

    /**
     * Built once for each activity: images are cached in memory and the view is reset before each
     * load. The bookmark listener and the favorite helper share it.
     */
    @JvmField
    val imageOptions: DisplayOptions

    init {
        val builder = DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.resetViewBeforeLoading(true)
        val options = DisplayOptions()
        options.displayImageOptions = builder.build()
        imageOptions = options
    }

    /**
     * Bound from the layout. onItemsLoaded puts the day buttons into this footer and radio group.
     */
    @JvmField
    @BindView(R.id.filter_footer)
    var filterFooter: RelativeLayout? = null

    @JvmField
    @BindView(R.id.footer_filter_group)
    var filterRadioGroup: RadioGroup? = null

    /**
     * Header decoration that draws a header wherever the section label changes
     */
    @JvmField
    var sectionDecoration: SectionDecoration? = null

    /**
     * True until the first onItemsLoaded, so the day footer is built only once.
     */
    @JvmField
    var firstLoad = true

    /**
     * Day chosen in the footer, in the same string form as PresentationData.getDate(). Null or
     * empty means no day filter, except that with bookmarks on an item still needs a date equal to
     * this value.
     */
    @Volatile
    @JvmField
    var selectedDate: String? = ""

    /**
     * Read from config in onCreate and passed to the presentation query.
     */
    @JvmField
    var strictSessions = false

    /**
     * Full query result after private presentations are removed, before any filtering. Null makes
     * the next filterItems query again.
     */
    @Volatile
    @JvmField
    var cachedPresentations: List<PresentationData>? = null

    /**
     * The intent's "bundle" extra, which can be null. filterState reads it, and onItemClick adds
     * search keys to it before passing it on.
     */
    @JvmField
    var extras: Bundle? = null
    /**
     * Holds the schedule-code filters read from extras. They are applied only when the cache is
     * reloaded.
     */
    lateinit var filterState: PresentationEvent

    override fun getLayoutId(): Int {
        return R.layout.top_filter_recycler_search
    }

    /**
     * Builds the rows by loading the cache if it is empty, keeping the chosen day or bookmarked
     * items, applying the search text, sorting according to config and finally dropping "M" codes
     * if the settings hide them.
     */
    override fun filterItems(sequence: CharSequence?): List<PresentationData> {
        val params: HashMap<String, String?> = HashMap<String, String?>()
        // appEventID is always sent. The three schedule codes are added only when they have text.
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID())

        try {
            // The query runs only while the cache is null, so schedule codes and strictSessions
            // take effect only at load time. Later calls reuse the cache until onResume clears it.
            if (cachedPresentations == null) {
                (filterState.scheduleCodeApp as String?)?.takeIf { StringUtils.hasText(it) }?.let {
                    params.put("scheduleCodeApp", it)
                }

                (filterState.scheduleCode2 as String?)?.takeIf { StringUtils.hasText(it) }?.let {
                    params.put("scheduleCode2", it)
                }

                (filterState.scheduleCode3 as String?)?.takeIf { StringUtils.hasText(it) }?.let {
                    params.put("scheduleCode3", it)
                }

                configInfo = EventScribeApplication.getConfigInfo()
                val query = presentationRepository.getPresentations(
                    null, configInfo.getByDaySorting(),
                    conference,
                    params, strictSessions
                )

                cachedPresentations = query.data

                configInfo = EventScribeApplication.getConfigInfo()
                // Private presentations are removed before caching, so no later step sees them.
                cachedPresentations = AppPreferences.filterOutPrivatePresentations(
                    cachedPresentations!!,
                    configInfo,
                    EventScribeApplication.getAccountDetails()
                )
            }
        } catch (ignored: SQLException) {
            // A database error returns an empty list and leaves the cache as it was, which is
            // still null on a first load.
            return Collections.emptyList()
        }

        // The capacity is the cache size, because at most every cached item can pass.
        val wantedResults: MutableList<PresentationData> = ArrayList(cachedPresentations!!.size)

        //determine if we have a bookmark on or not first to limit bookmarks
        if (bookmarkFilterOn || StringUtils.hasText(selectedDate)) {
            // With bookmarks on, an item passes only if it is bookmarked and its getDate() equals
            // selectedDate. With bookmarks off and a day chosen, only the date must match. When
            // neither applies, the loop is skipped and every cached item passes.
            for (i in cachedPresentations!!.indices) {
                val temp = cachedPresentations!![i]

                if (bookmarkFilterOn) {
                    if (temp.sessionName?.contains("Integrated Informatics") == true) Log.d("Session", temp.sessionName)
                    if (temp.isBookmarked && selectedDate == temp.getDate()) {
                        wantedResults.add(temp)
                    }
                } else if (StringUtils.hasText(selectedDate)) {
                    if (selectedDate == temp.getDate()) {
                        wantedResults.add(temp)
                    }
                }
            }
        } else {
            wantedResults.addAll(cachedPresentations!!)
        }


        // The search text narrows the list only after the day and bookmark step.
        val searchResults: MutableList<PresentationData> = searchFilter.filter(wantedResults, sequence)

        val favorites: MutableCollection<Any?> = ArrayList<Any?>()
        for (temp in searchResults) {
            favorites.add(temp.getFavSource())
        }

        var result: List<PresentationData> = searchResults

        //switch sorting based on configuration
        configInfo = EventScribeApplication.getConfigInfo()
        //if true sort by day
        if (StringUtils.isTrue(configInfo.getByDaySorting())) {
            // result already refers to searchResults, so sorting it in place also changes what is
            // returned. An IllegalArgumentException from the comparator is printed, and the list
            // keeps whatever order it reached.
            try {
                Collections.sort(searchResults, SortComparator(14))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            // Without by-day sorting, the items are wrapped with the conference and sorted with
            // comparator 25, then sorted again by two key selectors into a new list. sortedWith is
            // stable, so items equal on both keys keep the order from the earlier sort.
            val presCol: PresentationList = PresentationList(searchResults, this.conference)

            try {
                Collections.sort(presCol, SortComparator(25))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            var sortedPresentation = presCol.data

            sortedPresentation = sortedPresentation.sortedWith(
                compareBy(
                    PresentationKeySelector(13),
                    PresentationKeySelector(14)
                )
            )

            result = sortedPresentation
        }

        // When the session settings hide these codes, items whose scheduleCodeApp equals "M" in
        // any case are dropped and items with a null code are kept. Example: codes null, "m" and
        // "A" leave the null item and the "A" item.
        if (!conference.getConfig().getEventJson().getSessionSettings()
                .getShowMbuildCodeOnSessionProfile()
        ) {
            val presentationList: MutableList<PresentationData> = ArrayList<PresentationData>()
            for (i in result.indices) {
                val temp = result[i]
                if ((temp.getScheduleCodeApp() == null) ||
                    (temp.getScheduleCodeApp() != null
                            && !(temp.getScheduleCodeApp().equals("M", ignoreCase = true)))
                ) {
                    presentationList.add(temp)
                }
            }
            return presentationList
        }

        return result
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configInfo = EventScribeApplication.getConfigInfo()
        // Fixed here for the life of the activity, because filterItems only reads it.
        strictSessions = configInfo.enforceStrictSessions()

        // Vertical orientation (1), not reversed.
        linearLayoutManager = LinearLayoutManager(this, 1, false)

        // Header height comes from recycler_header_height. The sections themselves are set at the
        // end of each onItemsLoaded, which expects this decoration to exist.
        sectionDecoration = SectionDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_header_height)
        )
        recyclerView.addItemDecoration(sectionDecoration!!)
        presentationRepository = GlanceDataLoader(applicationContext, this.conference)
        configInfo = EventScribeApplication.getConfigInfo()
        presentationSettings = configInfo.getEventJson().getPresentationSettings()

        configInfo = EventScribeApplication.getConfigInfo()
        // Row text combines the session number format, the presentation number format (only when
        // the config has presentation numbers) and the presentation settings.
        rowFormatter = SessionDataSource(
            androidx.room.SessionNumberFormatter(configInfo.getSessionNumberFormat()),
            PresNumberFormatter(
                configInfo.getPresNumberFormat(),
                configInfo.hasPresentationNumbers()
            ),
            presentationSettings
        )

        val shareTask: AccountShareTask = AccountShareTask(applicationContext, this.conference)

        // Bookmark taps go through nested PresentationFactory objects built around the conference,
        // the loader and a share task, together with the shared image loader and options.
        val listener = BookmarkClickListener(
            PresentationFactory(
                1, this.conference,
                PresentationFactory(
                    0,
                    presentationRepository,
                    PresentationFactory(3, applicationContext, shareTask)
                )
            ), imageLoader, imageOptions, this
        )

        rowBinder = RowBinder(
            PresentationRowSource(imageLoader, listener), imageLoader
        )

        val sessionScheduleType = EventScribeApplication.getAccountDetails().getAccountEventID()
        val accountID = EventScribeApplication.getAccountDetails().getAccountClientID()
        configInfo = EventScribeApplication.getConfigInfo()
        configInfo.getSlideFmt()

        favoriteHelper = FavoriteHelper(imageLoader, imageOptions)

        val accessLevel = EventScribeApplication.getAccountDetails().getAccountAccessLevel()
        sessionDetailHelper = SessionDetailHelper()

        configInfo = EventScribeApplication.getConfigInfo()
        // Display mode 0 gets a binder that does nothing. Otherwise events with super sessions get
        // SideIndexFragment, and other events get a SuperSessionBinder over the configured labels.
        superSessionTimeDisplay =
            if (presentationSettings.getSuperSessionTimeDisplayMode() == 0) {
                NoOpBinder()
            } else if (configInfo.hasSuperSessions()) {
                SideIndexFragment()
            } else {
                SuperSessionBinder(LabelBinder(LabelSet(configInfo.getLabels())))
            }

        // Collects everything a row needs, with this activity as the listener. The items are
        // filled in later by onItemsLoaded.
        val temp = ViewBinderConfig()
        temp.formatter = rowFormatter
        temp.listener = this
        temp.favoriteHelper = favoriteHelper
        temp.rowBinder = rowBinder
        temp.detailHelper = sessionDetailHelper
        temp.timeDisplay = superSessionTimeDisplay
        temp.layoutId = R.layout.presentation_recycler_row

        rowModel = temp


        extras = intent.getBundleExtra("bundle")

        this.filterState = PresentationEvent(extras)
        // load() must run before the first filterItems, which reads the schedule codes from this
        // object.
        this.filterState.load()

        searchFilter = SearchFilter(13)

        if (resources.getBoolean(R.bool.islarge)) {
            SimpleDateFormat(
                presentationSettings.getPresentationDayButtonFormat(),
                Locale.US
            )
        } else {
            SimpleDateFormat(
                presentationSettings.getPresentationDayButtonPhoneFormat(),
                Locale.US
            )
        }
    }

    override fun initHelpers() {
        // The menu helper and the banner loader are both set up for the presentations screen.
        menuHelper = DefaultMenuHelper(16, this.conference)
        bannerLoader =
            b_2(
                getAppInfo(),
                cacheHelper,
                imageLoader,
                dataLoader
            )
                .c("Presentations")
    }

    /**
     * Receives day-button choices. onItemsLoaded hands it to the footer.
     */
    @JvmField
    val dateSelectionListener = AccountDateFilterListener(this, 2)

    /**
     * On the first call, builds the day buttons from every cached presentation, chooses today or
     * the first day and filters again. Every call then shows the rows in a new adapter and
     * rebuilds the section headers.
     */
    override fun onItemsLoaded(items: List<*>?) {
        // The rows are the presentations that filterItems gave.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val items = items as List<PresentationData>?
        if (firstLoad) {
            // Cleared before runFilter below, so every later call skips this setup.
            firstLoad = false
            //Create date groups
            val allPresentations: List<PresentationData>? = cachedPresentations
            val dates: MutableList<Date?> = ArrayList<Date?>()

            //session dates to day button labels
            val dayButtons: MutableMap<String?, String> = LinkedHashMap<String?, String>()

            configInfo = EventScribeApplication.getConfigInfo()
            val presentationSettings =
                configInfo.getEventJson().getPresentationSettings()
            configInfo = EventScribeApplication.getConfigInfo()
            // The config value is parsed as an integer offset applied to each start time, so a
            // non-numeric value throws NumberFormatException.
            val toMS: TimeOffset =
                TimeOffset(Integer.parseInt(configInfo.getUto()))
            // Tablets (islarge) and phones use different button formats, rendered in the device
            // locale.
            val day = if (resources.getBoolean(R.bool.islarge)
            ) {
                //tablet
                SimpleDateFormat(
                    presentationSettings.getPresentationDayButtonFormat(),
                    Locale.getDefault()
                )
            } else {
                //phone
                SimpleDateFormat(
                    presentationSettings.getPresentationDayButtonPhoneFormat(),
                    Locale.getDefault()
                )
            }

            //build date to button label map in chronological order
            val startCalendar: Calendar = Calendar.getInstance()
            val keepQuiet: MutableList<PresentationData> = ArrayList(allPresentations!!)
            // Sorting first with comparator 28 sets the order in which days enter the
            // LinkedHashMap. A later session on a day already in the map only replaces that day's
            // label and keeps its position.
            Collections.sort<PresentationData?>(keepQuiet, SortComparator(28))

            for (i in keepQuiet.indices) {
                val temp: PresentationData = keepQuiet.get(i)

                // On-demand items get no day button.
                if (temp.isOnDemand()) {
                    continue
                }

                //need to add the UTC date based on that session days time
                startCalendar.setTimeInMillis(toMS.toAdjustedMillis(temp.getStartUNIX().toLong()))
                val sessionDate = temp.getDate()

                // Items with a blank date are skipped. A date that fails to parse is left out of
                // dates, but its button is still added.
                if (StringUtils.hasText(sessionDate)) {
                    val df: DateFormat =
                        SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                    try {
                        dates.add(df.parse(sessionDate))
                    } catch (e: Exception) {
                    }

                    //this code builds what the button will look like
                    dayButtons.put(sessionDate, day.format(startCalendar.getTime()))
                }
            }

            //set up the day buttons if any dates were found
            if (dates.size > 0) {
                // The footer is built only if at least one session date parsed.
                val FooterBuilder = FooterBuilder(this)
                configInfo = EventScribeApplication.getConfigInfo()
                FooterBuilder.homeScreenVersion = (this.configInfo.getHomeScreenVersion())
                configInfo = EventScribeApplication.getConfigInfo()
                FooterBuilder.setForegroundColor(this.configInfo.getNavFgColor())
                configInfo = EventScribeApplication.getConfigInfo()
                FooterBuilder.setBackgroundColor(this.configInfo.getNavBgColor())


                FooterBuilder.listener = (dateSelectionListener)
                configInfo = EventScribeApplication.getConfigInfo()
                val settings: PresentationSettings =
                    configInfo.getEventJson().getPresentationSettings()
                // lineCount is the number of lines in the chosen format. Example: a format with
                // one "\n" gives 2.
                FooterBuilder.lineCount =
                    (if (resources.getBoolean(R.bool.islarge)
                    ) settings.getPresentationDayButtonFormat() else settings.getPresentationDayButtonPhoneFormat())
                        .split("\n").size

                FooterBuilder.dayLabels = (dayButtons)

                //find current date
                val currentDate: String = DateFormatter.LONG_DATE_FORMAT.format(Calendar.getInstance().time)
                // If today's long date is a key of dayButtons, today is selected. Otherwise the
                // first day in map order becomes both the selected date and the current button.
                if (StringUtils.hasText(currentDate) && dayButtons.keys.contains(currentDate)) {
                    selectedDate = SimpleDateFormat(
                        "EEEE, MMMM d, yyyy",
                        Locale.US
                    ).format(Date())
                    FooterBuilder.currentDay = (currentDate)
                } else {
                    //default to begin of event
                    FooterBuilder.currentDay = (dayButtons.values.toTypedArray().get(0))
                    selectedDate = dayButtons.keys
                        .toTypedArray().get(0)
                }

                val lol: FooterController = FooterController(FooterBuilder)
                lol.bind(this.filterFooter, this.filterRadioGroup)

                // Filters again now that selectedDate is set, so the list narrows to the chosen
                // day.
                runFilter(this.filterQuery)
            }

            // This first batch was produced before a day was chosen, so it is narrowed here by
            // date. items.size / 5 is only an initial capacity, for example 8 for 40 items, and
            // the list grows as needed.
            if (items!!.size > 0 && StringUtils.hasText(selectedDate)) {
                val presentationDate = selectedDate
                val innerDateSorted: MutableList<PresentationData> =
                    ArrayList<PresentationData>(items.size / 5)
                for (i in items.indices) {
                    val temp: PresentationData = items.get(i)
                    if (presentationDate == temp.getDate()) {
                        innerDateSorted.add(temp)
                    }
                }
                sessions = innerDateSorted
            } else {
                sessions = items
            }

        } else {
            // Later batches come from filterItems with selectedDate already applied.
            sessions = items
        }

        // A new adapter is created on every call.
        rowModel.items = sessions
        adapter = RecyclerAdapter(this, rowModel)

        val byDaySorting: String = this.conference.getConfig().getByDaySorting()
        val extractor: Dispatcher
        configInfo = EventScribeApplication.getConfigInfo()
        // With super sessions, only rows that have a non-empty super-session label are kept, and
        // sessions is replaced so onItemClick indexes the same rows.
        if (configInfo.hasSuperSessions()) {
            val filtered: MutableList<PresentationData> = ArrayList<PresentationData>()
            if (sessions!!.isNotEmpty()) {
                for (session in sessions!!) {
                    if (session.getSuperSessionLabel() != null && !session.getSuperSessionLabel().isEmpty()) {
                        filtered.add(session)
                    }
                }
            }
            sessions = filtered

            //create the adapter with the new data
            rowModel.items = (filtered)

            adapter = RecyclerAdapter(this, rowModel)
            // filtered is sorted twice. The later SortComparator(17) sort is stable and sets the
            // final order, and items it finds equal keep the order from this first sort.
            Collections.sort<PresentationData>(
                filtered,
                java.util.Comparator.comparing<PresentationData?, String?>(
                    PosterKeyExtractor(2)
                )
            )

            // The Dispatcher pairs the rows with the label function used below for headers.
            extractor = Dispatcher(23, filtered, SectionHeaderOrZipFunction(13))
            Collections.sort<PresentationData>(
                filtered,
                SortComparator(17)
            )
        } else {
            // Without super sessions, labels come from a MixedCallback that uses the conference's
            // by-day sorting setting.
            extractor = Dispatcher(
                23,
                sessions, MixedCallback(
                    this,
                    byDaySorting
                )
            )
        }

        recyclerView.adapter = adapter
        val decoration = sectionDecoration
        val sectionItems = extractor.items as List<*>
        val sections = ArrayList<Section>(sectionItems.size)
        val size = sectionItems.size
        var previous = ""
        // A Section's flag is true where its label differs from the previous row's, which marks
        // where a header starts. Example: labels A, A, B, blank give true, false, true, true, and
        // the blank row gets an empty label. A blank first row labelled "" gets false.
        for (i in 0 until size) {
            val label = (extractor.labelProvider as StringProvider).call(sectionItems[i])
            if (StringUtils.hasText(label)) {
                sections.add(Section(label, previous != label))
                previous = label
            } else {
                sections.add(Section("", previous != label))
                previous = ""
            }
        }
        decoration!!.sections = sections
    }

    override fun isFilterEnabled(): Boolean {
        return true
    }

    override fun isBookmarkEnabled(): Boolean {
        return true
    }

    /**
     * Tapping a row that has no id opens a presentation search for its session (searchOption 9,
     * with the session id, date and name). Tapping a row with an id opens that presentation. i
     * indexes sessions.
     */
    override fun onItemClick(adapter: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val data = sessions!![i]
        if (data.getId() == null) {
            extras!!.putInt("searchOption", 9)
            extras!!.putString("sessionId", data.getSessionID())
            extras!!.putString("date", data.getDate())
            extras!!.putString("sessionName", data.getTitle())
            Navigator.openPresentationSearch(this, extras)
        } else {
            Navigator.openPresentation(this, data.getId()!!)
        }
    }

    public override fun onResume() {
        // Cleared before super.onResume, so the next filterItems queries again instead of reusing
        // the old list.
        cachedPresentations = null

        super.onResume()
    }
}
