/*
 * Handles clicks by casting the target according to kind. Kind 7 expects a PosterDisplayActivity
 * and passes its poster data with the current account details to the navigator. Kind 8 expects the
 * notes screen and its text field, packed by the secondary constructor, and inserts a date and
 * time stamp. Any other kind makes a click do nothing.
 */
package androidx.media3.ui

import android.view.View
import android.widget.EditText
import app.navigation.Navigator
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import java.util.Date

/**
 * The app's own click listener (it stands under a short name in this package); [kind] selects
 * what a click does with [target]. Kind 7: the poster thumbnail of a PosterDisplayActivity opens
 * the poster itself, downloaded first when it is not on the device yet. Kind 8: the date button
 * of a lead's notes dialog writes the current date and time into the notes at the cursor.
 */
class PosterOrDateStampClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    /** The notes dialog's date button: the screen gives the date and time formats. */
    constructor(activity: MilaRoActivity, notes: EditText) : this(Pair(activity, notes), 8)

    override fun onClick(v: View) {
        when (kind) {
            7 -> {
                val activity = target as PosterDisplayActivity
                // The account details are read at click time, so a login change after the listener
                // was set is still picked up.
                Navigator.openPoster(activity, activity.posterData, EventScribeApplication.getAccountDetails())
            }
            8 -> {
                // Kind 8 needs a Pair built by the secondary constructor; a target of any other
                // type fails with ClassCastException on click.
                val pair = target as Pair<*, *>
                val activity = pair.first as MilaRoActivity
                val notes = pair.second as EditText
                val now = Date()
                // Both formats come from the activity's locale and 12/24-hour setting, joined by a
                // single space.
                val stamp = android.text.format.DateFormat.getDateFormat(activity).format(now) + " " +
                    android.text.format.DateFormat.getTimeFormat(activity).format(now)
                // The stamp replaces the selection, or goes in at the cursor (at the end when the
                // field has no cursor yet).
                val length = notes.text.length
                val start = if (notes.selectionStart < 0) length else notes.selectionStart
                val end = if (notes.selectionEnd < 0) length else notes.selectionEnd
                // minOf and maxOf order a backwards selection: start 9 and end 4 replace
                // characters 4 to 8 with the stamp.
                notes.text.replace(minOf(start, end), maxOf(start, end), stamp)
            }
        }
    }
}
