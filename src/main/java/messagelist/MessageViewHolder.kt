package messagelist

import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder

/** A view holder of the chat message list, whatever item type it shows. */
typealias MessageViewHolder = BaseMessageItemViewHolder<*>
