/*
 * Lists the event's poster presenters through the base activity's filterItems and onItemsLoaded
 * pair, and opens a presenter's details by harvester id when one is tapped. filterItems queries
 * every presenter of the event on each call and filters the result in memory; the manager behind
 * it is created on first use and kept. presenterName is shared with the details screen, so both
 * show names the same way.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.navigation.Navigator
import app.ui.util.buildNameWithPronouns
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import labels.LabelSet
import menus.DefaultMenuHelper
import util.StringUtils

/**
 * The event's poster presenters by last name, narrowed by the search text (name, organization,
 * position, city or state); a tap opens the presenter's details with their posters.
 */
class BrowsePosterSpeakers : BaseActivity() {

    private var presenters: PosterPresenterManager? = null

    override fun setup() {
        val header = DefaultMenuHelper(16, getConference())
        // Label 4 is the event's name for poster presenters.
        header.title = LabelSet(EventScribeApplication.getConfigInfo().labels).getLabel(4)
        menuHelper = header
        bannerLoader = b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("People")
    }

    override fun filterItems(filter: CharSequence?): List<*>? {
        // The manager is fetched once and cached in presenters for later filter calls.
        val manager = presenters ?: PosterPresenterManager[applicationContext, getConference()].also { presenters = it }
        val params = QueryParams()
        params.put("appEventID", getConference().eventId)
        // Ties on last name fall back to first name, and both comparisons ignore case.
        params.orderBy = "presenterLastName COLLATE NOCASE, fn COLLATE NOCASE"
        val all = manager.retrieve(params)
        if (!StringUtils.hasText(filter)) {
            return all
        }
        // The text is trimmed and lowercased, and each field is lowercased too, so matching
        // ignores case: "smi" matches a last name of "Smith".
        val text = filter.toString().trim().lowercase()
        return all.filter { presenter ->
            listOf(presenter.fulln, presenter.fn, presenter.ln, presenter.org, presenter.pos, presenter.city, presenter.state)
                .any { it != null && it.lowercase().contains(text) }
        }
    }

    override fun onItemsLoaded(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val entries = (items ?: emptyList<PosterPresenterData>()) as List<PosterPresenterData>
        setListAdapter(object : ArrayAdapter<PosterPresenterData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val presenter = getItem(position)!!
                val name = row.findViewById<TextView>(android.R.id.text1)
                name.text = buildNameWithPronouns(presenterName(presenter), presenter.pronouns, name.textSize)
                row.findViewById<TextView>(android.R.id.text2).text = presenter.org
                return row
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // There is no header here, so the position maps straight to a presenter.
        val presenter = parent.getItemAtPosition(position) as PosterPresenterData
        Navigator.openPosterSpeaker(this, presenter.harvesterId)
    }

    /**
     * A full name wins when it has text; otherwise first name "A" and last name "B" give "A B", a
     * blank part is left out, and two blank parts give an empty string.
     */
    companion object {
        /** The presenter's full name, else the first and last name joined. */
        @JvmStatic
        fun presenterName(presenter: PosterPresenterData): String =
            if (StringUtils.hasText(presenter.fulln)) presenter.fulln!!
            else listOf(presenter.fn, presenter.ln).filter { StringUtils.hasText(it) }.joinToString(" ")
    }
}
