/*
 * Works like a single-column browse level whose column is chosen by filterType: 0 lists countries,
 * 1 lists presenter organizations, and any other value lists states. c_4 builds the query in h for
 * that column and runs it through the PosterPresenterManager. It stores the case-insensitively
 * sorted values for i to wrap in the row adapter. e turns the picked row into an equality filter
 * for the next menu and opens that menu through f. The three branches differ only in the column
 * name and the field read from each result.
 */
package filter

import android.widget.ListAdapter

import androidx.media3.common.BaseDao

import app.booths.ui.BoothSectionAdapter

import com.bumptech.glide.d_2
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager

import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel

import adapter.AdapterHost
import sectionlist.AttendeeListAdapter

/**
 * filterType is fixed at construction, so one instance always lists the same column; e.g.
 * MultiFilterMenu(2) and MultiFilterMenu(-1) both list states.
 */
class MultiFilterMenu(private val filterType : Int) : BrowseMenuLevel() {

    var values: ArrayList<String>? = null

    override fun b(): Boolean {
        return false
    }

    override fun c_4(constraint: CharSequence?, manager: BaseDao, showAdvanced: Boolean): List<String> {
        when (filterType) {
            0 -> {
                (h as QueryParams).clear()
                (h as QueryParams).addEquals("appEventID", c as String?)

                // A null constraint adds no like condition, which leaves only the event conditions
                // to narrow the country query.
                if (constraint != null) {
                    (h as QueryParams).addLike("country", constraint.toString())
                }

                val results = manager as PosterPresenterManager
                val params = h as QueryParams
                params.setFilter("country", "")
                params.addGroupBy("country")
                params.addOrderBy("country")
                params.addEquals("appEventID", results.config.eventId)
                params.isDistinct = true

                val list = results.retrieve(params)
                // Each result row contributes its country, so list.size rows give list.size
                // entries; the preset capacity avoids regrowing the list.
                val typesRelatedList = list.mapTo(ArrayList(list.size)) { it.country }
                typesRelatedList.sortWith(String.CASE_INSENSITIVE_ORDER)
                values = typesRelatedList
                return typesRelatedList
            }
            1 -> {
                (h as QueryParams).clear()
                (h as QueryParams).addEquals("appEventID", c as String?)

                if (constraint != null) {
                    (h as QueryParams).addLike("presenterOrganization", constraint.toString())
                }

                val results = manager as PosterPresenterManager
                val params = h as QueryParams
                params.setFilter("presenterOrganization", "")
                params.addGroupBy("presenterOrganization")
                params.addOrderBy("presenterOrganization")
                params.addEquals("appEventID", results.config.eventId)
                params.isDistinct = true

                val list = results.retrieve(params)
                // The query groups and orders by presenterOrganization, while each result is read
                // through its org field.
                val orgRelatedList = list.mapTo(ArrayList(list.size)) { it.org }
                orgRelatedList.sortWith(String.CASE_INSENSITIVE_ORDER)
                values = orgRelatedList
                return orgRelatedList
            }
            else -> {
                (h as QueryParams).clear()
                (h as QueryParams).addEquals("appEventID", c as String?)

                if (constraint != null) {
                    (h as QueryParams).addLike("state", constraint.toString())
                }

                val results = manager as PosterPresenterManager
                val params = h as QueryParams
                params.setFilter("state", "")
                params.addGroupBy("state")
                params.addOrderBy("state")
                params.addEquals("appEventID", results.config.eventId)
                params.isDistinct = true

                val list = results.retrieve(params)
                val stateRelatedList = list.mapTo(ArrayList(list.size)) { it.state }
                stateRelatedList.sortWith(String.CASE_INSENSITIVE_ORDER)
                values = stateRelatedList
                return stateRelatedList
            }
        }
    }

    override fun e(activity: BaseActivity, index: Int) {
        when (filterType) {
            0 -> {
                val item = (e as AttendeeListAdapter).getItem(index) as String
                val nextMenu = d_2.i("0", c as String?)
                (h as QueryParams).clear()
                (h as QueryParams).addEquals("country", item)
                // The next menu shares h itself, and this branch's clear() has already dropped the
                // conditions c_4 added.
                nextMenu.h = h as QueryParams
                (f as AdapterHost).openMenu(nextMenu)
            }
            1 -> {
                val item = (e as AttendeeListAdapter).getItem(index) as String
                val nextMenu = d_2.i("0", c as String?)
                // Unlike the other two branches, this one builds a fresh QueryParams, so h keeps
                // the organization query from c_4 untouched.
                val params = QueryParams()
                params.addEquals("presenterOrganization", item)
                nextMenu.h = params
                (f as AdapterHost).openMenu(nextMenu)
            }
            else -> {
                val item = (e as AttendeeListAdapter).getItem(index) as String
                val nextMenu = d_2.i("0", c as String?)
                (h as QueryParams).clear()
                (h as QueryParams).addEquals("state", item)
                nextMenu.h = h as QueryParams
                (f as AdapterHost).openMenu(nextMenu)
            }
        }
    }

    override fun i(activity: BaseActivity): ListAdapter {
        // Uses the list the most recent c_4 stored; before any such call, values is still null.
        e = BoothSectionAdapter(activity, R.layout.menu_list_row, values)
        return e as BoothSectionAdapter
    }
}
