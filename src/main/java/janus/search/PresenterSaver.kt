/*
 * Writes an event's name into the row's title view. The bound object must be event data and the
 * view a TextView.
 */
package janus.search

import android.view.View
import android.widget.TextView
import app.ui3.ViewBinder
import com.velnevio.mydefaultpname.janus.apps.JanusAppData

/**
 * The title of an event list row: the event's name.
 */
class PresenterSaver : ViewBinder {

    override fun bindValue(view: View, obj: Any?, i: Int) {
        (view as TextView).text = (obj as JanusAppData).event
    }

    override fun bound(view: View) {}
}
