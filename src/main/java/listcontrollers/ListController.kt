/*
 * Binding gives the view a MixedClickListener of kind 22 that holds this controller.
 */
package listcontrollers

import android.view.View
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener

/** Joins a list's control (a button, a header) to what a tap on it does: [clickHandler]. */
class ListController(@JvmField val clickHandler: ClickHandler) {

    fun interface ClickHandler {
        fun handleClick()
    }

    /** A tap on [view] runs the click handler. */
    fun bind(view: View) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(MixedClickListener(this, 22))
    }
}
