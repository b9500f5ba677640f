/*
 * Loads one presenter from the event database in onCreate and adds their details as a
 * non-selectable list header. It then lists their posters through the base activity's filterItems
 * and onItemsLoaded pair. The presenter found in onCreate is shared state: filterItems reads it to
 * find the posters, and onItemsLoaded turns the first poster into presenterSelection before the
 * secondary menu is built from it. If the presenter cannot be found, the screen shows a message
 * and finishes before adding the header.
 */
package com.velnevio.mydefaultpname.posters.speakers

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callbacks3.DatabaseRepository
import app.database.EventDbHelper
import app.imagecache.ImageLoaderFactory
import app.menu.MenuState
import app.navigation.Navigator
import app.presenters.PresenterSelection
import app.ui.MessageDisplayer
import app.ui.util.buildNameWithPronouns
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import labels.LabelSet
import menus.DefaultMenuHelper
import secondarymenu.SecondaryMenuBuilder
import util.StringUtils

/**
 * One poster presenter, chosen by the "posterPresenterID" extra (the presenter's harvester id):
 * photo, name, position, organization, place and biography above the list of the posters they
 * present; a tap opens a poster. The presenter's favorite is their first poster's, which the
 * speaker secondary menu toggles.
 */
class PosterSpeakerDetailsActivity : BaseActivity() {

    /** True while the presenter has no poster whose favorite could stand for theirs. */
    @JvmField
    var bookmarksDisabled = true

    /** The presenter's first poster; set once the posters are loaded and there is one. */
    lateinit var presenterSelection: PresenterSelection

    /**
     * Set only when onCreate finds the presenter; while it is null, filterItems returns no
     * posters.
     */
    @JvmField
    var presenter: PosterPresenterData? = null

    /**
     * Lets onItemsLoaded build the secondary menu only the first time it runs, even if the list
     * loads again.
     */
    private var menuShown = false

    override fun getLayoutId(): Int = R.layout.presenter_view

    override fun isSearchEnabled(): Boolean = false

    override fun isHeaderEnabled(): Boolean = false

    override fun setup() {
        val header = DefaultMenuHelper(16, getConference())
        // Label 4 is the event's name for poster presenters.
        header.title = LabelSet(EventScribeApplication.getConfigInfo().labels).getLabel(4)
        menuHelper = header
        bannerLoader = b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("People")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val found = loadPresenter(intent.getStringExtra("posterPresenterID"))
        // A missing extra or an unknown id ends here, before any header is added.
        if (found == null) {
            MessageDisplayer.showMessage(this, "This presenter is not available.")
            finish()
            return
        }
        presenter = found
        // The header is not selectable and takes list position 0, which moves every poster one
        // position down.
        getListView().addHeaderView(bindHeader(found), null, false)
    }

    /** The event's presenter with this harvester id, or null. */
    fun loadPresenter(harvesterId: String?): PosterPresenterData? {
        if (harvesterId == null) {
            return null
        }
        val dao = EventDbHelper.getInstance(this).daoFor(PosterPresenterData::class.java)
        // Both the harvester id and the current event must match; if several rows match,
        // queryForFirst returns one of them, and if none match it gives null.
        return dao.queryBuilder().where().eq("harvesterId", harvesterId).and()
            .eq("appEventID", getConference().eventId).queryForFirst() as PosterPresenterData?
    }

    fun bindHeader(presenter: PosterPresenterData): View {
        val header = LayoutInflater.from(this).inflate(R.layout.speaker_bio_list_header, getListView(), false)
        val photo = header.findViewById<ImageView>(R.id.bio_pic)
        if (StringUtils.hasText(presenter.photo)) {
            // The stored photo is a file name below the presenter's photo URL.
            ImageLoaderFactory.getLoader(0).imageLoader.displayImage((presenter.photoUrl ?: "") + presenter.photo, photo)
        } else {
            photo.visibility = View.GONE
        }
        val name = header.findViewById<TextView>(R.id.name)
        name.text = buildNameWithPronouns(BrowsePosterSpeakers.presenterName(presenter), presenter.pronouns, name.textSize)
        // Blank parts are dropped before joining: a city alone gives just the city, and neither
        // gives an empty string, which showText then hides.
        val place = listOf(presenter.city, presenter.state).filter { StringUtils.hasText(it) }.joinToString(", ")
        showText(header, R.id.position, presenter.pos)
        showText(header, R.id.organization, presenter.org)
        showText(header, R.id.city_state_tv, place)
        showText(header, R.id.country_tv, presenter.country)
        showText(header, R.id.twitter_handler_tv, presenter.twitter)
        // The social grid is always hidden on this screen.
        header.findViewById<View>(R.id.presenter_social_grid).visibility = View.GONE
        val bio = header.findViewById<TextView>(R.id.bio)
        if (StringUtils.hasText(presenter.bio)) {
            bio.text = Html.fromHtml(presenter.bio, Html.FROM_HTML_MODE_LEGACY)
        } else {
            bio.visibility = View.GONE
        }
        return header
    }

