/*
 * An error callback for channel queries that reconnects the chat user and retries, or else logs.
 */
package app.chat

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.result.Error
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * A failed channel query (kind 1): when the chat user is no longer connected, it is connected again
 * for the conference the query was made for, and the query runs again once that succeeds
 * (ResultConsumer kind 2); any other failure is only logged.
 */
class ChannelSearchErrorCallback(
    val kind: Int,
    val conferenceRef: Ref.ObjectRef<Conference>,
    val viewModel: ChannelSearchViewModel
) : (Error) -> Unit {

    override fun invoke(error: Error) {
        val token = EventScribeApplication.getChatToken()
        // Reconnecting needs all three: kind 1, no user on the client and a stored chat token. A
        // missing token falls through to the log.
        if (kind == 1 && ChatUtils.chatClient.currentUser == null && token != null) {
            val consumer = ResultConsumer(viewModel, 2)
            // The conference is read from the ref at failure time, so the reconnect uses whatever
            // the ref holds then.
            ChatUtils.connectUser(token, conferenceRef.element).enqueue { result -> consumer.accept(result) }
        } else {
            Logger.error()
        }
    }
}
