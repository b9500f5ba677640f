/*
 * Supplies a list's first items on demand: a one-element list for variant 2 and an empty list
 * otherwise.
 */
package defaults

import app.chat.MessageTimeDecorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator

/**
 * The items that a lazy list starts with, chosen by [variant]. Variant 2: the message list's own
 * decorators, the time footnote of messages that have replies.
 */
class DefaultItemsInitializer(val variant: Int) : () -> List<Decorator> {
    /**
     * Each call builds a new list.
     */
    override fun invoke(): List<Decorator> = when (variant) {
        2 -> listOf(MessageTimeDecorator())
        else -> emptyList()
    }
}
