/*
 * Builds both lists once per view from the stored rows. Own events come from EntityDao 11 as
 * JanusMyAppsData, each mapped to its JanusAppData row from EntityDao 14. The upcoming rows come
 * from that same table through the host activity's repository query. The AppLists pair is kept in
 * lists and handed to each list's click listener with the side index, 0 left and 1 right.
 */
package com.velnevio.mydefaultpname.janus.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.dispatch.EntityDao
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.presentations.QueryParams
import janus.search.JanusAppClickListener
import lists.AppLists

/**
 * The user's own tab of the event list: on the left the events the user has logged in to, the
 * latest first; on the right the upcoming events. Tapping one loads its container.
 */
class JanusMyAppsSearchFragment : Fragment() {

    @JvmField
    var lists: AppLists? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.janus_my_apps, container, false)
        @Suppress("UNCHECKED_CAST")
        val myApps = EntityDao(requireContext(), 11).queryList(QueryParams()) as List<JanusMyAppsData>
        // Rows sort newest first by lastUpdatedTime read as a number. A null or non-numeric time
        // counts as 0 and sorts last, giving for example "200", "100", null. An own event with no
        // matching event row is dropped.
        val latest = myApps.sortedByDescending { it.lastUpdatedTime?.toLongOrNull() ?: 0L }.mapNotNull { mine ->
            EntityDao(requireContext(), 14).findFirst(QueryParams().apply { addParam("appEventID", mine.janusEventId) }) as JanusAppData?
        }
        // The host must be JanusLoadActivity; under any other activity the cast throws.
        @Suppress("UNCHECKED_CAST")
        val upcoming = EntityDao(requireContext(), 14)
            .queryList((requireActivity() as JanusLoadActivity).repository().buildParams(null)) as List<JanusAppData>
        val lists = AppLists(latest, upcoming)
        this.lists = lists
        show(view.findViewById(R.id.janus_left_list), latest, JanusAppClickListener(this, lists, 0))
        show(view.findViewById(R.id.janus_right_list), upcoming, JanusAppClickListener(this, lists, 1))
        return view
    }

    private fun show(list: ListView, apps: List<JanusAppData>, listener: JanusAppClickListener) {
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, apps.map { it.event })
        list.onItemClickListener = listener
    }
}
