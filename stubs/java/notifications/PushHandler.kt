// Stand-in for the chat SDK's Firebase push delegate (the SDK's push module is not served here):
// it hands the device's push token to the chat client stand-in, and shows a chat push through
// the chat client's notification handler. Like the SDK's, both calls throw IllegalStateException
// while the chat client is not built yet.
package notifications

import com.google.firebase.messaging.RemoteMessage
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.PushProvider
import io.getstream.result.Result

object PushHandler {

    /** Registers the push token as one of the connected chat user's devices. */
    @JvmStatic
    fun registerToken(token: String, providerName: String) {
        ChatClient.instance().addDevice(Device(token, PushProvider.FIREBASE, providerName)).enqueue()
    }

    /**
     * False for a push that the chat service did not send. A chat push names the channel
     * ("channel_type", "channel_id") and the message ("message_id"); the message is shown as a
     * notification when the connected user's channel holds it. Returns true for every chat push.
     */
    @JvmStatic
    fun isChatPush(message: RemoteMessage): Boolean {
        val data = message.data
        if (data["sender"] != "stream.chat") {
            return false
        }
        val client = ChatClient.instance()
        val channelType = data["channel_type"] ?: return true
        val channelId = data["channel_id"] ?: return true
        client.queryChannel(channelType, channelId).enqueue { result ->
            if (result is Result.Success) {
                val channel = result.value
                channel.messages.firstOrNull { it.id == data["message_id"] }?.let {
                    client.notificationHandler?.showNotification(channel, it)
                }
            }
        }
        return true
    }
}
