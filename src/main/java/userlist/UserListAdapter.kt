/*
 * Turns each UserItem of items into one row inflated from row_user_list, writing the id through
 * toString() and the email and both names unchanged into the holder's views.
 */
package userlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.aaomsevents.R

import model.UserItem

/**
 * Shows the list it is given; the owner refills that same list and notifies the adapter.
 */
class UserListAdapter(val items: List<UserItem>) : RecyclerView.Adapter<UserViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = items[position]
        holder.idView.text = item.id.toString()
        holder.emailView.text = item.email
        holder.firstNameView.text = item.firstName
        holder.lastNameView.text = item.lastName

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_user_list, parent, false)
        return UserViewHolder(view)
    }

}
