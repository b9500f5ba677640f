/*
 * Moves the reactions view by translation only, so its laid-out position stays as it was.
 */
package positioning

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem

/**
 * Runs once before [anchor] is drawn: lifts the reactions view so that it overlaps the top of the
 * message content by half its height, and tells
 * [callback].
 */
class PreDrawPositioner(
    private val anchor: View,
    private val callback: PositionCallback,
    private val layout: ConstraintLayout,
    private val content: View,
    private val reactionsView: View,
    private val item: MessageListItem.MessageItem,
    private val imageView: View
) : Runnable {

    /**
     * Example: content top 100, reactions top 40 and height 30 give translationY 45, so the view
     * spans 85 to 115 across the edge.
     */
    override fun run() {
        // Half the reactions view rises above the content's top edge.
        reactionsView.translationY = (content.top - reactionsView.top - reactionsView.height / 2).toFloat()
        // The view is kept inside the layout horizontally.
        val maxX = (layout.width - reactionsView.width).coerceAtLeast(0)
        // Example: a layout 300 wide and a view 80 wide give maxX 220, and an x of 250 moves the
        // view back by 30. A view wider than the layout gets maxX 0 and is pinned to the left.
        val x = reactionsView.left + reactionsView.translationX
        if (x > maxX) reactionsView.translationX -= x - maxX
        if (x < 0) reactionsView.translationX -= x
        callback.onPositioned(reactionsView, item)
    }
}
