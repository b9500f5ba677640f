// Plain stand-in for the chat UI library (not usable here), under the names the app's merged click
// handler reaches: the options list of a selected message. A tapped option goes to [c], whose
// dialog hands its action to the holder [MessageOptionsDialogFragment.r] and closes.
package io.getstream.chat.android.ui.feature.messages.list.options.message.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

class MessageOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    @JvmField
    var c: MessageOptionsClickHandler? = null
}

class MessageOptionsClickHandler(
    @JvmField val dialogFragment: MessageOptionsDialogFragment,
)

open class MessageOptionsDialogFragment : DialogFragment() {
    @JvmField
    var r: MessageOptionsActionHolder? = null
}

/** [c] takes the chosen option's action. */
class MessageOptionsActionHolder(
    @JvmField val c: Any?,
)
