/*
 * A single-method interface, so a lambda can take the result; PreDrawPositioner calls it after
 * moving the reactions view.
 */
package positioning

import android.view.View
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem

/** Told where the reactions of a message item ended up once they are laid out. */
fun interface PositionCallback {
    fun onPositioned(reactionsView: View, item: MessageListItem.MessageItem)
}
