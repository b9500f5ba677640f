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

import channels.NewChannelRequest
import consumers.ChatInitConsumer
import events.ChannelChangeEvent
import events.IncomingMessageEvent
import events.ReadStateEvent
import events.UnreadCountEvent
import functions.UiFunction
import lambdas.TypeFilter
import logging.Logger
import notifications.NotificationCallbacks
import offline.OfflinePluginFactory
import plugins.PluginFactory
import prefs.AppPreferences
import push.PushDeviceGenerator
import reactive.ConferenceTransformer
import reactive.PollCallable
import reactive.RepositoryTransformer
import results.SuccessResult
import state.StatePluginConfig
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

import `j$`.util.Objects

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Utility class for various functions that need to be accessed throughout the chat code
 */

object ChatUtils {

    lateinit var chatClient: io.getstream.chat.android.client.p_2
        private set

    private val application = EventScribeApplication.getInstance()

    init {
        val offlinePluginFactory = OfflinePluginFactory(application)

        val fileUploader = StatePluginConfig()

        val statePluginFactory = io.getstream.chat.android.state.plugin.factory.a_2(fileUploader, application)

        val firebaseHandler: io.getstream.chat.android.client.notifications.handler.e_2 =
            io.getstream.chat.android.client.notifications.handler.e_2(
                57,
                listOf(PushDeviceGenerator(application))
            )

        val notificationHandler =
            com.bumptech.glide.d_2.d(
                application,
                firebaseHandler,
                NotificationCallbacks(5),
                248
            )

        val builder =
            io.getstream.chat.android.client.n_2(application)

        builder.a.addAll(arrayOf<PluginFactory>(offlinePluginFactory, statePluginFactory))

        builder.h = firebaseHandler
        builder.g = notificationHandler

        builder.e = ChatLogLevel.ALL

        chatClient = builder.a()

        ChatUiSettings.primaryProvider = UiFunction(26)

        ChatUiSettings.secondaryProvider = UiFunction(27)

        ChatUiSettings.fallbackProvider =
            UiFunction(28)
    }

    fun isChatEnabled(conference: Conference) : Boolean {
        val eventId = conference.eventId
        return !StringUtils.isAnonymous(conference.account.accountShareFlag) && AppPreferences.getEventValue("streamChats", eventId) != "0"
    }

    fun getChatUnavailableMessage(context: BaseActivity, conference: Conference) : String? {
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

    fun connectUser(chatToken: String, conference: Conference) : io.getstream.result.call.d_2 {
        val chatUserID = conference.eventId + "_" + conference.clientId + "_" + conference.account.accountID
        val user = User(
            id = chatUserID,
            name = conference.account.accountShareFirstName!!
        )
        return io.getstream.chat.android.client.p_2.i(chatClient, user, chatToken)
    }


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

    fun fetchChatToken(conference: Conference) : Single<*> {
        val chatSource = EventTokenRepository
            .fetchEventToken(
                conference.eventId,
                conference.account.accountID
            )
            .map {
                it.success
            }

        val f = ConferenceRepository()

        return chatSource.compose(
            RepositoryTransformer(2, f, conference)
        ) .compose(
            ConferenceTransformer(2, conference)
        )
    }

    fun setupChat(chatToken: String, conference: Conference) {
        connectUser(chatToken, conference).execute().let { result ->
            when (result) {
                is SuccessResult -> {
                    Logger.debug()
                    //add notification
                    val settings: SharedPreferences = AppPreferences.getPrefs()
                    val registrationId = settings.getString("gcmRegistrationId" + conference.eventId, "")!!
                    if (StringUtils.hasText(registrationId)) {
                        val device = Device(
                            registrationId,
                            PushProvider.FIREBASE,
                            "comcadmiumcdeventscribeAndroid"
                        )
                        io.getstream.result.call.f_2.h(
                            chatClient.b.r(device),
                            chatClient.k,
                            io.getstream.chat.android.client.b_2(device, 0)
                        ).execute().let { result1 ->
                            when (result1) {
                                is SuccessResult -> {
                                    Logger.debug()
                                }
                                else -> {
                                    Logger.debug()
                                }
                            }
                        }
                    }

                    Single.fromCallable(PollCallable(2))
                        .repeatWhen(RetryHandler(Ref.IntRef()))
                        .filter(ChatFilters.READY)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ChatInitConsumer(1),
                            ChatInitConsumer(2))

                    val eventTypes = arrayOf(
                        IncomingMessageEvent::class,
                        ReadStateEvent::class,
                        ChannelChangeEvent::class,
                        UnreadCountEvent::class
                    )
                    val listener = ChatEventStateListener()
                    val eventClasses = eventTypes.map { it.java }.toTypedArray()
                    chatClient.w.b(
                        io.getstream.chat.android.client.utils.observable.e_2(
                            TypeFilter(eventClasses, 10),
                            listener
                        )
                    )
                }
                else -> {
                    Logger.debug()
                }
            }

        }
    }

    fun syncChatUser(context: Context, appUser: AppUser) {

        if (appUser.getChatUserId() != null && chatClient.r() != null) {
            val extraData = HashMap<String, Any>()
            extraData["team"] = "team-" + appUser.getAppEventID()
            val memberIds = listOf( appUser.getChatUserId(), chatClient.r()!!.id )
            chatClient.j(
                "messaging",
                "",
                NewChannelRequest(memberIds.map { MemberData(it) }, extraData)
            ).enqueue(ChatStartCallback(appUser, context))
        } else {
            appUser.getChatUserId()
            Objects.toString(chatClient.r())
            Logger.debug()
            if (chatClient.r() == null && EventScribeApplication.getChatToken() != null) {
                val conf = EventScribeApplication.getConference()
                val token = EventScribeApplication.getChatToken()
                connectUser(token, conf).enqueue(ChatStartCallback(context, appUser))
            }
        }
    }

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
