/*
 * Searches the current event's presentations, drops those with no slides, and shows the rest in
 * the platform's icon-and-text row with the first slide as thumbnail. A tap navigates by
 * presentation id.
 */
package com.velnevio.mydefaultpname

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.navigation.Navigator
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.Presentation

/**
 * The event's presentations that have slides, each with the thumbnail of its first slide and its
 * title, narrowed by the search text; a tap opens the presentation.
 */
class ThumbnailSearchActivity : BaseActivity() {

    private var presentations: GlanceDataLoader? = null

    override fun setup() {
    }

    override fun filterItems(filter: CharSequence?): List<*>? {
        // The loader is built on the first filter and reused by later ones.
        val loader = presentations ?: GlanceDataLoader(applicationContext, getConference()).also { presentations = it }
        val filters = HashMap<String, Any?>()
        filters["appEventID"] = getConference().account.appEventID
        // Presentations whose slide count, taken with false as for the thumbnail URL, is 0 are
        // dropped.
        return loader.getPresentations(null, filter, filters).filter { it.getSlidesCount(false) > 0 }
    }

    override fun onItemsLoaded(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val entries = (items ?: emptyList<Presentation>()) as List<Presentation>
        setListAdapter(object : ArrayAdapter<Presentation>(this, android.R.layout.activity_list_item, android.R.id.text1, entries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val presentation = getItem(position)!!
                row.findViewById<TextView>(android.R.id.text1).text = presentation.title
                // Slide "1" is the first slide. With appHelper null the icon is not set and keeps
                // whatever the recycled row showed.
                appHelper?.displayImage(row.findViewById<ImageView>(android.R.id.icon), presentation.getFilenameURL("1", false))
                return row
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val presentation = parent.getItemAtPosition(position) as Presentation
        Navigator.openPresentation(this, presentation.id)
    }
}
