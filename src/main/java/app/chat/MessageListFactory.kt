package app.chat

import avatars.AvatarPredicate
import backgrounds.BackgroundFactory
import formatting.ChatDateFormatter
import items.ItemProvider
import items.ItemProviderFactory

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.list.b0_2
import io.getstream.chat.android.ui.feature.messages.list.n1_2

import kotlin.jvm.functions.Function1

class MessageListFactory : ItemProviderFactory {

    override fun create(
        channel: Channel,
        dateFormatter: ChatDateFormatter,
        messageListViewStyle: n1_2,
        showAvatarPredicate: AvatarPredicate,
        messageBackgroundFactory: BackgroundFactory,
        deletedMessageVisibility: b0_2,
        getLanguageDisplayName: Function1<*, *>
    ): ItemProvider {
        // A new provider is built on every call; none is cached, and the style, predicate and
        // formatter arguments do not change the items it returns.
        return ChatItemsProvider(
            channel,
            dateFormatter,
            messageListViewStyle,
            showAvatarPredicate,
            messageBackgroundFactory,
            deletedMessageVisibility,
            getLanguageDisplayName
        )
    }
}