    /**
     * Each field's view is hidden when its value has no text, so no empty rows remain in the
     * header.
     */
    private fun showText(header: View, id: Int, text: String?) {
        val view = header.findViewById<TextView>(id)
        if (StringUtils.hasText(text)) {
            view.text = text
        } else {
            view.visibility = View.GONE
        }
    }

    /** The posters the presenter presents, in their presenter order; the search text is not used. */
    override fun filterItems(filter: CharSequence?): List<*>? {
        val presenter = presenter ?: return emptyList<PosterData>()
        val helper = EventDbHelper.getInstance(this)
        val eventId = getConference().eventId
        // sortOrder is cast so that the order is numeric: "10" comes after "9" rather than before
        // it.
        val schedules = helper.daoFor(PosterPresenterScheduleData::class.java).queryBuilder()
            .orderByRaw("CAST(sortOrder AS INTEGER)").where()
            .eq("harvestSID", presenter.harvesterId).and().eq("appEventID", eventId).query()
            .map { it as PosterPresenterScheduleData }
        // Schedules without a poster id are skipped, and distinct keeps each id at its first
        // place, so a poster scheduled twice appears once.
        val posterPids = schedules.mapNotNull { it.harvestPID }.distinct()
        // Returning early also avoids an IN test with no values.
        if (posterPids.isEmpty()) {
            return emptyList<PosterData>()
        }
        val posters = helper.daoFor(PosterData::class.java).queryBuilder().where()
            .`in`("posterHarvesterPID", posterPids).and().eq("appEventID", eventId).query()
            .map { it as PosterData }
        // The poster query has no order, so the schedule order is restored: ids ["P7", "P2"] put
        // P7 before P2 whatever order the rows came back in.
        return posters.sortedBy { posterPids.indexOf(it.posterHarvesterPID) }
    }

    override fun onItemsLoaded(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val posters = (items ?: emptyList<PosterData>()) as List<PosterData>
        // The selection exists only when there is a poster; otherwise bookmarksDisabled stays true
        // and presenterSelection stays unset.
        if (posters.isNotEmpty()) {
            presenterSelection = PresenterSelection(posters[0], getConference())
            bookmarksDisabled = false
        }
        setListAdapter(object : ArrayAdapter<PosterData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, posters) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val poster = getItem(position)!!
                // This uses the same title form as the poster email: "(12) Heart" with a number,
                // and the title alone without one.
                row.findViewById<TextView>(android.R.id.text1).text =
                    if (StringUtils.hasText(poster.number)) "(" + poster.number + ") " + poster.title else poster.title
                row.findViewById<TextView>(android.R.id.text2).text = poster.posterSessionName
                return row
            }
        })
        // showSecondaryMenu has to run after presenterSelection may have been set, which is why it
        // waits for the first loaded items.
        if (!menuShown) {
            menuShown = true
            showSecondaryMenu()
        }
    }

    /** The speaker secondary menu, when the event gives one; its favorite is the presenter's. */
    fun showSecondaryMenu() {
        val conference = getConference()
        val menuJson = conference.config.speakerJson
        // With no speaker menu configuration, no menu is shown at all.
        if (!StringUtils.hasText(menuJson)) {
            return
        }
        val state = MenuState(this)
        state.conference = conference
        state.account = EventScribeApplication.getAccountDetails()
        state.speakerList = DatabaseRepository(this, 0)
        // presenterSelection is lateinit and stays unset while bookmarks are disabled; reading it
        // then would throw, so state.poster is left unset.
        if (!bookmarksDisabled) {
            state.poster = presenterSelection.poster
        }
        val builder = SecondaryMenuBuilder()
        builder.activity = this
        builder.imageLoader = appHelper
        builder.conference = conference
        builder.menuJson = menuJson
        builder.backgroundView = findViewById<ImageView>(R.id.secondary_menu_background_iv)
        builder.menuLayout = findViewById<RelativeLayout>(R.id.secondary_menu)
        builder.iconLayout = findViewById<LinearLayout>(R.id.secondary_menu_icons)
        builder.menuState = state
        builder.build().show()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // getItemAtPosition counts the header, so a header tap gives no poster.
        val poster = parent.getItemAtPosition(position) as? PosterData ?: return
        Navigator.openPosterDetail(this, poster)
    }
}
