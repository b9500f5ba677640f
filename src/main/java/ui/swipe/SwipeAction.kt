/*
 * One swipe button: its colour and listener, plus the row and rectangle where it was last drawn.
 */
package ui.swipe

import android.content.Context
import android.graphics.RectF
import app.chat.ChatListDependencies

class SwipeAction(
    val context: Context,
    val color: Int,
    val clickListener: ChatListDependencies
) {

    var position = 0
    var bounds: RectF? = null
}
