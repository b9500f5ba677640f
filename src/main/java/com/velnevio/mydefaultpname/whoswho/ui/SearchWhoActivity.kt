/*
 * Three overrides work together: filterItems returns the entries to show, onItemsLoaded puts them
 * into a two-line list, and onItemClick opens an entry by its id. Every filter call reads all of
 * the event's rows and narrows them in memory, so the name order from the query is kept.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.whoswho.WhoData
import util.StringUtils
import who.WhoSaver

/**
 * The event's who's who: every entry by last name, narrowed by the search text (name,
 * organisation, position or specialty); a tap opens the entry's details.
 */
class SearchWhoActivity : BaseActivity() {

    private var whoRepository: WhoSaver? = null

    override fun setup() {
    }

    override fun filterItems(filter: CharSequence?): List<*>? {
        // The repository is created on the first filter call and reused afterwards, so
        // getConference() must already work by then.
        val repository = whoRepository ?: WhoSaver(applicationContext, getConference()).also { whoRepository = it }
        val params = QueryParams()
        params.put("appEventID", getConference().eventId)
        // COLLATE NOCASE makes "de Vries" and "De Vries" sort together; the first name only breaks
        // ties between equal last names.
        params.orderBy = "lastName COLLATE NOCASE, firstName COLLATE NOCASE"
        @Suppress("UNCHECKED_CAST")
        val all = repository.queryList(params) as List<WhoData>
        if (!StringUtils.hasText(filter)) {
            return all
        }
        // Matching is a case-insensitive substring test on the trimmed text: "  smi " matches both
        // "Smith" and "Goldsmith". A null field never matches.
        val text = filter.toString().trim().lowercase()
        return all.filter { who ->
            listOf(who.whoFN, who.whoLN, who.whoORG, who.whoPO, who.whoSpecialty)
                .any { it != null && it.lowercase().contains(text) }
        }
    }

    override fun onItemsLoaded(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val entries = (items ?: emptyList<WhoData>()) as List<WhoData>
        setListAdapter(object : ArrayAdapter<WhoData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val who = getItem(position)!!
                // Missing name parts become empty and the result is trimmed, so an entry with only
                // a last name shows just that name.
                row.findViewById<TextView>(android.R.id.text1).text = "${who.whoFN ?: ""} ${who.whoLN ?: ""}".trim()
                row.findViewById<TextView>(android.R.id.text2).text = who.whoORG
                return row
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val who = parent.getItemAtPosition(position) as WhoData
        val intent = Intent(this, WhoDetailsActivity::class.java)
        intent.putExtra("whoId", who.whoID)
        startActivity(intent)
    }
}
