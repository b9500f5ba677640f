package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velnevio.aaomsevents.R
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory

/**
 * Factory for creating [DateViewHolder] instances and managing view type identification
 * for the message list.
 *
 * This factory:
 * - Creates view holders for date separator items
 * - Provides the view type ID for date separators
 * - Delegates all other view types to the default factory
 */
class DateViewHolderFactory : MessageListItemViewHolderFactory() {

    /**
     * Creates a [DateViewHolder] for displaying date separators.
     * For other view types, the default implementation handles the creation.
     *
     * @param parentView The parent view that will host the view holder
     * @param viewType The type of view to create
     * @return A new view holder for the given view type
     */
    override fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> {
        return when (viewType) {
            DATE_SEPARATOR_VIEW_TYPE -> {
                // attachToRoot is false because the RecyclerView attaches the view itself;
                // attaching here would add it twice.
                val view = LayoutInflater.from(parentView.context).inflate(R.layout.chat_date_view, parentView, false)
                DateViewHolder(view!!)
            }
            else -> super.createViewHolder(parentView, viewType)
        }
    }

    /**
     * Returns the view type for a given view holder.
     * For date separators, returns [DATE_SEPARATOR_VIEW_TYPE].
     * For other view types, delegates to the default implementation.
     *
     * @param viewHolder The view holder to check
     * @return The view type ID of the provided view holder
     */
    override fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int {
        // This must stay in step with both other overrides: the same type ID for the holder, its item and its
        // creation, or views are recycled into the wrong holder.
        return when (viewHolder) {
            is DateViewHolder -> DATE_SEPARATOR_VIEW_TYPE
            else -> super.getItemViewType(viewHolder)
        }
    }

    /**
     * Returns the view type for a given data item.
     * For date separator items, returns [DATE_SEPARATOR_VIEW_TYPE].
     * For other view types, delegates to the default implementation.
     *
     * @param item The data item to determine the view type for
     * @return The view type ID for the provided item
     */
    override fun getItemViewType(item: MessageListItem): Int {
        // Date separator items map to the date separator layout; everything else keeps the default
        // mapping.
        return when (item) {
            is MessageListItem.DateSeparatorItem -> DATE_SEPARATOR_VIEW_TYPE
            else -> super.getItemViewType(item)
        }
    }

    /**
     * 1001 must not collide with any view type the default factory hands out, or the wrong holder
     * would be created.
     */
    companion object {
        /**
         * The view type identifier for date separator items.
         */
        const val DATE_SEPARATOR_VIEW_TYPE = 1001
    }
}
