/*
 * Queries the event's poster presenters, optionally narrowed by a full-name pattern and sorted by
 * last name. The wrapped results are kept so that e and the adapter from i work on the same list.
 * c_4 must run before either: e indexes the stored list with !! and i builds its rows from it.
 */
package filter

import android.widget.ListAdapter

import androidx.media3.common.BaseDao

import app.booths.ui.BoothSectionAdapter
import app.navigation.Navigator

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager

import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel

/**
 * The poster speakers of the event that the query handed on by a filter menu (a city, country,
 * organization or state) keeps, or all of them; a tap opens the speaker.
 */
class PresenterListMenu : BrowseMenuLevel() {

    var presenters: ArrayList<PosterPresenter>? = null

    override fun c_4(constraint: CharSequence?, manager: BaseDao, showAdvanced: Boolean): List<PosterPresenter> {
        val results = manager as PosterPresenterManager
        val params = h as QueryParams
        params.addEquals("appEventID", c as String?)
        if (constraint != null) {
            params.addLike("fulln", constraint.toString())
        } else {
            // A null constraint drops the fulln entry from containsEx1, so a cleared search no
            // longer narrows the list while the event condition stays.
            params.containsEx1.remove("fulln")
        }
        params.addOrderBy("presenterLastName")

        val list = results.retrieve(params)
        // Each record is wrapped with the manager's config, keeping the query's order.
        val presenterList = list.mapTo(ArrayList(list.size)) { PosterPresenter(it, results.config) }
        presenters = presenterList
        return presenterList
    }

    override fun e(activity: BaseActivity, index: Int) {
        Navigator.showPosterPresenter(activity, presenters!![index].presenterData.harvesterId)
    }

    override fun i(activity: BaseActivity): ListAdapter {
        // Names are taken in the stored list's order, so a row position is also the index that e
        // reads. With no stored list, the adapter gets null.
        e = BoothSectionAdapter(activity, R.layout.menu_list_row, presenters?.map { it.presenterData.fulln })
        return e as BoothSectionAdapter
    }
}
