/*
 * Wraps a focusable popup sized to its content and records the close reason just before closing
 * it.
 */
package app.popups

import android.view.View
import android.widget.PopupWindow

/**
 * A popup of actions; a tapped action runs first, then the popup closes with [dismissWith], which
 * keeps why it closed ([reason]: 1 after an action).
 */
class ActionPopup(contentView: View) : PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true) {
    @JvmField
    var reason: Int = 0

    fun dismissWith(reason: Int) {
        // Set before dismiss(), so a dismiss listener that call triggers already reads the new
        // reason.
        this.reason = reason
        dismiss()
    }

    private companion object {
        const val WRAP_CONTENT = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
