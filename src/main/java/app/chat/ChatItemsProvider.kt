package app.chat

import android.content.Context

import avatars.AvatarPredicate
import backgrounds.BackgroundFactory
import combine.CombinedItemsInitializer
import defaults.DefaultItemsInitializer
import formatting.ChatDateFormatter
import items.ItemProvider
import loggers.TaggedLoggers

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.gallery.t_2
import io.getstream.chat.android.ui.feature.messages.list.b0_2
import io.getstream.chat.android.ui.feature.messages.list.n1_2

import java.util.concurrent.CountDownLatch

import kotlin.Lazy
import kotlin.jvm.functions.Function1

/**
 * The type tag records which constructor ran: 0 message list, 1 waveform, 2 offline sync, 3
 * combined.
 */
class ChatItemsProvider : ItemProvider {

    @JvmField
    val type: Int

    @JvmField
    val lazyItems: Lazy<Any?>

    constructor() {
        type = 2
        lazyItems = TaggedLoggers.lazyLogger(this, "Chat:OfflineSyncFirebaseMessagingHandler")
    }

    /**
     * The latch and list are created and discarded, so this constructor keeps no state beyond its
     * type and logger.
     */
    constructor(context: Context, extractorCallBack: t_2) {
        type = 1
        lazyItems = TaggedLoggers.lazyLogger(this, "WaveformExtractor")
        CountDownLatch(1)
        ArrayList<Any>()
    }

    constructor (firstProvider: ItemProvider, secondProvider: ItemProvider) {
        type = 3
        lazyItems = lazy(CombinedItemsInitializer(2, firstProvider, secondProvider))
    }

    /**
     * Every argument is accepted but ignored; items come only from DefaultItemsInitializer(2), so
     * the result is the same for any channel or style.
     */
    constructor(
        channel: Channel,
        dateFormatter: ChatDateFormatter,
        messageListViewStyle: n1_2,
        showAvatarPredicate: AvatarPredicate,
        messageBackgroundFactory: BackgroundFactory,
        deletedMessageVisibility: b0_2,
        getLanguageDisplayName: Function1<*, *>,
    ) {
        type = 0
        lazyItems = lazy(DefaultItemsInitializer(2))
    }

    /**
     * The unchecked cast assumes every initializer yields a List; a non-list value fails here at
     * first access, not at construction.
     */
    override fun getItems() = lazyItems.value as List<Any>
}
