/*
 * Passes each bound event's album image to the shared image loader, which fills the row's image
 * view.
 */
package janus.search

import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import app.imagecache.DisplayOptions
import app.ui3.ViewBinder
import com.velnevio.mydefaultpname.janus.apps.JanusAppData

/**
 * The thumbnail of an event list row: the event's album image, loaded with the list's options.
 */
class PresenterBatch(private val imageLoader: ImageLoader?, private val options: DisplayOptions) : ViewBinder {

    override fun bindValue(view: View, obj: Any?, i: Int) {
        // A null loader leaves the view untouched. A view that is not an ImageView, or an object
        // that is not event data, throws on the cast.
        imageLoader?.displayImage(view as ImageView, (obj as JanusAppData).album, options)
    }

    override fun bound(view: View) {}
}
