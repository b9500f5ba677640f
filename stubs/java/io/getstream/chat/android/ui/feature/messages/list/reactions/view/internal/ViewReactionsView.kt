// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the reactions shown on a message, one line of reaction types.
package io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.reactions.ReactionClickListener

class ViewReactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    /** Told the type of a reaction that is tapped. */
    var reactionClickListener: ReactionClickListener? = null
    /** The padding of the reaction line. */
    @JvmField var Y0 = app.reactionstyle.ReactionsStyle(0, 0)

    /**
     * Shows the counts as plain text and ignores isMyMessage; the library draws reaction icons.
     */
    fun setMessage(message: Message, isMyMessage: Boolean) {
        text = message.reactionCounts.entries.joinToString(" ") { "${it.key} ${it.value}" }
    }
}
