package app.chat

import android.view.View
import android.widget.TextView
import app.contact.DateFormatter
import com.velnevio.aaomsevents.R
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemPayloadDiff

/**
 * View holder for displaying date separators in the chat message list.
 *
 * It binds the date separator item to the date view layout and shows
 * the date formatted by [DateFormatter].
 *
 * @param parentView The view inflated for this view holder
 */
class DateViewHolder(
    val parentView: View,
) : BaseMessageItemViewHolder<MessageListItem>(parentView) {

    /**
     * Binds the date separator data to the view.
     * Formats the date and sets it to the TextView.
     *
     * @param data The date separator item containing the raw date to display
     * @param diff The payload diff passed in by the adapter
     */
    override fun bindData(data: MessageListItem, diff: MessageListItemPayloadDiff?) {
        val dateText = parentView.findViewById<TextView>(R.id.tvMessageDate)
        // The cast assumes the factory routes only date separator items to this holder; any other
        // item would throw ClassCastException here.
        val rawDate = (data as MessageListItem.DateSeparatorItem).date
        // The raw value is passed to DateFormatter unchanged, so its format must match what
        // timeAgo expects.
        val formattedDate = DateFormatter.timeAgo(rawDate)
        dateText.text = formattedDate
    }
}
