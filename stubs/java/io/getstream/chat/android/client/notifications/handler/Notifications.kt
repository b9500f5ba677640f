// Stand-in for the chat SDK client's notifications (the SDK is not served here): a new message
// from someone else, for the connected user, is shown as a notification on this device.
package io.getstream.chat.android.client.notifications.handler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import io.getstream.android.push.PushDeviceGenerator
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/**
 * The SDK's config has further options, such as requestPermissionOnAppLaunch, that this stub
 * lacks.
 */
class NotificationConfig @JvmOverloads constructor(
    val pushNotificationsEnabled: Boolean = true,
    val pushDeviceGenerators: List<PushDeviceGenerator> = emptyList(),
) {
    /** Set by the client builder: the application, where the notification preferences live. */
    @JvmField var context: Context? = null

    companion object {
        @JvmStatic
        fun createPreferences(config: NotificationConfig): SharedPreferences =
            config.context!!.getSharedPreferences("stream_notifications.sp", Context.MODE_PRIVATE)
    }
}

/**
 * The SDK's handler also has members such as dismissAllNotifications. This stub declares only
 * these two.
 */
interface NotificationHandler {
    fun showNotification(channel: Channel, message: Message)
    fun dismissChannelNotifications(channelType: String, channelId: String)
}

object NotificationHandlerFactory {
    /** Notifications open [newMessageIntent]'s screen when one is given, else the launcher. */
    @JvmStatic
    @JvmOverloads
    fun createNotificationHandler(
        context: Context,
        notificationConfig: NotificationConfig = NotificationConfig(),
        newMessageIntent: ((Message, Channel) -> Intent)? = null,
    ): NotificationHandler = MessageNotificationHandler(context.applicationContext, newMessageIntent)
}

private class MessageNotificationHandler(
    val context: Context,
    val newMessageIntent: ((Message, Channel) -> Intent)?,
) : NotificationHandler {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun showNotification(channel: Channel, message: Message) {
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT))
        val intent = newMessageIntent?.invoke(message, channel)
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_action_chat)
            .setContentTitle(message.user.name.ifEmpty { channel.name })
            .setContentText(message.text)
            .setAutoCancel(true)
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, channel.cid.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(channel.cid, channel.cid.hashCode(), builder.build())
    }

    override fun dismissChannelNotifications(channelType: String, channelId: String) {
        val cid = "$channelType:$channelId"
        manager.cancel(cid, cid.hashCode())
    }

    companion object {
        const val CHANNEL_ID = "chat_messages"
    }
}

/** The icon builder that is used when the app gives none: no user avatar is loaded, so no icon. */
class DefaultIconBuilder(private val context: Context) : IconBuilder {
    override suspend fun buildIcon(user: io.getstream.chat.android.models.User): Any? = null
}
