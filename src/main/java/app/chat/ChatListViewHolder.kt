/*
 * Caches the views of one chat row, so each bind sets text and visibility directly instead of
 * searching the view tree again. Each of the six ids must exist in the layout inflated for the
 * row.
 */
package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.aaomsevents.R

class ChatListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val view: View

    val thumbnail: ImageView

    val initials: TextView

    val title: TextView

    val subTitle: TextView

    val count: TextView

    val dateTime: TextView

    init {
        this.view = view
        thumbnail = view.findViewById(R.id.iv_thumbnail)
        initials = view.findViewById(R.id.tv_initials)
        title = view.findViewById(R.id.tv_title)
        subTitle = view.findViewById(R.id.tv_sub_title)
        count = view.findViewById(R.id.tv_count)
        dateTime = view.findViewById(R.id.tv_date_time)
    }

}
