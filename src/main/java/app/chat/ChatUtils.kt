/*
 * Holds the app's one Stream ChatClient plus helpers for chat availability, login, push
 * registration, channel creation and display text. The client is built in init on the first access
 * to ChatUtils, using offline and state plugins, Firebase push and full logging. The usual path is
 * fetchChatToken producing a token, then setupChat connecting the user, registering the device,
 * starting a repeating background check and subscribing to read and message events. syncChatUser
 * then opens a messaging channel with another user, or reconnects first if no user is connected.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ConferenceRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository

import io.getstream.chat.android.client.query.CreateChannelParams
import io.getstream.chat.android.client.events.NotificationChannelDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent
import io.getstream.chat.android.client.events.MarkAllReadEvent
import functions.UiFunction
import logging.Logger
import notifications.NotificationCallbacks
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandlerFactory
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import prefs.AppPreferences
import io.getstream.android.push.FirebasePushDeviceGenerator
import reactive.ConferenceTransformer
import reactive.RepositoryTransformer
import io.getstream.chat.android.state.plugin.config.StatePluginConfig
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory
import io.getstream.result.Result
import io.getstream.result.call.Call
import app.velrivik.LeadCallable
import util.StringUtils
import ui.ChatUiSettings

import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.MemberData
import io.getstream.chat.android.models.PushProvider
import io.getstream.chat.android.models.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Objects

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Utility class for various functions that need to be accessed throughout the chat code
 */

object ChatUtils {

    /**
     * Assigned in init and nowhere else, because the setter is private; callers get the one client
     * built for the process.
     */
    lateinit var chatClient: ChatClient
        private set

    /**
     * Read while the object initializes, so EventScribeApplication.instance must already be set
     * before ChatUtils is first touched.
     */
    private val application = EventScribeApplication.instance

    /**
     * Plugins and notification settings have to be given to the builder before build(); a client
     * built earlier would lack offline support and push handling.
     */
    init {
        val offlinePluginFactory = StreamOfflinePluginFactory(application)

        val fileUploader = StatePluginConfig()

        val statePluginFactory = StreamStatePluginFactory(fileUploader, application)

        // The same NotificationConfig goes into the handler factory and into
        // builder.notifications, so both use the Firebase device generator.
        val firebaseHandler: NotificationConfig =
            NotificationConfig(
                pushDeviceGenerators = listOf(FirebasePushDeviceGenerator(application))
            )

        val notificationHandler =
            NotificationHandlerFactory.createNotificationHandler(
                application,
                firebaseHandler,
                NotificationCallbacks(5)
            )

        val builder =
            ChatClient.Builder(application)

        builder.withPlugins(offlinePluginFactory, statePluginFactory)

        builder.notifications(firebaseHandler, notificationHandler)

        builder.logLevel(ChatLogLevel.ALL)

        chatClient = builder.build()

        ChatUiSettings.primaryProvider = UiFunction(26)

        ChatUiSettings.secondaryProvider = UiFunction(27)

        ChatUiSettings.fallbackProvider =
            UiFunction(28)
    }

    /**
     * Enabled unless the account share flag counts as anonymous or the event's "streamChats" value
     * equals "0"; any other stored value counts as enabled.
     */
    fun isChatEnabled(conference: Conference) : Boolean {
        val eventId = conference.eventId
        return !StringUtils.isAnonymous(conference.account.accountShareFlag) && AppPreferences.getEventValue("streamChats", eventId) != "0"
    }

    /**
     * Checks the same two conditions as isChatEnabled, in the same order. Anonymous wins first. A
     * disabled event with reason "-1" (any case) gives chat_not_enabled, any other reason is
     * returned as stored. When neither applies, the generic chat_not_available text is returned.
     */
    fun getChatUnavailableMessage(context: Context, conference: Conference) : String? {
        var err = context.getString(R.string.chat_not_available)

        val eventId = conference.eventId
        if (StringUtils.isAnonymous(conference.account.accountShareFlag)) {
            err = context.getString(R.string.cannot_send_anonymous_message)
        } else if (AppPreferences.getEventValue("streamChats", eventId) == "0") {
            val chatError = AppPreferences.getEventValue("streamChatsErrorReason", eventId)
            if (chatError.equals("-1", true)) {
                err = context.getString(R.string.chat_not_enabled)
            } else {
                err = chatError
            }
        }
        return err
    }

    fun connectUser(chatToken: String, conference: Conference) : Call<Any> {
        // ID joins event, client and account with underscores; eventId "E1", clientId "C2",
        // accountID "A3" gives "E1_C2_A3".
        val chatUserID = conference.eventId + "_" + conference.clientId + "_" + conference.account.accountID
        val user = User(
            id = chatUserID,
            name = conference.account.accountShareFirstName!!
        )
        // The cast widens the connect result type so callers can pass a callback typed for Any, as
        // syncChatUser does.
        return chatClient.connectUser(user, chatToken) as Call<Any>
    }


    /**
     * The shared names win only when both sharedFirstName and sharedLastName have text; otherwise
     * firstName and lastName are used, with a missing value becoming "". trim drops the joining
     * space when one part is empty, so first "" and last "Lee" yields "Lee".
     */
    fun getUserDisplayName(user: User) : String {
        var firstName = ""
        var lastName = ""
        if (StringUtils.hasText(user.extraData.get("sharedFirstName") as String?)
            && StringUtils.hasText(user.extraData.get("sharedLastName") as String?)
        ) {
            firstName = user.extraData["sharedFirstName"] as String? ?: ""
            lastName = user.extraData["sharedLastName"] as String? ?: ""
        }
        else {
            firstName = user.extraData["firstName"] as String? ?: ""
            lastName = user.extraData["lastName"] as String? ?: ""
        }
        return "${firstName} ${lastName}".trim()
    }

