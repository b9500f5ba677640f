/*
 * Supplies the message-list decorators through a Lazy value that is read each time decorators is
 * accessed. Each of the four constructors sets a numeric type tag and fills lazyItems from a
 * different source. Type 0, built by the seven-argument constructor that MessageListFactory calls,
 * wraps DefaultItemsInitializer(2). Type 3 wraps CombinedItemsInitializer with two other
 * providers. Types 1 and 2 store the result of taggedLogger.
 */
package app.chat

import android.content.Context

import combine.CombinedItemsInitializer
import defaults.DefaultItemsInitializer

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory
import io.getstream.log.taggedLogger

import java.util.concurrent.CountDownLatch

import kotlin.Lazy
import kotlin.jvm.functions.Function1

/**
 * Kotlin has no primary constructor here, so every secondary constructor must assign both type and
 * lazyItems itself.
 */
class ChatItemsProvider : DecoratorProvider {

    /**
     * Tag from 0 to 3 that records which constructor built the instance; no shown code reads it.
     */
    @JvmField
    val type: Int

    /**
     * Source for decorators; with lazy(...) the initializer runs on the first read of value and
     * the result is reused for later reads.
     */
    @JvmField
    val lazyItems: Lazy<Any?>

    constructor() {
        type = 2
        lazyItems = taggedLogger("Chat:OfflineSyncFirebaseMessagingHandler")
    }

    constructor(context: Context, extractorCallBack: Function<*>) {
        type = 1
        lazyItems = taggedLogger("WaveformExtractor")
        CountDownLatch(1)
        ArrayList<Any>()
    }

    /**
     * Type 3 passes the code 2 and both providers to CombinedItemsInitializer, which is evaluated
     * only when decorators is first read.
     */
    constructor (firstProvider: DecoratorProvider, secondProvider: DecoratorProvider) {
        type = 3
        lazyItems = lazy(CombinedItemsInitializer(2, firstProvider, secondProvider))
    }

    /**
     * The parameter list matches DecoratorProviderFactory.createDecoratorProvider, so
     * MessageListFactory can forward its arguments unchanged; the constructor body reads none of
     * them.
     */
    constructor(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: DeletedMessageVisibility,
        getLanguageDisplayName: Function1<*, *>,
    ) {
        type = 0
        lazyItems = lazy(DefaultItemsInitializer(2))
    }

    /**
     * Unchecked cast: whatever the Lazy produces must be a List of Decorator, or a
     * ClassCastException is thrown where the list is used.
     */
    override val decorators get() = lazyItems.value as List<Decorator>
}
