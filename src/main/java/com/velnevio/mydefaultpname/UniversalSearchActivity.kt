/*
 * Runs one search term against many kinds of event data and shows every non-empty result list as a
 * titled group in an expandable list. onCreate builds a label and a LabelStyle section for each
 * feature the event config enables, along with a store for most of them, and then builds the radio
 * filter footer. Because buildFilterOptions reads which stores are non-null, the footer has to be
 * built after the stores. filterItems clears and refills resultGroups and resultsByGroup in a
 * fixed section order, keying each list by its section. onItemsLoaded wraps those two fields in a
 * new UniversalSearchAdapter. A radio choice sets one of four category flags and searches the
 * current term again.
 */
package com.velnevio.mydefaultpname

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import app.attendee.AttendeeDaoHolder
import app.ui3.ViewBinderConfig
import org.greenrobot.eventbus.Subscribe
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.config.MoreInfoData
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentDaoSource
import com.velnevio.mydefaultpname.feed.FeedCache
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter
import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter
import com.velnevio.mydefaultpname.sessions.PosterSessionManager
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.booths.ui.SortComparator
import app.booths.ui.ViewClickHandler
import app.dispatch.EntityDao
import events.DataChangedEvent
import rows.FeedBinder
import app.ui.ThreadsFootnoteBinding
import filters.FilterFooterBuilder
import app.image.ImageLoader
import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory
import io.getstream.chat.android.offline.repository.domain.message.internal.n_2
import java.sql.SQLException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import labels.LabelSet
import app.queries.AppInfoQuery
import listeners.ChildClickListener
import logging.Logger
import app.ui.util.AppPreferences
import view.LabelStyle
import filters.DefaultFilter as SpeakerFilter
import app.media.AppServices
import app.contact.ThemeColors
import ui.EventUiHelper
import util.StringUtils
import app.dispatch3.DispatchQuery
import app.dispatch3.LeadQuery
import repository.BoothRepository as ExhibitorRepository
import vipfilters.VipFilter
import who.WhoSaver
import menus.DefaultMenuHelper
import app.dispatch3.AnalyticsTracker
import banner.BannerLoader
import com.velnevio.mydefaultpname.apps.AppInfo

/**
 * Acts as the footer radio group's listener: onCreate registers this instance through the
 * builder's onCheckedChangeListener.
 */
class UniversalSearchActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Replaced with a new adapter on each onItemsLoaded call that gets results, and redrawn in
     * place by dataChangedEvent.
     */
    var resultsAdapter: UniversalSearchAdapter? = null
    /**
     * Set only when the feed settings enable universal search, with the same constructor arguments
     * onItemsLoaded uses for its own feed store.
     */
    var feedDataSource: EntityDao? = null
    /**
     * Group order for the adapter; the order in which filterItems() appends to this list is the order
     * the sections are shown.
     */
    var resultGroups: ArrayList<Any?>? = null
    /**
     * Maps each section LabelStyle in resultGroups to its result list. Both collections are new
     * objects on every non-empty search, so an adapter that already exists keeps the previous
     * objects.
     */
    var resultsByGroup: HashMap<Any?, Any?>? = null
    /**
     * Assigned once in init and passed on to the session row settings, the feed row config and the
     * adapter.
     */
    val imageOptions: DisplayOptions
    /**
     * These stores stay null unless onCreate finds their feature enabled, and buildFilterOptions
     * decides which filter tabs appear from which of them are non-null.
     */
    var presenterPresentationStore: PosterPresenterManager? = null
    var presentationStore: GlanceDataLoader? = null
    var posterStore: EntityDao? = null
    var exhibitorStore: ExhibitorRepository? = null
    var sessionStore: PosterSessionManager? = null
    var presenterStore: PresenterDataPresenter? = null
    var appUserStore: AppUserRepository? = null
    var attendeeStore: AttendeeDaoHolder? = null
    var whosWhoStore: WhoSaver? = null
    var documentStore: DocumentDaoSource? = null
    var teamMemberStore: EntityDao? = null
    var leadDao: AppInfoQuery? = null
    var labelFormatter: LabelSet? = null
    /**
     * Titles for the result groups: most come from LabelSet or config, some are fixed text, and
     * only speakerLabel has a fallback when empty.
     */
    var presenterLabel: String? = null
    var presentationLabel: String? = null
    var speakerLabel: String? = null
    var exhibitorLabel: String? = null
    var posterLabel: String? = null
    var friendsLabel: String? = null
    var attendeeLabel: String? = null
    var whosWhoLabel: String? = null
    var teamMembersLabel: String? = null
    var sessionsLabel: String? = null
    var boothStaffLabel: String? = null
    var feedLabel: String? = null
    var leadsLabel: String? = null
    /**
     * Each section is built at most once in onCreate, and documentSection is always built. A
     * section that stays null is never added by filterItems, because the feature checks that guard
     * its creation also guard its search.
     */
    var presentationSection: LabelStyle? = null
    var presenterSection: LabelStyle? = null
    var exhibitorSection: LabelStyle? = null
    var posterSection: LabelStyle? = null
    var posterPresenterSection: LabelStyle? = null
    var appUserSection: LabelStyle? = null
    var attendeeSection: LabelStyle? = null
    var whosWhoSection: LabelStyle? = null
    var documentSection: LabelStyle? = null
    var teamMemberSection: LabelStyle? = null
    var feedSection: LabelStyle? = null
    var sessionSection: LabelStyle? = null
    var boothStaffSection: LabelStyle? = null
    var leadSection: LabelStyle? = null
    var ready: Boolean = false
    /**
     * onCreate sets this to false. While it is false, every enabled section is searched whatever
     * the four category flags hold.
     */
    var filterActive: Boolean = false
    /**
     * The four flags are nullable but always compared with == true, so null counts as off.
     * onCheckedChanged clears all four and then sets at most one.
     */
    var peopleFilter: Boolean? = false
    var presentationFilter: Boolean? = false
    var posterFilter: Boolean? = false
    var exhibitorFilter: Boolean? = false
    /**
     * Created in onCreate when presentations are enabled, otherwise on the first onItemsLoaded.
     * The adapter receives the ViewBinderConfig taken from it.
     */
    var syncStateManager: io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2? = null
    /**
     * Built in onCreate from the account role and boost settings before any store is created. The
     * speaker search and queryPresentations both read it.
     */
    var accountAccess: BoostPermissions? = null

    init {
        // Images are cached on disk and in memory, and each view is reset before a new image loads
        // into it, so a recycled row does not show a stale picture.
        val imageDisplayOptions = DisplayImageOptions.Builder()
        imageDisplayOptions.cacheOnDisk(true)
        imageDisplayOptions.cacheInMemory(true)
        imageDisplayOptions.resetViewBeforeLoading(true)
        val displayOptions = DisplayOptions()
        displayOptions.options = imageDisplayOptions.build()
        imageOptions = displayOptions
    }

    /**
     * Returns empty text, so this screen supplies no hint of its own.
     */
    override fun getSearchHint(): String {
        return ""
    }

    /**
     * Swaps in a new menu helper and banner loader through the titleBar and queryBuilder
     * properties, which write to the base screen's menuHelper and bannerLoader.
     */
    override fun setup() {
        titleBar = DefaultMenuHelper(23, conference)
        titleBar.title = ""

        queryBuilder = io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
            appContext, toolbarTitle, imageLoader, userInfo
        )
            .c("Search")
    }

    /**
     * EventBus handler: redraws the current rows with the data already in the adapter and runs no
     * new query.
     */
    @Subscribe
    fun dataChangedEvent(event: DataChangedEvent) {
        resultsAdapter!!.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.universal_search
    }

    /**
     * Returns null when the term is empty. Otherwise it returns one list per non-empty
     * database-backed section, in the order of resultGroups but without the more-info groups. For
     * example, with filterActive true and only peopleFilter set, the sections searched are
     * speakers, poster presenters, app users, attendees, documents, team members, booth staff and
     * leads.
     */
    override fun filterItems(searchTerm: CharSequence?): List<*>? {
        if (StringUtils.isNotEmpty(searchTerm)) {
            val term = searchTerm.toString()
            var allResults: MutableList<Any?> = ArrayList()
            // The group collections are replaced on every search rather than cleared, so the
            // previous adapter's collections are never changed under it.
            resultGroups = ArrayList()
            resultsByGroup = HashMap()
            configInfo = EventScribeApplication.getConfigInfo()
            // This block fills two sections, sessions and then presentations, and both are limited
            // by the presentation filter.
            if (configInfo.hasPresentations()) {
                if ((!this.filterActive || this.presentationFilter == true)) {
                    configInfo = EventScribeApplication.getConfigInfo()
                    // Sessions are searched only when the session profile page setting is enabled.
                    if (StringUtils.isEnabled(
                            configInfo.sessionProfilePage
                        )
                    ) {
                        var sessions: MutableList<PresentationData> = ArrayList()

                        try {
                            val params = HashMap<String, Any>()
                            configInfo = EventScribeApplication.getConfigInfo()
                            params["appEventID"] = configInfo.appEventID
                            configInfo = EventScribeApplication.getConfigInfo()
                            val enforceStrictSessions = configInfo.enforceStrictSessions()
                            // The search term is not passed to the store. Instead, every
                            // presentation of the conference is loaded and matched here.
                            for (`object` in this.presentationStore!!.findPresentations(
                                "", "", this.conference,
                                params, enforceStrictSessions
                            )) {
                                val glance: Presentation? = `object`
                                // Matching ignores case in the default locale and needs a
                                // non-empty sessionID. For example, term "keyn" becomes "KEYN",
                                // which is found in "OPENING KEYNOTE".
                                if (StringUtils.isNotEmpty(glance!!.presentationData.sessionID) &&
                                    glance.presentationData.sessionName!!.uppercase(Locale.getDefault())
                                        .contains(term.uppercase(Locale.getDefault()))
                                ) {
                                    sessions.add(glance.presentationData)
                                }
                            }

                            Collections.sort(sessions, SortComparator(27))
                        } catch (se: SQLException) {
                            se.printStackTrace()
                            sessions = ArrayList()
                        }

                        if (sessions.size > 0) {
                            allResults.add(sessions)
                            resultGroups!!.add(this.sessionSection)
                            resultsByGroup!![this.sessionSection] = sessions
                        }
                    }
                }

                // queryPresentations switches to the ARS or notes listings when the term asks for
                // them.
                val presentations: List<PresentationData> = queryPresentations(term)
                var sortedPresentations: MutableList<PresentationData>
                configInfo = EventScribeApplication.getConfigInfo()
                // With the session profile page on, entries whose schedule code is "M" are removed
                // before private presentations are filtered out. Otherwise only the private
                // filtering applies.
                if (StringUtils.isEnabled(
                        configInfo.sessionProfilePage
                    )
                ) {
                    val presentationsAndPosters =
                        AppPreferences.filterOutScheduleCodes(
                            queryPresentations(term),
                            java.util.Collections.singletonList<String?>("M")
                        )
                    configInfo = EventScribeApplication.getConfigInfo()
                    sortedPresentations = AppPreferences.filterOutPrivatePresentations(
                        presentationsAndPosters, configInfo,
                        EventScribeApplication.getAccountDetails()
                    )
                } else {
                    configInfo = EventScribeApplication.getConfigInfo()
                    sortedPresentations = AppPreferences.filterOutPrivatePresentations(
                        presentations,
                        configInfo, EventScribeApplication.getAccountDetails()
                    )
                }

                // Presentations whose date text contains "On Demand" are moved to the front and
                // keep their query order, and the rest are sorted after them. For example, [A
                // Monday, B On Demand, C Tuesday] gives [B, A, C], with A and C in
                // SortComparator(15) order.
                val onDemandPresentations = ArrayList<PresentationData>()
                for (i in sortedPresentations.indices) {
                    if (sortedPresentations[i].date != null && !sortedPresentations[i].date!!
                            .isEmpty()
                    ) {
                        if (sortedPresentations[i].date!!.contains("On Demand")) {
                            onDemandPresentations.add(sortedPresentations[i])
                        }
                    }
                }

                // removeAll compares with equals, so it drops every entry equal to a collected
                // on-demand entry.
                sortedPresentations.removeAll(onDemandPresentations)

                Collections.sort(sortedPresentations, SortComparator(15))

                if (onDemandPresentations.size > 0) {
                    val allPresentations = ArrayList<PresentationData>()
                    allPresentations.addAll(onDemandPresentations)
                    allPresentations.addAll(sortedPresentations)
                    // The merged order is copied back into the same list object, and that object
                    // is the one added to the results.
                    sortedPresentations.clear()
                    sortedPresentations.addAll(allPresentations)
                }
                if ((!this.filterActive || this.presentationFilter == true)) {
                    if (!sortedPresentations.isEmpty()) {
                        allResults.add(sortedPresentations)
                        resultGroups!!.add(this.presentationSection)
                        resultsByGroup!![this.presentationSection] = sortedPresentations
                    }
                }
            }
            configInfo = EventScribeApplication.getConfigInfo()
            // Exhibitors are matched by a DispatchQuery of kind 19 that gets the exhibitor store,
            // the event id and the term. An attendee query later in this method has the same
            // shape.
            if (configInfo.hasExhibitors()) {
                if ((!this.filterActive || this.exhibitorFilter == true)) {
                    val accountID: String = this.conference.eventId

                    val query: DispatchQuery =
                        DispatchQuery(19)
                    query.params = (QueryParams())
                    query.store = (this.exhibitorStore)
                    query.eventId = accountID
                    query.searchTerm = (term)
                    val results = query.execute()

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.exhibitorSection)
                        resultsByGroup!![this.exhibitorSection] = results
                    }
                }
            }
            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.hasPosters()) {
                if ((!this.filterActive || this.posterFilter == true)) {
                    val accountID: String = this.conference.eventId
                    // Every poster of the event is loaded in posterTitleSorting order, ignoring
                    // case. The term is then applied in memory by EventUiHelper(13).
                    val query: EntityDao = this.posterStore!!
                    val qp = QueryParams()
                    qp.reset()
                    qp.put("appEventID", accountID)
                    qp.orderBy = "posterTitleSorting COLLATE NOCASE"
                    val posterFilterer: EventUiHelper = EventUiHelper(13)
                    val postersList =
                        androidx.window.layout.ListHelper.withoutNulls(query.v(qp))
                    val results = posterFilterer.filter(postersList, term)!!

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.posterSection)
                        resultsByGroup!![this.posterSection] = results
                    }
                }
            }
            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.hasPresentations()) {
                if ((!this.filterActive || this.presentationFilter == true || this.peopleFilter == true)) {
                    // A term of "vip", in any case, uses VipFilter only when the account has VIP
                    // access. Without that access, "VIP" is searched as plain text by
                    // SpeakerFilter.
                    val hasVipAccess: Boolean = this.accountAccess!!.hasVipAccess()
                    val speakerDataFilterer: ObjectCache =
                        if ((term != null && "vip".equals(term, ignoreCase = true) && hasVipAccess))
                            VipFilter(14)
                        else
                            SpeakerFilter(14)
                    val qp = QueryParams()
                    qp.put("appEventID", this.conference.eventId)
                    qp.setSort("presenterLastName COLLATE NOCASE")
                    var results: List<*>
                    // Notes and ARS terms are checked before the plain search. Each narrows the
                    // query, to an empty-notes condition or the isARSSpeaker field, and passes an
                    // empty string to SpeakerFilter in place of the term.
                    if (StringUtils.isNotesSearch(term)) {
                        this.accountAccess!!.hasVipAccess()
                        val noteFilter: SpeakerFilter =
                            SpeakerFilter(14)
                        qp.putEmpty("notes", "")
                        results = noteFilter.filter(this.presenterStore!!.v(qp), "")
                    } else if (StringUtils.isArsSearch(term, this.accountAccess)) {
                        this.accountAccess!!.hasVipAccess()
                        val arsFilter: SpeakerFilter =
                            SpeakerFilter(14)
                        qp.requireField("isARSSpeaker")
                        results = arsFilter.filter(this.presenterStore!!.v(qp), "")
                    } else {
                        val partialOrder = qp
                        results = speakerDataFilterer.filter(
                            this.presenterStore!!.v(partialOrder),
                            term
                        )
                    }

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.presenterSection)
                        resultsByGroup!![this.presenterSection] = results
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // Poster presenters are sorted by last name, ignoring case, and the term is matched in
            // memory by EventUiHelper(14).
            if (configInfo.hasPosters()) {
                if ((!this.filterActive || this.posterFilter == true || this.peopleFilter == true)) {
                    val speakerDataFilterer: EventUiHelper = EventUiHelper(14)
                    val qp = QueryParams()
                    qp.put("appEventID", this.conference.eventId)
                    qp.setSort("presenterLastName COLLATE NOCASE")
                    val results: List<*> =
                        speakerDataFilterer.filter(
                            this.presenterPresentationStore!!.v(qp), term
                        )!!

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.posterPresenterSection)
                        resultsByGroup!![this.posterPresenterSection] = results
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // This is the same account check onCreate uses before it creates appUserStore and
            // appUserSection. The query object gets fresh params, the store, the event id, the
            // term and accountAccess.
            if (EventScribeApplication.getAccountDetails().hasAppUserAccess(
                    configInfo.appUserAccessLevels
                )
            ) {
                if ((!this.filterActive || this.peopleFilter == true)) {
                    val accountID: String = this.conference.eventId
                    val qStore: AppUserRepository? = this.appUserStore
                    val access: BoostPermissions? = this.accountAccess
                    val holder =
                        io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(26)
                    holder.c = (QueryParams())
                    holder.e = qStore
                    holder.f = accountID
                    holder.h = term
                    holder.j = access
                    val results = holder.n()

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.appUserSection)
                        resultsByGroup!![this.appUserSection] = results
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // Attendees use a DispatchQuery of kind 17, set up the same way as the exhibitor
            // query.
            if (configInfo.hasAttendees()) {
                if ((!this.filterActive || this.peopleFilter == true)) {
                    val store: AttendeeDaoHolder? = this.attendeeStore
                    val accountID: String = this.conference.eventId
                    val query: DispatchQuery =
                        DispatchQuery(17)
                    query.params = (QueryParams())
                    query.store = (store)
                    query.eventId = accountID
                    query.searchTerm = (term)
                    val results = query.execute()

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.attendeeSection)
                        resultsByGroup!![this.attendeeSection] = results
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // Who's who is searched only when no filter is active, so no category tab ever shows
            // it.
            if (configInfo.hasWhosWho()) {
                if (!this.filterActive) {
                    val accountID: String = this.conference.eventId
                    val query: WhoSaver = this.whosWhoStore!!
                    val qp = QueryParams()
                    qp.reset()
                    qp.put("appEventID", accountID)
                    // Only five columns are read. The term is added as a LIKE condition on five
                    // fields, and QueryParams decides how those conditions combine.
                    qp.selectFields("id", "bookmarked", "firstName", "lastName", "photo")
                    if (StringUtils.isNotEmpty(term)) {
                        val key = term.toString()
                        qp.putLike("firstName", key)
                        qp.putLike("lastName", key)
                        qp.putLike("organization", key)
                        qp.putLike("country", key)
                        qp.putLike("specialty", key)
                    }
                    qp.orderBy = "lastName, firstName COLLATE NOCASE"
                    val results = query.v(qp)

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.whosWhoSection)
                        resultsByGroup!![this.whosWhoSection] = results
                    }
                }
            }

            val qp = QueryParams()
            qp.put("appClientID", this.conference.clientId)
            qp.put("appEventID", this.conference.eventId)
            qp.put("status", "Active")

            // match the search term against the document fields
            if (StringUtils.isNotEmpty(term)) {
                qp.putLike("title", term)
                qp.putLike("details", term)
                qp.putLike("group", term)
            }

            // run the query to find the results
            val documentResults = this.documentStore!!.v(qp)
            // The documents are sorted in memory after the query, using SortComparator(11).
            Collections.sort(documentResults, SortComparator(11))

            // aggregate the document results into the combined result set
            if ((!this.filterActive || this.peopleFilter == true)) {
                if (documentResults.size > 0) {
                    allResults.add(documentResults)
                    resultGroups!!.add(this.documentSection)
                    resultsByGroup!![this.documentSection] = documentResults
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // The team-member check in onCreate uses these same roles, plus a null check on the
            // account, before it creates teamMemberStore.
            if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(
                    configInfo.eventJson.boostSettings
                        .boostTeamMemberRoles
                )
            ) {
                if ((!this.filterActive || this.peopleFilter == true)) {
                    val qp = QueryParams()
                    qp.put("appClientID", this.conference.clientId)
                    qp.put("appEventID", this.conference.eventId)
                    qp.setSort("lastName,firstName")
                    // Every team member of the client and event is loaded sorted by last and then
                    // first name, and AppServices filters the list by the term.
                    var results: List<*> =
                        this.teamMemberStore!!.v(qp)
                    if (StringUtils.isNotEmpty(term)) {
                        results =
                            AppServices().filter(results, term)
                    }

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.teamMemberSection)
                        resultsByGroup!![this.teamMemberSection] = results
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // The feed is searched only when feed settings enable universal search and no filter
            // is active.
            if (configInfo.eventJson.feedSettings
                    .isHasUniversalSearch
            ) {
                if (!this.filterActive) {
                    val holder: DispatchQuery =
                        DispatchQuery(
                            6,
                            this.feedDataSource,
                            this.appUserStore,
                            this.conference.eventId,
                            null
                        )
                    // The query result is cast to a plain List, and FeedCache(0) filters it by the
                    // term.
                    val feeders = FeedCache(0).getFilteredList(holder.get() as List<*>, term)
                    if (feeders.size > 0) {
                        allResults.add(feeders)
                        resultGroups!!.add(this.feedSection)
                        resultsByGroup!![this.feedSection] = feeders
                    }
                }
            }

            // search more info data elements
            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.moreInfo != null) {
                if (!this.filterActive) {
                    configInfo = EventScribeApplication.getConfigInfo()
                    // Each more-info section with matching elements becomes its own group, with a
                    // new LabelStyle of type 13 titled by that section's title.
                    for (sectionInfo: MoreInfoData? in configInfo.moreInfo.moreInfoDataList!!) {
                        // add a section for each more info section
                        val filteredElements: ArrayList<MoreInfoElement> =
                            sectionInfo!!.getAllElementsFiltered(term)

                        // if there are items in the section then add them to the search
                        if (filteredElements.size != 0) {
                            val sectionStyle: LabelStyle =
                                LabelStyle(
                                    sectionInfo.title,
                                    13,
                                    R.layout.event_more_info_row,
                                    0
                                )
                            // More-info groups go into resultGroups and resultsByGroup but not
                            // into allResults, so the returned list can be shorter than
                            // resultGroups.
                            resultGroups!!.add(sectionStyle)
                            resultsByGroup!![sectionStyle] = filteredElements
                        }
                    }
                }
            }

            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.hasExhibitors()) {
                // Booth staff come from the exhibitor store and show under either the exhibitor or
                // the people filter.
                if ((!this.filterActive || this.exhibitorFilter == true || this.peopleFilter == true)) {
                    val accountID: String = this.conference.eventId
                    val store: ExhibitorRepository? =
                        this.exhibitorStore
                    val excludedIds: MutableList<String> =
                        ArrayList()

                    // The query gets an empty excluded-id list, the exhibitor store, the event id
                    // and the term.
                    val bs =
                        io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2()
                    bs.b = (QueryParams())
                    bs.c = null
                    bs.j = (excludedIds)
                    bs.e = (store)
                    bs.f = accountID
                    bs.h = (term)
                    val results = bs.n()

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.boothStaffSection)
                        resultsByGroup!![this.boothStaffSection] = results
                    }
                }
            }

            // hasLeads runs a database query on each search to decide whether this section is
            // tried.
            if (this.hasLeads()) {
                if ((!this.filterActive || this.peopleFilter == true)) {
                    val holder: LeadQuery = LeadQuery(16)
                    holder.eventId = this.conference.eventId
                    holder.dao = this.leadDao

                    val leadParams = QueryParams()
                    // The store and event id are read back from the holder and cast to build a
                    // query for all leads of the event.
                    val store = holder.dao as AppInfoQuery?
                    val accountID = holder.eventId as String?
                    leadParams.reset()
                    leadParams.put("appEventID", accountID)
                    val results = store!!.v(leadParams)

                    if (results.size > 0) {
                        allResults.add(results)
                        resultGroups!!.add(this.leadSection)
                        resultsByGroup!![this.leadSection] = results
                    }
                }
            }

            // The result is never empty because of a missing section: a list is added only when it
            // has items, so the result can be an empty list when nothing matches.
            return allResults
        } else {
            return null
        }
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

    /**
     * With a term, the loading view is shown and the list and help text are hidden. With no term,
     * only the help text is shown.
     */
    override fun showEmptyState() {
        if (StringUtils.isNotEmpty(searchFilter)) {
            findViewById<View>(R.id.loading).visibility = View.VISIBLE
            listView.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        } else {
            findViewById<View>(R.id.loading).visibility = View.GONE
            listView.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.VISIBLE
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    /** The text that the results were searched for, which the filter switch searches again. */
    val searchResults: CharSequence?
        get() = searchFilter

    /** Searches again for [filter]: runSearch's other name, which the filter switch calls. */
    fun updateSearch(filter: CharSequence?) = runSearch(filter)

    /**
     * The checked button's tag picks the category. The tags must equal the strings from
     * buildFilterOptions: "People", "Presentation", "Posters" or "Exhibitors".
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selected =
            group.findViewById<View>(checkedId).tag.toString()
        // All four flags are cleared first, so only one category is ever on. An unknown tag leaves
        // all four off, and with filterActive true that makes every section skip.
        this.peopleFilter = false
        this.presentationFilter = false
        this.posterFilter = false
        this.exhibitorFilter = false

        when (selected) {
            "Posters" -> this.posterFilter = true
            "Presentation" -> this.presentationFilter = true
            "People" -> this.peopleFilter = true
            "Exhibitors" -> this.exhibitorFilter = true
        }

        // Searches the current term again. filterActive is not changed here.
        runSearch(searchFilter)
    }

    /**
     * The order of steps matters. Labels come first, then accountAccess, which the session row
     * settings need. The stores and sections follow. The filter footer comes last, because
     * buildFilterOptions reads which stores were created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configInfo = EventScribeApplication.getConfigInfo()
        this.labelFormatter = LabelSet(
            configInfo.labels
        )
        // Only the speaker label falls back to "Speaker". The others can stay empty when the label
        // set or config has no value.
        this.speakerLabel = this.labelFormatter!!.getLabel(1)
        if (TextUtils.isEmpty(this.speakerLabel)) {
            this.speakerLabel = "Speaker"
        }
        this.exhibitorLabel = this.labelFormatter!!.getLabel(10)
        this.posterLabel = this.labelFormatter!!.getLabel(12)
        this.presenterLabel = this.labelFormatter!!.getLabel(2)
        configInfo = EventScribeApplication.getConfigInfo()
        this.whosWhoLabel = configInfo.whosWhoLabel
        configInfo = EventScribeApplication.getConfigInfo()
        this.presentationLabel =
            configInfo.labelPresentationSection
        this.attendeeLabel = this.labelFormatter!!.getLabel(15)
        configInfo = EventScribeApplication.getConfigInfo()
        this.friendsLabel = configInfo.labelFriends
        this.teamMembersLabel = "Team Members"
        this.sessionsLabel = "Sessions"
        configInfo = EventScribeApplication.getConfigInfo()
        this.accountAccess = BoostPermissions(
            EventScribeApplication.getAccountDetails().role,
            configInfo
                .eventJson.boostSettings
        )
        this.boothStaffLabel = "Exhibitor Booth Staff"
        this.feedLabel = "Activity Feed"
        this.leadsLabel = "Leads"
        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo.hasPresentations()) {
            this.presentationStore = GlanceDataLoader(
                this.applicationContext,
                this.conference
            )
            this.presenterStore = PresenterDataPresenter(
                this.applicationContext,
                this.conference
            )

            this.presenterPresentationStore = PosterPresenterManager(
                this.applicationContext,
                this.conference
            )

            configInfo = EventScribeApplication.getConfigInfo()
            this.syncStateManager =
                io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
                    configInfo, this.accountAccess,
                    this.imageLoader, this.imageOptions, this.conference, 16
                )
            // subflags starts as 0x00800000 | 0x00400000 = 0x00C00000. With presentation numbers,
            // format "2" adds 13, giving 0x00C0000D, and any other format adds 1024, giving
            // 0x00C00400. The presentation and session sections share this value.
            var subflags: Int = 0
            subflags = subflags or 0x00800000
            subflags = subflags or 0x00400000

            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.hasPresentationNumbers()) {
                configInfo = EventScribeApplication.getConfigInfo()
                if ("2" == configInfo.presNumberFormat
                ) {
                    subflags = subflags or 13
                } else {
                    subflags = subflags or 1024
                }
            }

            // The presenter section gets 0x02000000 only when speaker photos are shown, and 0
            // otherwise.
            var subflags2 = 0

            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.showSpeakerPhotos()) {
                subflags2 = subflags2 or 0x02000000
            }

            this.presentationSection = LabelStyle(
                this.presentationLabel, 1,
                R.layout.universal_presentation_row, subflags
            )
            this.presenterSection = LabelStyle(
                this.speakerLabel, 2,
                R.layout.universal_presenter_row, subflags2
            )
            this.sessionSection = LabelStyle(
                this.sessionsLabel, 12,
                R.layout.universal_session_row, subflags
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo.hasPosters()) {
            this.posterStore = EntityDao(
                this.applicationContext, 12
            )
            // sessionStore is created here for posters, not for presentations, so a posters-only
            // event still gets the People and Presentation filter tabs.
            sessionStore = PosterSessionManager(applicationContext, conference, 1)
            // Both poster sections use the same row flag, 0x08000000.
            this.posterSection = LabelStyle(
                this.posterLabel, 3,
                R.layout.universal_poster_row, 0x08000000
            )
            this.posterPresenterSection = LabelStyle(
                this.presenterLabel, 4,
                R.layout.universal_speaker_row, 0x08000000
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo.hasExhibitors()) {
            this.exhibitorStore = ExhibitorRepository(
                this.applicationContext
            )
            // Exhibitor rows start with 0x00002000. Hiding logos through conference.config gives
            // 0x04002000.
            var subflags: Int = 0
            subflags = subflags or 0x00002000

            if (this.conference.config.hideExLogos()) {
                subflags = subflags or 0x04000000
            }

            this.exhibitorSection = LabelStyle(
                this.exhibitorLabel, 5,
                R.layout.universal_exhibitor_row, subflags
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        // Checks for null account details here, whereas filterItems() calls getAccountDetails() without
        // that check.
        if (EventScribeApplication.getAccountDetails() != null
            && EventScribeApplication.getAccountDetails().hasAppUserAccess(
                configInfo.appUserAccessLevels
            )
        ) {
            var rowFlags: Int = 0

            configInfo = EventScribeApplication.getConfigInfo()
            // The comparison is written "1" == value, which is false for null, and it sets the
            // same photo bit the presenter section uses.
            if ("1" == configInfo.appUserImageFlag) {
                rowFlags = rowFlags or 0x02000000
            }

            this.appUserSection = LabelStyle(
                this.friendsLabel, 6,
                R.layout.universal_app_user_row, rowFlags
            )
            this.appUserStore = AppUserRepository(this.applicationContext)
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo.hasAttendees()) {
            this.attendeeStore = AttendeeDaoHolder(
                this.applicationContext
            )
            var rowFlags: Int = 0
            configInfo = EventScribeApplication.getConfigInfo()
            // Attendee rows get 0x40000000 only when the config shows attendee organizations.
            if (configInfo.showAttendeeOrg()) {
                rowFlags = rowFlags or 0x40000000
            }
            this.attendeeSection = LabelStyle(
                this.attendeeLabel, 7,
                R.layout.universal_attendee_row, rowFlags
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo.hasWhosWho()) {
            this.whosWhoStore = WhoSaver(this.applicationContext, this.conference)
            this.whosWhoSection = LabelStyle(
                this.whosWhoLabel, 8,
                R.layout.universal_presenter_row, 0
            )
        }

        // The document store and section are always created, because filterItems() uses them without
        // any config check.
        this.documentStore = DocumentDaoSource(this.applicationContext)
        this.documentSection = LabelStyle("Documents", 9, R.layout.universal_document_row, 0)

        configInfo = EventScribeApplication.getConfigInfo()
        // The booth-staff section depends only on exhibitors being enabled, the same check the
        // booth-staff search uses.
        if (configInfo.hasExhibitors()) {
            this.exhibitorStore = ExhibitorRepository(
                this.applicationContext
            )
            this.boothStaffSection = LabelStyle(
                this.boothStaffLabel, 14,
                R.layout.universal_booth_staff_row, 0
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (EventScribeApplication.getAccountDetails() != null
            && EventScribeApplication.getAccountDetails().hasTeamMemberAccess(
                configInfo.eventJson
                    .boostSettings
                    .boostTeamMemberRoles
            )
        ) {
            this.teamMemberStore = EntityDao(
                this.applicationContext, 24
            )
            this.teamMemberSection = LabelStyle(
                this.teamMembersLabel, 10,
                R.layout.team_member_universal_search_row, 0
            )
        }

        configInfo = EventScribeApplication.getConfigInfo()
        if (configInfo
                .eventJson.feedSettings.isHasUniversalSearch
        ) {
            // Feed data comes from an EntityDao of kind 10, and the feed section uses the plain
            // feed_row layout.
            this.feedDataSource = EntityDao(this.applicationContext, 10)
            this.feedSection = LabelStyle(
                this.feedLabel, 11, R.layout.feed_row,
                0
            )
        }

        // hasLeads queries stored leads now, so the leads store and section exist only if at least
        // one lead for this event is stored when the screen is created.
        if (this.hasLeads()) {
            this.leadDao = AppInfoQuery(
                this.applicationContext, 6
            )
            this.leadSection = LabelStyle(
                this.leadsLabel, 15,
                R.layout.universal_leads_row, 0
            )
        }
        val filterButton: ImageView = findViewById(R.id.universal_search_filter)

        try {
            val b: FilterFooterBuilder =
                FilterFooterBuilder()
            // -1 as a color int is opaque white, and it stays the navigation color unless
            // navBgColor parses.
            b.navigationColor = -1
            b.buttonLayout = R.layout.filter_footer_radio_button
            b.activity = this
            b.textColor = resources.getColor(R.color.ios_actionbar_button)
            b.backgroundColor = resources.getColor(R.color.actionbar_background)
            b.displayMode = 2

            // set the text color if it is set
            val textColorAsString = "#FFFFFF"
            if (StringUtils.isNotEmpty(textColorAsString)) {
                try {
                    b.textColor = Color.parseColor(textColorAsString)
                } catch (ex: IllegalArgumentException) {
                    // do nothing
                }
            }

            // set the background color if it is set
            val bgColorAsString = "#00FFFFFF"
            if (StringUtils.isNotEmpty(bgColorAsString)) {
                try {
                    b.backgroundColor = Color.parseColor(bgColorAsString)
                } catch (ex: IllegalArgumentException) {
                    // do nothing
                }
            }

            // use main navigation colors
            configInfo = EventScribeApplication.getConfigInfo()
            val navColor: String =
                configInfo.navBgColor
            // A navigation color that is empty or fails Color.parseColor keeps the previous value.
            if (StringUtils.isNotEmpty(navColor)) {
                try {
                    b.navigationColor = Color.parseColor(navColor)
                } catch (ex: IllegalArgumentException) {
                    // do nothing
                }
            }
            b.buttonLayout = R.layout.filter_footer_radio_button

            b.onCheckedChangeListener = this
            // Each option's key and value are the same string, and onCheckedChanged compares
            // button tags against these strings.
            b.options = buildFilterOptions()

            val filterBar: ViewGroup = findViewById(R.id.include2)

            val filterGroup: RadioGroup =
                findViewById(R.id.footer_filter_group)

            // A second builder is made from the configured one to attach the radio buttons to the
            // footer views.
            FilterFooterBuilder(b).attach(filterBar, filterGroup)
        } catch (e: Exception) {
            Logger.report()
        }

        // The screen starts unfiltered with the radio background hidden, and the filter button's
        // click is handled by ViewClickHandler(25).
        this.filterActive = false
        findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility =
            View.INVISIBLE
        filterButton.setOnClickListener(ViewClickHandler(25, this, filterButton))

        // give the search box focus
        findViewById<View>(R.id.search_box).requestFocus()
    }

    /**
     * Creates syncStateManager here when onCreate did not, which happens when presentations are
     * disabled. The results argument is not used; the adapter reads resultGroups and
     * resultsByGroup.
     */
    override fun onItemsLoaded(results: List<*>?) {
        // An empty search term gives no result list, and the help text stays.
        if (results == null) return
        // filterItems sets these two fields on every search with a term, and that is the only case
        // in which results arrive here.
        val keys = this.resultGroups
        val values = this.resultsByGroup
        // Row images use the loader from ImageLoaderFactory.getLoader(0), not the base screen's
        // image loader.
        val loader: ImageLoader = ImageLoaderFactory.getLoader(0)

        val conference = this.conference
        val pinCodeColor: ViewBinderConfig = (this.syncStateManager
            ?: io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
                EventScribeApplication.getConfigInfo(), this.accountAccess,
                this.imageLoader, this.imageOptions, this.conference, 16
            ).also { this.syncStateManager = it }).M()

        val context = this.applicationContext
        // A new feed store is created on each call with the same arguments as feedDataSource, so
        // feed rows work even when the feed section is disabled.
        val store = EntityDao(context, 10)

        configInfo = EventScribeApplication.getConfigInfo()
        val settings =
            configInfo.eventJson.feedSettings
        configInfo = EventScribeApplication.getConfigInfo()
        val homepageForegroundColor =
            configInfo.navigationForegroundColor
        configInfo = EventScribeApplication.getConfigInfo()
        val homepageBackgroundColor =
            configInfo.navigationBackgroundColor
        // Feed rows are colored with the navigation foreground and background colors from config.
        val feedColors = ThemeColors(
            homepageForegroundColor,
            homepageBackgroundColor
        )

        val binderConfig: FeedBinder = ThreadsFootnoteBinding(
            this, settings, this.imageLoader, this.imageOptions,
            feedColors, this.conference, EventScribeApplication.getAccountDetails(),
            store
        )
            .createFeedRowConfig()

        // A new adapter is built for each result set, holding the same group objects filterItems
        // just filled.
        this.resultsAdapter = UniversalSearchAdapter(
            this, keys!!, values!!, loader,
            conference, this.imageOptions, pinCodeColor, binderConfig
        )

        (this.listView as ExpandableListView).setAdapter(this.resultsAdapter)
        (this.listView as ExpandableListView).setOnChildClickListener(
            ChildClickListener(
                this, 0
            )
        )
    }

    /**
     * Without a term, the current visibility is left as it is.
     */
    override fun showResults() {
        if (StringUtils.isNotEmpty(searchFilter)) {
            findViewById<View>(R.id.loading).visibility = View.GONE
            listView.visibility = View.VISIBLE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        }
    }

    /**
     * LinkedHashMap keeps the order People, Presentation, Posters, Exhibitors. For example, an
     * event with only posters has sessionStore and posterStore, so it gets People, Presentation
     * and Posters.
     */
    fun buildFilterOptions(): LinkedHashMap<String, String> {
        val toggleFilters: LinkedHashMap<String, String> =
            LinkedHashMap<String, String>()

        // People also appears when only exhibitor, lead or team-member stores exist.
        if ((this.appUserStore != null || this.attendeeStore != null
                    || this.sessionStore != null || this.presenterStore != null
                    || this.teamMemberStore != null
                    || this.leadDao != null || this.exhibitorStore != null)
        ) {
            toggleFilters.put("People", "People")
        }

        if (this.presentationStore != null || this.sessionStore != null) {
            toggleFilters.put("Presentation", "Presentation")
        }

        if (this.posterStore != null || this.presenterPresentationStore != null) {
            toggleFilters.put("Posters", "Posters")
        }

        if (this.exhibitorStore != null) {
            toggleFilters.put("Exhibitors", "Exhibitors")
        }

        return toggleFilters
    }

    /**
     * A plain term queries presentations by that term. An ARS term, checked first, and a notes
     * term each load every presentation with an empty term, then keep those with hasArs or with
     * non-empty notes.
     */
    fun queryPresentations(searchTerm: String): List<PresentationData> {
        val queryBuilder = n_2()
        queryBuilder.e = conference.eventId
        queryBuilder.c = searchTerm
        queryBuilder.b = presentationStore

        val presentationQuery = queryBuilder.f(1)

        if (StringUtils.isArsSearch(searchTerm, accountAccess)) {
            val queryBuilder2 = n_2()
            queryBuilder2.e = conference.eventId
            queryBuilder2.c = ""
            queryBuilder2.b = presentationStore

            val presentationQuery2 = queryBuilder2.f(1)

            val all = presentationQuery2.fetch() as List<PresentationData>

            val filtered = ArrayList<PresentationData>()

            for (data in all) {
                if (data.hasArs) {
                    filtered.add(data)
                }
            }
            return filtered
        } else if (StringUtils.isNotesSearch(searchTerm)) {
            val queryBuilder2 = n_2()
            queryBuilder2.e = conference.eventId
            queryBuilder2.c = ""
            queryBuilder2.b = presentationStore
            val presentationQuery2 = queryBuilder2.f(1)
            val all = presentationQuery2.fetch() as List<PresentationData>

            val filtered = ArrayList<PresentationData>()

            for (data in all) {
                if (!TextUtils.isEmpty(data.notes)) {
                    filtered.add(data)
                }
            }
            return filtered
        } else {
            return presentationQuery.fetch() as List<PresentationData>
        }
    }

    // The base screen's menu helper, banner loader and what the banner is built from, under the
    // names that setup() and the row settings use.
    private var titleBar: DefaultMenuHelper
        get() = menuHelper
        set(value) { menuHelper = value }

    private var queryBuilder: BannerLoader
        get() = bannerLoader
        set(value) { bannerLoader = value }

    private val appContext: AppInfo?
        get() = getAppInfo()

    private val toolbarTitle: AppInfoQuery?
        get() = cacheHelper

    private val imageLoader: ImageLoader?
        get() = appHelper

    private val userInfo: AnalyticsTracker
        get() = getDataLoader()

    /** Whether leads of this event are stored (retrieved on this device): the leads section shows them. */
    fun hasLeads(): Boolean {
        // A new AppInfoQuery loads every lead of the event only to test for emptiness. onCreate
        // and each search call this.
        val params = QueryParams()
        params.put("appEventID", conference.eventId)
        return AppInfoQuery(applicationContext, 6).v(params).isNotEmpty()
    }
}
