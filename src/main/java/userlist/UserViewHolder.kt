/*
 * Looks up the four row TextViews once per holder so each bind only sets text; a row layout
 * lacking any of these ids makes construction throw.
 */
package userlist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.aaomsevents.R

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val idView: TextView = itemView.findViewById<TextView>(R.id.tvId) as TextView
    val emailView: TextView = itemView.findViewById<TextView>(R.id.tvEmail) as TextView
    val firstNameView: TextView = itemView.findViewById<TextView>(R.id.tvFirstName) as TextView
    val lastNameView: TextView = itemView.findViewById<TextView>(R.id.tvLastName) as TextView
}
