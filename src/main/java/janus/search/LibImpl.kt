/*
 * Joins an event's dates and place onto two lines of the row's text view, and hides the view when
 * neither is known.
 */
package janus.search

import android.view.View
import android.widget.TextView
import app.ui3.ViewBinder
import com.velnevio.mydefaultpname.janus.apps.JanusAppData

/**
 * The line under an event list row's title: the event's dates and where it takes place.
 */
class LibImpl : ViewBinder {

    override fun bindValue(view: View, obj: Any?, i: Int) {
        val app = obj as JanusAppData
        // Blank parts are skipped, so city Paris, a blank state and country France give "Paris,
        // France".
        val place = listOf(app.city, app.state, app.country).filter { !it.isNullOrBlank() }.joinToString(", ")
        val text = listOf(app.dates, place).filter { !it.isNullOrBlank() }.joinToString("\n")
        (view as TextView).text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun bound(view: View) {}
}
