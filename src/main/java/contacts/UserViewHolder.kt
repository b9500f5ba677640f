/*
 * Holds a user row's thumbnail, initials, title and subtitle views, each found by id once at
 * creation so that binding the row needs no lookups.
 */
package contacts

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.aaomsevents.R

class UserViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
    val initials: TextView = itemView.findViewById(R.id.tv_initials)
    val title: TextView = itemView.findViewById(R.id.tv_title)
    val subTitle: TextView = itemView.findViewById(R.id.tv_sub_title)
}
