/*
 * Caches a row's text and icon views; the !! fails at construction if either id is missing.
 */
package app.profileeditor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.aaomsevents.R

class ItemViewHolder(view: View) {

    val textView: TextView = view.findViewById<TextView>(R.id.textView)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.iv1)!!
}
