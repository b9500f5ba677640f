/*
 * Tells the list differ how to match items. Type 0 treats items as ChatListModel and any other
 * type treats them as ListItem; an item of the wrong type fails with a ClassCastException.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil
import items.ListItem

class DiffCallback(
    private val type: Int
) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            // Only displayed fields are compared. For example, the same id with unreadCount going
            // from 2 to 3 counts as the same item with changed contents, so the row is rebound
            // rather than removed and inserted.
            0 -> {
                (oldItem as ChatListModel).userName == (newItem as ChatListModel).userName &&
                        (oldItem).message == (newItem).message &&
                        (oldItem).thumbnail == (newItem).thumbnail &&
                        (oldItem).unreadCount == (newItem).unreadCount &&
                        (oldItem).dateTime == (newItem).dateTime
            }

            else -> {
                (oldItem as ListItem) == (newItem as ListItem)
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                (oldItem as ChatListModel).id == (newItem as ChatListModel).id
            }

            else -> {
                (oldItem as ListItem).id == (newItem as ListItem).id
            }
        }
    }
}
