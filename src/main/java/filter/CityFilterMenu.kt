/*
 * Lists the distinct cities of the current event as one browse level and, when a city is picked,
 * opens a next level filtered to it. c_4 fills h, runs the query through the
 * PosterPresenterManager and keeps the sorted result in cities. i wraps that stored list in the
 * row adapter, so the adapter shows whatever the last c_4 returned. e reads the picked row back
 * from e and hands h on to the next menu.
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

class CityFilterMenu : BrowseMenuLevel() {

    var cities : ArrayList<String>? = null

    override fun c_4(constraint: CharSequence?, manager: BaseDao, showAdvanced: Boolean): List<String> {
        (h as QueryParams).clear()
        (h as QueryParams).addEquals("appEventID", c as String?)

        if (constraint != null) {
            (h as QueryParams).addLike("city", constraint.toString())
        }

        val results = manager as PosterPresenterManager
        val params = h as QueryParams
        params.setFilter("city", "")
        params.addGroupBy("city")
        params.addOrderBy("city")
        params.addEquals("appEventID", results.config.eventId)
        params.isDistinct = true

        val list = results.retrieve(params)
        val cityRelatedList = list.mapTo(ArrayList(list.size)) { it.city }
        // Re-sorts while ignoring case, e.g. ["berlin", "Austin", "Chicago"] becomes ["Austin",
        // "berlin", "Chicago"].
        cityRelatedList.sortWith(String.CASE_INSENSITIVE_ORDER)
        cities = cityRelatedList
        return cityRelatedList
    }

    override fun e(activity: BaseActivity, index: Int) {
        val item = (e as AttendeeListAdapter).getItem(index) as String
        val nextMenu = d_2.i("0", c as String?)
        (h as QueryParams).clear()
        (h as QueryParams).addEquals("city", item)
        // nextMenu gets this same QueryParams object, not a copy, so it holds only the city
        // equality just set.
        nextMenu.h = h as QueryParams
        (f as AdapterHost).openMenu(nextMenu)
    }

    override fun i(activity: BaseActivity): ListAdapter {
        e = BoothSectionAdapter(activity, R.layout.menu_list_row, cities)
        return e as BoothSectionAdapter
    }
}