    var retryCount = 0

    /**
     * The connected user's unread message count, as last polled; the chat badge shows it.
     */
    var unreadCount = 0

    /**
     * Looks up the event token for this event and account, maps it with EVENT_TOKEN_MAPPER, then
     * applies RepositoryTransformer (with a new ConferenceRepository) and ConferenceTransformer.
     * The composed Single is returned without being subscribed here.
     */
    fun fetchChatToken(conference: Conference) : Single<*> {
        val chatSource = EventTokenRepository
            .fetchEventToken(
                conference.eventId,
                conference.account.accountID
            )
            .map(TokenMapper.EVENT_TOKEN_MAPPER)

        val f = ConferenceRepository()

        return chatSource.compose(
            RepositoryTransformer(2, f, conference)
        ) .compose(
            ConferenceTransformer(2, conference)
        )
    }

    /**
     * execute() runs each Stream call synchronously on the calling thread, so this method blocks
     * until connect, and then addDevice, finish. Every step after connecting runs only when the
     * connect result is a Success.
     */
    fun setupChat(chatToken: String, conference: Conference) {
        connectUser(chatToken, conference).execute().let { result ->
            when (result) {
                is Result.Success -> {
                    Logger.debug()
                    //add notification
                    val settings: SharedPreferences = AppPreferences.getPrefs()
                    // The key is per event, "gcmRegistrationId" plus the event ID. The "" default
                    // makes a missing key an empty string, which hasText rejects, so no device is
                    // added.
                    val registrationId = settings.getString("gcmRegistrationId" + conference.eventId, "")!!
                    if (StringUtils.hasText(registrationId)) {
                        val device = Device(
                            registrationId,
                            PushProvider.FIREBASE,
                            "comcadmiumcdeventscribeAndroid"
                        )
                        // The addDevice result is only logged; a failure here does not stop the
                        // polling or event subscription below.
                        chatClient.addDevice(device).execute().let { result1 ->
                            when (result1) {
                                is Result.Success -> {
                                    Logger.debug()
                                }
                                else -> {
                                    Logger.debug()
                                }
                            }
                        }
                    }

                    // LeadCallable(2) runs on the io scheduler. It is re-subscribed as
                    // RetryDelayMapper decides, using a fresh Ref.IntRef that starts at 0. Only
                    // values passing ChatFilters.READY go on, and they reach ResultConsumer(1) on
                    // the main thread. Errors go to ResultConsumer(2).
                    Single.fromCallable(LeadCallable(2))
                        .repeatWhen(RetryDelayMapper(Ref.IntRef()))
                        .filter(ChatFilters.READY)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            app.dispatch.ResultConsumer(1),
                            app.dispatch.ResultConsumer(2))

                    // The listener receives these four event types and no others; adding a type
                    // here is how it starts hearing about that event.
                    val eventTypes = arrayOf(
                        NewMessageEvent::class,
                        NotificationMarkReadEvent::class,
                        NotificationChannelDeletedEvent::class,
                        MarkAllReadEvent::class
                    )
                    val listener = ChatEventStateListener()
                    // subscribeFor takes Java Class objects as a vararg, so each KClass is
                    // converted with .java and the array is spread.
                    val eventClasses = eventTypes.map { it.java }.toTypedArray()
                    chatClient.subscribeFor(*eventClasses, listener = listener)
                }
                else -> {
                    Logger.debug()
                }
            }

        }
    }

    /**
     * With both a chat user ID and a connected user, it creates a channel. With no connected user
     * and a cached token, it reconnects instead. Any other case ends after the debug log.
     */
    fun syncChatUser(context: Context, appUser: AppUser) {

        if (appUser.getChatUserId() != null && chatClient.currentUser != null) {
            val extraData = HashMap<String, Any>()
            // The channel's team is the app event ID with a prefix, for example "team-42".
            extraData["team"] = "team-" + appUser.getAppEventID()
            // The channel has two members, the other user and the connected user, and an empty
            // channel id. enqueue runs the create call asynchronously, and
            // ChatStartCallback(appUser, context) handles the result.
            val memberIds = listOf( appUser.getChatUserId(), chatClient.currentUser!!.id )
            (chatClient.createChannel(
                "messaging",
                "",
                CreateChannelParams(memberIds.map { MemberData(it) }, extraData)
            ) as Call<Any>).enqueue(ChatStartCallback(appUser, context))
        } else {
            appUser.getChatUserId()
            Objects.toString(chatClient.currentUser)
            Logger.debug()
            // This path only connects, using the cached conference and token. Its callback is
            // built with the (context, appUser) argument order, a different constructor from the
            // channel-creation path.
            if (chatClient.currentUser == null && EventScribeApplication.getChatToken() != null) {
                val conf = EventScribeApplication.getConference()
                val token = EventScribeApplication.getChatToken()
                connectUser(token, conf).enqueue(ChatStartCallback(context, appUser))
            }
        }
    }

    /**
     * A null date gives "". Otherwise the 12-hour pattern turns 14:05 into "2:05 PM", then "2:05
     * p.m."; the replacement changes nothing when the default locale prints other day-period
     * markers.
     */
    fun formatTime(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val locale = Locale.getDefault()
            val format = SimpleDateFormat("h:mm a", locale)
            val time: String = format.format(date)
            /**
             * Normalize "AM"/"PM" to "a.m."/"p.m.".
             */
            time.replace("AM", "a.m.").replace("PM", "p.m.").trim()
        }
    }
}
