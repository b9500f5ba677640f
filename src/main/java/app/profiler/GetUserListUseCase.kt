/*
 * Wraps one untyped value, userRepository, and each method casts it to the type that method needs,
 * so a method works only on an instance built from a matching constructor and otherwise throws
 * ClassCastException. Around an AsyncListDiffer diff runnable, the three diff methods read its
 * captured old and new lists and defer to the differ's item callback. Around a conference nav
 * item, perform opens that conference. Around an RxJava OnSubscribe passed to create, subscribe
 * runs it and withOperator lifts it. Built with no arguments, it owns a profiler handler thread,
 * and the log methods post OkHttp response data to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profiler

import actions.ActivityAction
import events.EventLauncher
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.lang.Runnable as c2_2
import androidx.fragment.app.FragmentActivity
import com.localebro.okhttpprofiler.transfer.LogDataTransfer.LogBodyHandler as k_2
import org.greenrobot.eventbus.EventBus
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.localebro.okhttpprofiler.transfer.MessageType
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.AsyncListDiffer
import rx.functions.Action1
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatBaseImpl as ContentInfoBase
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatApi25Impl as ContentInfoApi25
import java.io.EOFException
import events.AppEventIdEvent as EventSelectedMessage
import rx.observers.SafeSubscriber
import okhttp3.Response
import io.reactivex.rxjava3.core.Single
import rx.plugins.RxJavaHooks as ErrorHooks
import rx.plugins.RxJavaPlugins as PluginRegistry
import rx.Observable
import app.ui.util.hasPendingSyncWork
import rx.Subscriber as RxSubscriber
import rx.Subscription
import rx.exceptions.OnErrorFailedException
import app.nav.ConferenceNavItem as ConferenceSelection
import media.MediaDataSource as DataRepository
import rx.subscriptions.Subscriptions
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import rx.internal.operators.OnSubscribeLift

class GetUserListUseCase : ActivityAction {
    /**
     * Set once by whichever constructor ran; every method reads it through a cast.
     */
    @JvmField
    val userRepository: Any?

    constructor(userRepository: Any?) {
        this.userRepository = userRepository
    }

    /**
     * Two non-null items go to the item callback. If exactly one is null, it returns
     * false. Two nulls count as the same item.
     */
    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // The runnable's captured fields are read by reflection on every call, through the e, f
        // and j extensions below.
        val differ = userRepository as c2_2
        val oldItem = differ.e[oldPosition]
        val newItem = differ.f[newPosition]
        if (oldItem != null && newItem != null) {
            // Example: old list [a, null] and new list [b, null] at positions (1, 1) skip both
            // branches and return true, while at (0, 0) the callback decides for a and b.
            return ((differ.j as ListDiffer).config.diffCallback as ItemCallback).areItemsTheSame(oldItem, newItem)
        }
        if (oldItem != null || newItem != null) {
            return false
        }
        return true
    }

    override fun perform(activity: FragmentActivity) {
        val conference = (userRepository as ConferenceSelection).conference
        // While leads are being pushed, only a wait popup is shown
        if (hasPendingSyncWork(activity)) {
            val intent = PopupActivity.createIntent(
                activity, activity.getString(R.string.please_wait),
                activity.getString(R.string.lead_pushing_alert_msg)
            )
            intent.addFlags(268435456)
            activity.startActivity(intent)
            return
        }
        // The event id is handled and posted on the EventBus before the conference itself is
        // opened.
        EventLauncher.handleEventId(activity.applicationContext, conference.eventId)
        EventBus.getDefault().post(EventSelectedMessage(conference.eventId))
        EventLauncher.handleConference(activity.applicationContext, conference)
    }

    /**
     * Like areItemsTheSame, a single null here returns false.
     */
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val differ = userRepository as c2_2
        val oldItem = differ.e[oldPosition]
        val newItem = differ.f[newPosition]
        if (oldItem != null && newItem != null) {
            return ((differ.j as ListDiffer).config.diffCallback as ItemCallback).areContentsTheSame(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
        val differ = userRepository as c2_2
        val oldItem = differ.e[oldPosition]
        val newItem = differ.f[newPosition]
        if (oldItem == null || newItem == null) {
            // Both positions must hold non-null items, because a null on either side throws
            // AssertionError and no payload is returned.
            throw AssertionError()
        }
        return ((differ.j as ListDiffer).config.diffCallback as ItemCallback).getChangePayload(oldItem, newItem)
    }

    // Values longer than 4000 characters are sent in parts
    fun logChunked(id: String?, type: MessageType, value: String) {
        val length = value.length
        val length1 = value.length
        if (length1 > 4000) {
            // Example: 9000 characters give parts 2 and the chunks [0,4000), [4000,8000) and
            // [8000,9000), each sent with partsCount 2. Exactly 4000 characters skip this branch
            // and go out whole with 0.
            val parts = length / 4000
            for (i in 0..parts) {
                val start = i * 4000
                var end = start + 4000
                if (end > length) {
                    end = length
                }
                sendLog(id, type, value.substring(start, end), parts)
            }
            return
        }
        sendLog(id, type, value, 0)
    }

    /** One page of the user list from the user repository (an instance built from one). */
    @Suppress("UNCHECKED_CAST")
    fun getUsers(page: Int): Single<Any> {
        return ((userRepository as com.google.firebase.sessions.settings.a_2).c as UserRemoteDataSource).getUsers(page.toString()) as Single<Any>
    }

    fun withOperator(operator: Operator?): GetUserListUseCase {
        // The result wraps an OnSubscribeLift of this instance's OnSubscribe, so subscribing to it
        // passes each subscriber through the operator before the source is called.
        return create(OnSubscribeLift(userRepository as SubscribeFunction?, operator))
    }

    /** withOperator under the name of the Observable call that its callers use. */
    fun lift(operator: Operator?): GetUserListUseCase = withOperator(operator)

    fun sendLog(id: String?, type: MessageType, value: String?, partsCount: Int) {
        val handler: Handler = userRepository as k_2
        val message = handler.obtainMessage()
        // Example: id "7" with RESPONSE_BODY gives the tag OKPRFL_7_RESPONSE_BODY. The companion's
        // log builds the same tag.
        val tag = "OKPRFL_" + id + "_" + type.name
        val bundle = Bundle()
        bundle.putString("TAG", tag)
        bundle.putString("VALUE", value)
        bundle.putInt("PARTS_COUNT", partsCount)
        message.data = bundle
        // The message is handled on the thread of the handler's looper, which for the no-argument
        // constructor is the OkHttpProfiler thread.
        handler.sendMessage(message)
    }

    @Throws(EOFException::class)
    fun logResponse(id: String?, response: Response) {
        // peekBody copies at most 10485760 bytes without consuming the response body, so the real
        // reader of the response still gets it.
        val body = response.peekBody(10485760L)
        logChunked(id, MessageType.RESPONSE_BODY, body.string())
        val headers = response.headers
        // The order is body chunks, then the status code, then one message per header name.
        // names() lists each name once and headers[name] gives its last value.
        sendLog(id, MessageType.RESPONSE_STATUS, response.code.toString(), 0)
        for (name in headers.names()) {
            sendLog(id, MessageType.RESPONSE_HEADER, name + ':' + headers[name], 0)
        }
    }

    fun subscribe(subscriber: Subscriber?): Subscription {
        var target: Subscriber = subscriber ?: throw IllegalArgumentException("subscriber can not be null")
        if ((userRepository as SubscribeFunction?) == null) {
            throw IllegalStateException("onSubscribe function can not be null.")
        }
        // onStart runs on the caller's own subscriber before it is wrapped in a SafeSubscriber,
        // and one that is already a SafeSubscriber is kept as it is.
        target.onStart()
        if (target !is GuardedSubscriber) {
            target = GuardedSubscriber(target)
        }
        try {
            val action: Action = userRepository as SubscribeFunction
            PluginRegistry.getInstance().getObservableExecutionHook()
            action.call(target)
            PluginRegistry.getInstance().getObservableExecutionHook()
            // On success the wrapped subscriber itself serves as the returned Subscription.
            return target
        } catch (e: Throwable) {
            // Fatal errors are rethrown at once. Other errors go to the subscriber's onError, or
            // to the global hook if the subscriber has already unsubscribed.
            rx.exceptions.Exceptions.throwIfFatal(e)
            if (target.isUnsubscribed) {
                ErrorHooks.onError(ErrorHooks.onObservableError(e))
            } else {
                try {
                    target.onError(ErrorHooks.onObservableError(e))
                } catch (e1: Throwable) {
                    rx.exceptions.Exceptions.throwIfFatal(e1)
                    val e2 = OnErrorFailedException(
                        "Error occurred attempting to subscribe [" + e.message +
                            "] and then again while trying to pass to onError.", e1
                    )
                    ErrorHooks.onObservableError(e2)
                    // When onError itself throws, both errors go into one OnErrorFailedException,
                    // which is thrown to the caller, and no Subscription is returned.
                    throw e2
                }
            }
            return Subscriptions.unsubscribed()
        }
    }

    constructor(repository: DataRepository) {
        userRepository = repository
    }

    constructor(repository: com.google.firebase.sessions.settings.a_2) {
        userRepository = repository
    }

    constructor(userRepository: com.google.firebase.sessions.settings.a_2, flag: Boolean) {
        this.userRepository = userRepository
    }

    constructor(mutableState: io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2) {
        userRepository = mutableState
    }

    constructor() {
        val thread = HandlerThread("OkHttpProfiler", 10)
        // The thread is started before its looper is taken for the handler, so sendLog messages
        // then run on this thread.
        thread.start()
        userRepository = k_2(thread.looper)
    }

    // Picks the implementation by SDK level
    constructor(uri: Uri, description: ClipDescription, extraUri: Uri?) {
        userRepository = if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(uri, description, extraUri)
        } else {
            ContentInfoBase(uri, description, extraUri)
        }
    }

    companion object {
        @JvmStatic
        fun log(id: String?, type: MessageType, value: String?) {
            val tag = "OKPRFL_" + id + "_" + type.name
            // A null value is dropped. Otherwise the value goes straight to Log.v, with no
            // chunking and no handler.
            if (value != null) {
                Log.v(tag, value)
            }
        }

        @JvmStatic
        fun create(source: SubscribeFunction?): GetUserListUseCase {
            PluginRegistry.getInstance().getObservableExecutionHook()
            // The source may be null here, and then subscribe on the result throws
            // IllegalStateException.
            return GetUserListUseCase(source)
        }
    }
}

// The library types under the names this class uses.
private typealias ItemCallback = DiffUtil.ItemCallback<Any>
private typealias ListDiffer = AsyncListDiffer<*>
private typealias Action = Action1<RxSubscriber<in Any?>>
private typealias GuardedSubscriber = SafeSubscriber<Any?>
private typealias Operator = Observable.Operator<Any?, Any?>
private typealias SubscribeFunction = Observable.OnSubscribe<Any?>
private typealias Subscriber = RxSubscriber<Any?>

/** AsyncListDiffer's configuration (package-private in the library). */
private val ListDiffer.config get() = mConfig

// AsyncListDiffer's diff runnable is an anonymous class that no code can name: its captured old
// list, new list and differ are read by their field names.
private val c2_2.e: List<*> get() = captured("val\$oldList") as List<*>
private val c2_2.f: List<*> get() = captured("val\$newList") as List<*>
private val c2_2.j: Any? get() = captured("this\$0")

/**
 * Looks the field up on the runnable's runtime class and makes it accessible. A runnable without a
 * field of that name throws NoSuchFieldException.
 */
private fun c2_2.captured(name: String): Any? =
    javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)
