/*
 * Takes a finished channel query and refreshes the chat list's view model. Stale results are
 * dropped, the full list is replaced and the chats that have a partner are posted.
 */
package app.chat

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.chat.android.models.Channel
import kotlin.jvm.internal.Ref

/**
 * The chat screens' result callbacks, chosen by [kind]. Kind 0: the channels that the chat list's
 * query found ([target] the ChannelSearchViewModel, [argument] the user's chat id, [reference] the
 * conference the query was made for).
 */
class ChatCallbackFunction(
    val target: Any,
    val kind: Int,
    val argument: Any?,
    val reference: Any?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as ChannelSearchViewModel
                val channels = value as List<Channel>
                val conference = (reference as Ref.ObjectRef<Conference>).element
                // A result that comes back after the user switched events is not shown.
                if (conference.eventId != EventScribeApplication.getConference().eventId) {
                    return
                }
                // Both lists are cleared first, so each result replaces the earlier one rather
                // than adding to it.
                viewModel.channels.clear()
                viewModel.channels.addAll(channels)
                // Only the chats that have a partner besides the user are listed.
                viewModel.filteredChannels.clear()
                // A channel with members [user, A] is kept; one whose only member is the user, or
                // that has no members, is not.
                viewModel.filteredChannels.addAll(channels.filter { channel ->
                    channel.members.any { member -> member.user.id != argument }
                })
                // A copy is posted, so clearing the lists on the next result cannot change what
                // observers hold. postValue also lets this run off the main thread.
                viewModel.liveData.postValue(ArrayList(viewModel.filteredChannels))
            }
        }
    }
}
