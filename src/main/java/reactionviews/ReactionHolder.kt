/*
 * RecyclerView row for one reaction: bind records the item, mirrors isMine in the view's selected
 * state and installs a click listener built from this holder.
 */
package reactionviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener

/** One reaction of a message's reaction row; a tap on it reports its type to [reactionClickListener]. */
class ReactionHolder(
    itemView: View,
    @JvmField val reactionClickListener: ReactionClickListener
) : RecyclerView.ViewHolder(itemView) {

    /** One reaction as the row shows it: its type and whether the user gave it. */
    data class ReactionItem(val type: String, val isMine: Boolean)

    fun interface ReactionClickListener {
        fun onReactionClick(type: String)
    }

    /**
     * Only bind assigns it; reading it earlier throws, because it is lateinit.
     */
    lateinit var reactionItem: ReactionItem

    fun bind(item: ReactionItem) {
        reactionItem = item
        itemView.isSelected = item.isMine
        // Each bind sets a new listener, built from this holder and 25, so a recycled view drops
        // the previous item's listener.
        itemView.setOnClickListener(MixedClickListener(this, 25))
    }
}
