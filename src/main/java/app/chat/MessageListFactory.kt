/*
 * Factory that the Stream message list view calls to get a decorator provider for each channel. It
 * forwards all seven inputs to the matching ChatItemsProvider constructor. That constructor makes
 * a type 0 provider whose decorators come from DefaultItemsInitializer(2).
 */
package app.chat

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProviderFactory
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory

import kotlin.jvm.functions.Function1

/**
 * Registering this factory on a message list routes decorator creation through ChatItemsProvider
 * instead of the library's own provider.
 */
class MessageListFactory : DecoratorProviderFactory {

    override fun createDecoratorProvider(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: DeletedMessageVisibility,
        getLanguageDisplayName: Function1<*, *>
    ): DecoratorProvider {
        // A new provider is built on every call, so each list gets its own lazily computed
        // decorator list.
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
