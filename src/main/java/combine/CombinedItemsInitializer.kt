/*
 * Function object over two decorator providers. Each call reads both providers' decorators again,
 * so later changes to either provider show up, and each call returns a new list.
 */
package combine

import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider

/**
 * The items of two providers as one list: the first provider's, then the second's.
 */
class CombinedItemsInitializer(
    val variant: Int,
    val firstProvider: DecoratorProvider,
    val secondProvider: DecoratorProvider,
) : () -> List<Decorator> {
    override fun invoke(): List<Decorator> = firstProvider.decorators + secondProvider.decorators
}
