/*
 * Holds a header row's title TextView, looked up once when the holder is created.
 */
package contacts

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.aaomsevents.R

class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.header_tv_title)
}
