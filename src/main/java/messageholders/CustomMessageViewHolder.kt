package messageholders

import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.CustomAttachmentsViewHolder

/** The message list's view holder for messages with custom attachments. */
typealias CustomMessageViewHolder = CustomAttachmentsViewHolder
