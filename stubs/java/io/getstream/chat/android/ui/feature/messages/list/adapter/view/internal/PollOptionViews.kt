// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used), under the names the app's merged click handler (ViewClickHandler) reaches:
// one option of a poll in a message ([a0_2]: its vote state) and the row that shows it ([a_2]).
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

/** An option of a poll: [a] the option, [c] whether the user voted for it, [d] its votes, [e] all votes. */
class a0_2(
    @JvmField val a: Any?,
    @JvmField val c: Boolean,
    @JvmField val d: Int,
    @JvmField val e: Int,
)

/**
 * The row of a poll option: [t] shows a vote count out of a total, [N] holds the row's vote icon
 * and [O] takes the option when the user votes for it.
 */
class a_2(
    @JvmField val N: Any?,
    @JvmField val O: Any?,
) {
    @JvmField
    var votes: Int = 0
    @JvmField
    var totalVotes: Int = 0

    fun t(votes: Int, totalVotes: Int) {
        this.votes = votes
        this.totalVotes = totalVotes
    }
}
