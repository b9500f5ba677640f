// Stand-in for the chat SDK client (the SDK's client is not served here): a small working
// replacement of the members that the app calls. It keeps users, channels, members, messages,
// reactions, read states and devices in memory for the life of the process, shared by every client
// built in it (as a chat server is shared by its users' clients), counts each user's unread
// messages, and hands its events to each client's subscribed listeners on the main thread.
package io.getstream.chat.android.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.HasChannel
import io.getstream.chat.android.client.events.MarkAllReadEvent
import io.getstream.chat.android.client.events.MessageUpdatedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationChannelDeletedEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent
import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.TypingStopEvent
import io.getstream.chat.android.client.events.UserPresenceChangedEvent
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.client.query.CreateChannelParams
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.AppSettings
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.log.Priority
import io.getstream.log.StreamLog
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.result.call.CoroutineCall
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

data class ConnectionData(val user: User, val connectionId: String)

/**
 * Plugin factories are only stored here, and no call runs through them. In the SDK, plugins such
 * as offline storage and state take part in the client's requests.
 */
class ChatClient private constructor(
    val appContext: Context,
    val plugins: List<PluginFactory>,
    val notificationConfig: NotificationConfig,
    val notificationHandler: NotificationHandler?,
    val logLevel: ChatLogLevel,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val users = Backend.users
    private val channels = Backend.channels
    private val devices = Backend.devices
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private var currentUserId: String? = null

    /** The connected user with its unread totals, or null before connectUser and after disconnect. */
    val currentUser: User?
        get() = synchronized(Backend) { currentUserId?.let { withUnreadCounts(it) } }

    /**
     * A default AppSettings that never changes. The SDK's client loads the app's settings from the
     * server instead.
     */
    private val appSettings = AppSettings()

    /** The chat app's settings: what files and images may be uploaded (any, here). */
    fun getAppSettings(): AppSettings = appSettings

    fun connectUser(user: User, token: String): Call<ConnectionData> = call {
        // Any non-empty token is accepted here. The SDK's server checks that the token is a valid
        // signed one for this user.
        require(token.isNotEmpty()) { "A token is needed to connect ${user.id}" }
        val known = users[user.id]
        users[user.id] = known?.copy(name = user.name.ifEmpty { known.name }, extraData = (known.extraData + user.extraData).toMutableMap(), online = true)
            ?: user.copy(createdAt = user.createdAt ?: Date(), online = true)
        currentUserId = user.id
        log(Priority.INFO) { "connected ${user.id}" }
        emit(UserPresenceChangedEvent("user.presence.changed", Date(), null, users.getValue(user.id)))
        ConnectionData(withUnreadCounts(user.id), UUID.randomUUID().toString())
    }

    /**
     * flushPersistence is ignored here. In the SDK, true also clears the offline data stored for
     * the user.
     */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = call {
        currentUserId?.let { id ->
            users[id] = users.getValue(id).copy(online = false)
            emit(UserPresenceChangedEvent("user.presence.changed", Date(), null, users.getValue(id)))
        }
        currentUserId = null
    }

    /**
     * The device is only remembered for the connected user, and no push is ever sent to it. The
     * SDK registers the token with the server so that push messages reach the device.
     */
    fun addDevice(device: Device): Call<Unit> = call {
        val list = devices.getOrPut(connectedId()) { mutableListOf() }
        list.removeAll { it.token == device.token }
        list += device
    }

    /**
     * request.presence is ignored here. In the SDK, true also subscribes to presence changes of
     * the users found.
     */
    fun queryUsers(request: QueryUsersRequest): Call<List<User>> = call {
        connectedId()
        users.keys.map { withUnreadCounts(it) }
            .filter { request.filter.matches(it) }
            .sortedWith(request.querySort.comparator)
            .drop(request.offset).take(request.limit)
    }

    /** The connected user's view of the channels that match: its own unread count in each. */
    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = call {
        // request.memberLimit is ignored here, so every member of each channel is returned. The
        // SDK returns at most that many.
        val me = connectedId()
        channels.values.filter { request.filter.matches(it) }
            .sortedWith(request.querySort.comparator)
            .drop(request.offset).take(request.limit)
            .map { viewOf(it, me, request.messageLimit) }
    }

    fun queryChannel(channelType: String, channelId: String): Call<Channel> = call {
        viewOf(channelOf("$channelType:$channelId"), connectedId(), Int.MAX_VALUE)
    }

    /**
     * Creates the channel, or gives back the one that exists. Without an id, the channel is the
     * one of exactly these members: the same members always get the same channel.
     */
    fun createChannel(channelType: String, channelId: String, params: CreateChannelParams): Call<Channel> = call {
        val me = connectedId()
        val memberIds = (params.members.map { it.userId } + me).distinct()
        val id = channelId.ifEmpty { "!members-" + memberIds.sorted().joinToString("-").hashCode().toUInt().toString(16) }
        val cid = "$channelType:$id"
        val channel = channels.getOrPut(cid) {
            val now = Date()
            val members = memberIds.map { Member(users.getOrPut(it) { User(id = it, createdAt = now) }, now) }
            Channel(
                id = id, type = channelType, createdBy = users.getValue(me), createdAt = now,
                members = members, read = members.map { ChannelUserRead(it.user, now, 0) },
                extraData = params.extraData.toMutableMap(),
            )
        }
        viewOf(channel, me, Int.MAX_VALUE)
    }

    fun deleteChannel(channelType: String, channelId: String): Call<Channel> = call {
        val me = connectedId()
        val channel = channels.remove("$channelType:$channelId") ?: error("No channel $channelType:$channelId")
        val (total, unreadChannels) = unreadCounts(me)
        emit(NotificationChannelDeletedEvent("notification.channel_deleted", Date(), null, channel.cid, channel.type, channel.id, channel, total, unreadChannels, channel.lastMessageAt))
        channel
    }

    /** Sends as the connected user; every other member has one more unread message. */
    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> = call {
        val me = connectedId()
        val channel = channelOf("$channelType:$channelId")
        require(channel.members.any { it.user.id == me }) { "$me is not a member of ${channel.cid}" }
        val now = Date()
        val sent = message.copy(
            id = message.id.ifEmpty { UUID.randomUUID().toString() }, cid = channel.cid,
            user = users.getValue(me), createdAt = now, createdLocallyAt = message.createdLocallyAt ?: now,
            replyTo = message.replyMessageId?.let { id -> channel.messages.firstOrNull { it.id == id } },
        )
        channel.messages = channel.messages + sent
        channel.lastMessageAt = now
        channel.read = channel.read.map { if (it.user.id == me) it.copy(lastRead = now, unreadMessages = 0) else it.copy(unreadMessages = it.unreadMessages + 1) }
        val (total, unreadChannels) = unreadCounts(me)
        emit(NewMessageEvent("message.new", now, null, sent.user, channel.cid, channel.type, channel.id, sent, total, unreadChannels, now))
        sent
    }

    /** Replaces the text of one of the connected user's own messages. */
    fun updateMessage(message: Message): Call<Message> = call {
        val me = connectedId()
        val channel = channels.values.firstOrNull { c -> c.messages.any { it.id == message.id } } ?: error("No message ${message.id}")
        val old = channel.messages.first { it.id == message.id }
        require(old.user.id == me) { "$me cannot edit ${message.id}" }
        val updated = old.copy(text = message.text, updatedAt = Date())
        channel.messages = channel.messages.map { if (it.id == message.id) updated else it }
        emit(MessageUpdatedEvent("message.updated", Date(), null, updated.user, channel.cid, channel.type, channel.id, updated, channel.lastMessageAt))
        updated
    }

    /** Marks one of the connected user's own messages deleted (or, [hard], removes it from the channel). */
    fun deleteMessage(messageId: String, hard: Boolean = false): Call<Message> = call {
        val me = connectedId()
        val channel = channels.values.firstOrNull { c -> c.messages.any { it.id == messageId } } ?: error("No message $messageId")
        val old = channel.messages.first { it.id == messageId }
        require(old.user.id == me) { "$me cannot delete $messageId" }
        val deleted = old.copy(deletedAt = Date())
        channel.messages = if (hard) channel.messages.filter { it.id != messageId } else channel.messages.map { if (it.id == messageId) deleted else it }
        // A deletion goes out as a MessageUpdatedEvent typed message.deleted. The SDK sends its
        // own MessageDeletedEvent class, so a listener subscribed by class sees it as an update
        // here.
        emit(MessageUpdatedEvent("message.deleted", Date(), null, users.getValue(me), channel.cid, channel.type, channel.id, deleted, channel.lastMessageAt))
        deleted
    }

    /** The connected user's reaction to a message; with [enforceUnique] it replaces the user's other reactions there. */
    fun sendReaction(reaction: Reaction, enforceUnique: Boolean = false): Call<Reaction> = call {
        val me = connectedId()
        val channel = channels.values.firstOrNull { c -> c.messages.any { it.id == reaction.messageId } } ?: error("No message ${reaction.messageId}")
        val given = reaction.copy(user = users.getValue(me), userId = me, createdAt = Date())
        val old = channel.messages.first { it.id == reaction.messageId }
        val others = old.latestReactions.filter { it.userId != me || (!enforceUnique && it.type != given.type) }
        val updated = old.copy(latestReactions = others + given, reactionCounts = (others + given).groupingBy { it.type }.eachCount().toMutableMap())
        channel.messages = channel.messages.map { if (it.id == old.id) updated else it }
        // A new reaction likewise goes out as a MessageUpdatedEvent typed reaction.new, not as the
        // SDK's ReactionNewEvent.
        emit(MessageUpdatedEvent("reaction.new", Date(), null, users.getValue(me), channel.cid, channel.type, channel.id, updated, channel.lastMessageAt))
        given
    }

    /** The connected user is typing in the channel: its other members are told. */
    fun keystroke(channelType: String, channelId: String, parentId: String? = null): Call<ChatEvent> = call {
        val me = users.getValue(connectedId())
        val channel = channelOf("$channelType:$channelId")
        TypingStartEvent("typing.start", Date(), null, me, channel.cid, channel.type, channel.id, parentId, channel.lastMessageAt).also { emit(it) }
    }

    fun stopTyping(channelType: String, channelId: String, parentId: String? = null): Call<ChatEvent> = call {
        val me = users.getValue(connectedId())
        val channel = channelOf("$channelType:$channelId")
        TypingStopEvent("typing.stop", Date(), null, me, channel.cid, channel.type, channel.id, parentId, channel.lastMessageAt).also { emit(it) }
    }

    fun markRead(channelType: String, channelId: String): Call<Unit> = call {
        val me = connectedId()
        val channel = channelOf("$channelType:$channelId")
        val now = Date()
        channel.read = channel.read.map { if (it.user.id == me) it.copy(lastRead = now, unreadMessages = 0) else it }
        val (total, unreadChannels) = unreadCounts(me)
        emit(NotificationMarkReadEvent("notification.mark_read", now, null, users.getValue(me), channel.cid, channel.type, channel.id, total, unreadChannels, channel.lastMessageAt))
    }

    fun markAllRead(): Call<Unit> = call {
        val me = connectedId()
        val now = Date()
        channels.values.forEach { channel ->
            channel.read = channel.read.map { if (it.user.id == me) it.copy(lastRead = now, unreadMessages = 0) else it }
        }
        emit(MarkAllReadEvent("notification.mark_read", now, null, users.getValue(me), 0, 0))
    }

    /** Every event goes to [listener] until the subscription is disposed. */
    fun subscribe(listener: ChatEventListener<ChatEvent>): Disposable = Subscription(emptyList(), listener).also { subscriptions += it }

    /** Only events of the given classes (or their subclasses) go to [listener]. */
    fun subscribeFor(vararg eventTypes: Class<out ChatEvent>, listener: ChatEventListener<ChatEvent>): Disposable =
        Subscription(eventTypes.toList(), listener).also { subscriptions += it }

    private inner class Subscription(val types: List<Class<out ChatEvent>>, val listener: ChatEventListener<ChatEvent>) : Disposable {
        @Volatile override var isDisposed = false

        override fun dispose() {
            isDisposed = true
            subscriptions.remove(this)
        }

        fun accepts(event: ChatEvent) = types.isEmpty() || types.any { it.isInstance(event) }
    }

    /**
     * Events concern the connected user: a message from someone else in one of its channels is
     * also shown as a notification.
     */
    private fun emit(event: ChatEvent) = Backend.clients.forEach { it.deliver(event) }

    /** A channel's event reaches this client when its user is a member, with that user's unread counts. */
    private fun deliver(sent: ChatEvent) {
        val me = currentUserId ?: return
        val members = (sent as? HasChannel)?.channel?.members ?: (sent as? CidEvent)?.let { channels[it.cid]?.members }
        if (members != null && members.none { it.user.id == me }) return
        val (total, unreadChannels) = unreadCounts(me)
        val event = when (sent) {
            is NewMessageEvent -> sent.copy(totalUnreadCount = total, unreadChannels = unreadChannels)
            is NotificationMarkReadEvent -> if (sent.user.id == me) sent else return
            is NotificationChannelDeletedEvent -> sent.copy(totalUnreadCount = total, unreadChannels = unreadChannels)
            is MarkAllReadEvent -> if (sent.user.id == me) sent else return
            else -> sent
        }
        if (event is NewMessageEvent && event.user.id != me) {
            notificationHandler?.showNotification(channels.getValue(event.cid), event.message)
        }
        subscriptions.filter { it.accepts(event) }.forEach { sub ->
            mainHandler.post { if (!sub.isDisposed) sub.listener.onEvent(event) }
        }
    }

    private fun connectedId(): String = currentUserId ?: error("No user is connected to the chat client")

    private fun channelOf(cid: String): Channel = channels[cid] ?: error("No channel $cid")

    private fun unreadOf(channel: Channel, userId: String) = channel.read.firstOrNull { it.user.id == userId }?.unreadMessages ?: 0

    private fun unreadCounts(userId: String): Pair<Int, Int> {
        val counts = channels.values.map { unreadOf(it, userId) }
        return counts.sum() to counts.count { it > 0 }
    }

    private fun withUnreadCounts(userId: String): User {
        val (total, unreadChannels) = unreadCounts(userId)
        return users.getValue(userId).copy(totalUnreadCount = total, unreadChannels = unreadChannels)
    }

    /** The channel as [userId] sees it: its own unread count, and the members as they are now. */
    private fun viewOf(channel: Channel, userId: String, messageLimit: Int) =
        channel.copy(
            messages = channel.messages.takeLast(messageLimit), unreadCount = unreadOf(channel, userId), extraData = channel.extraData.toMutableMap(),
            members = channel.members.map { it.copy(user = users[it.user.id] ?: it.user) },
        )

    private fun log(priority: Priority, message: () -> String) {
        // Every priority is logged unless the level is NOTHING. DEBUG, WARN and ERROR do not
        // narrow the output here as they do in the SDK.
        if (logLevel != ChatLogLevel.NOTHING) StreamLog.log(priority, "Chat:Client", null, message)
    }

    /** Runs [block] on the client's data; an exception becomes the call's failure. */
    private fun <T : Any> call(block: () -> T): Call<T> = CoroutineCall(scope) {
        try {
            Result.Success(synchronized(Backend) { block() })
        } catch (e: Exception) {
            log(Priority.ERROR) { e.toString() }
            Result.Failure(Error.ThrowableError(e.message ?: e.toString(), e))
        }
    }

    class Builder(private val appContext: Context) {
        private val plugins = mutableListOf<PluginFactory>()
        private var notificationConfig = NotificationConfig()
        private var notificationHandler: NotificationHandler? = null
        private var logLevel = ChatLogLevel.NOTHING

        fun withPlugins(vararg pluginFactories: PluginFactory) = apply { plugins += pluginFactories }

        fun notifications(config: NotificationConfig, handler: NotificationHandler) = apply {
            notificationConfig = config
            notificationHandler = handler
        }

        fun logLevel(level: ChatLogLevel) = apply { logLevel = level }

        /** The first client built is the process's instance; each one built shares the chat's data. */
        fun build(): ChatClient {
            notificationConfig.context = appContext.applicationContext ?: appContext
            return ChatClient(appContext, plugins.toList(), notificationConfig, notificationHandler, logLevel).also {
                Backend.clients += it
                if (instance == null) instance = it
            }
        }
    }

    /** The chat's data, shared by every client of the process. */
    private object Backend {
        val users = LinkedHashMap<String, User>()
        val channels = LinkedHashMap<String, Channel>()
        val devices = LinkedHashMap<String, MutableList<Device>>()
        val clients = CopyOnWriteArrayList<ChatClient>()
    }

    companion object {
        private var instance: ChatClient? = null

        @JvmStatic
        val isInitialized: Boolean get() = instance != null

        @JvmStatic
        fun instance(): ChatClient = instance ?: error("ChatClient.Builder::build() must be called first")
    }
}
