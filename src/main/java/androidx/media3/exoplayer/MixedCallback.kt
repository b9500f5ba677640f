/*
 * Implements many unrelated callback interfaces in one class. Each method casts target to the type
 * it expects, and some methods also switch on kind to pick a branch. The roles cover media player
 * listener events, codec scoring, track info creation, Firebase messaging and Crashlytics task
 * callbacks, Stream chat results, reactions and logging, permission results, a session time label
 * and accessibility hooks for Material views. target and kind never change, so an instance serves
 * one role and must be called only through the matching interface, since any other method throws
 * ClassCastException at its cast. A kind value that a method does not list falls into that
 * method's else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package androidx.media3.exoplayer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.TrackGroup
import androidx.activity.result.ActivityResultCallback as StateListener
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy as NativeComponentHolder
import contract.ViewCallback
import com.google.firebase.inject.Provider as ComponentProvider
import com.google.firebase.inject.Deferred.DeferredHandler as NativeComponentListener
import app.delegate.SwitchingDelegate
import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener as ErrorListener
import io.getstream.android.push.permissions.NotificationPermissionStatus
import io.getstream.android.push.permissions.e_2
import io.getstream.chat.android.models.AppSettings
import io.getstream.chat.android.models.Message
import com.google.firebase.messaging.GmsRpc as c_2
import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2
import io.getstream.chat.android.ui.common.feature.messages.list.y_2
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView.OnReplyMessageClickListener as f1_2
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel.Event.ShowMessage as i0_2
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel as x0_2
import io.getstream.log.Priority
import io.getstream.result.call.Call.Callback as a_2
import io.getstream.result.extractCause
import java.io.IOException
import java.lang.reflect.Method
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import lead.LeadCallback
import io.getstream.chat.android.ui.feature.messages.list.MessageListView.MessageReactionHandler as MessageSender
import io.getstream.log.StreamLog as ChatLogger
import androidx.media3.common.text.CueGroup
import com.google.firebase.messaging.WakeLockHolder as IntentHandler
import com.google.firebase.messaging.TopicsSubscriber as RegistrationTask
import com.google.firebase.messaging.WithinAppServiceConnection.BindRequest as TaskHolder
import permission.PermissionCallback
import io.getstream.chat.android.ui.feature.messages.list.reactions.ReactionClickListener as ReactionListener
import result.ChannelHandle
import result.ClientError
import result.ClientState
import retrofit2.Converter
import state.MessageListState
import strings.StringBuilderUtils
import com.google.android.material.textfield.DropdownMenuEndIconDelegate as AccessibilityHolder
import app.ui3.StringProvider
import kotlin.text.Charsets

/** Shared callback; [kind] selects the branch taken by the methods that switch on it. */
class MixedCallback(
    val target: Any,
    val kind: Int,
) : AccessibilityViewCommand, StringProvider, PermissionCallback, ListenerSet.Event<Any>,
    NativeComponentListener<Any>, ReactionListener, Converter<Any, Any>, OnSuccessListener<Any>,
    Continuation<Any, Any?>, OnCompleteListener<Any>, StateListener<Any>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.ImageTrackInfo>, ViewCallback,
    a_2<Any>, f1_2, MessageSender, ErrorListener, com.google.android.datatransport.Transformer<Any, ByteArray> {

    /**
     * The activity is not stored. The flag becomes the target with kind 7, and call reads it as a
     * String.
     */
    constructor(activity: SessionBrowseByDateWithFilterActivity, flag: String) : this(flag, 7)

    /**
     * Example: a format with sampleMimeType video/avc and a video/avc candidate that passes both
     * support checks scores 1. A candidate whose type matches neither type scores 0 before any
     * support check runs.
     */
    fun getScore(value: Any): Int {
        val format = target as androidx.media3.common.Format
        val candidate = value as MediaCodecInfo
        val type = candidate.mimeType
        // Returns 1 only when the candidate type equals format.sampleMimeType or the resolved type and both
        // format checks pass. Otherwise it returns 0.
        if (type != format.sampleMimeType && type != MediaCodecUtil.getAlternativeCodecMimeType(format)) {
            return 0
        }
        if (candidate.isCodecProfileAndLevelSupported(format, false) && candidate.isFormatFunctionallySupported(format)) {
            return 1
        }
        return 0
    }

    override fun apply(value: Any): ByteArray {
        val logger = target as SwitchingDelegate
        val event = value as com.google.firebase.sessions.SessionEvent
        logger.javaClass
        // The bytes returned depend only on the encoded event; target is cast but does not feed
        // into the result.
        val encoded: String = com.google.firebase.sessions.SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + encoded)
        // The encoded event is logged at debug level and returned as UTF-8 bytes.
        val bytes = encoded.toByteArray(Charsets.UTF_8)
        return bytes
    }

    override fun create(index: Int, group: TrackGroup, support: IntArray): ImmutableList<DefaultTrackSelector.ImageTrackInfo> {
        val params = target as DefaultTrackSelector.Parameters
        // Every item shares the same index, group and params; only the track position and its
        // support entry differ.
        val builder = ImmutableList.builder<DefaultTrackSelector.ImageTrackInfo>()
        for (i in 0 until group.length) {
            // support is indexed per track, so it needs at least group.length entries. For example,
            // group.length = 3 makes items for tracks 0, 1 and 2.
            builder.add(DefaultTrackSelector.ImageTrackInfo(index, group, i, params, support[i]))
        }
        // The list keeps track order with one entry per track, so a group with no tracks gives an
        // empty list.
        return builder.build()
    }

    override fun onPermissionsResult(allGranted: Boolean, granted: ArrayList<String>, denied: ArrayList<String>) {
        // target must be a function that takes the combined permission map. It receives exactly
        // one call per result.
        val callback = target as (Map<String, Boolean>) -> Unit
        // LinkedHashMap keeps each list's order, and two empty lists hand the callback an empty
        // map.
        val map = LinkedHashMap<String, Boolean>()
        for (s in granted) {
            map[s] = true
        }
        val map1 = LinkedHashMap<String, Boolean>()
        for (s in denied) {
            map1[s] = false
        }
        // The denied entries are added last, so a permission in both lists ends up false. For
        // example, granted [A] and denied [A, B] gives {A=false, B=false}.
        callback(map + map1)
    }

    override fun call(value: Any): String? {
        // target holds the flag string from the secondary constructor; kind is not checked in this
        // method.
        val flag = target as String
        val data = value as PresentationData
        val zero = SessionBrowseByDateWithFilterActivity.DEFAULT_SELECTION
        var sessionHeaderStart = data.sessionHeaderStart
        // An empty header start falls back to sessionStart, then to start. sessionStart must be
        // non-null here, or requireNonNull throws.
        if (sessionHeaderStart == null || sessionHeaderStart.isEmpty()) {
            val sessionStart = data.sessionStart
            Objects.requireNonNull(sessionStart)
            // Example: an empty header with sessionStart "9:00" uses "9:00", while an empty header
            // with an empty sessionStart uses start.
            if (sessionStart!!.isEmpty() || data.sessionStart == null) {
                sessionHeaderStart = data.start
            } else {
                sessionHeaderStart = data.sessionStart
            }
        }
        var end = data.end
        // end falls back to sessionEnd only once. If sessionEnd is also empty or null, it is
        // passed to concat as it is.
        if (end == null || end.isEmpty()) {
            end = data.sessionEnd
        }
        // With flag "1" and equal unix starts, only the start is returned. Otherwise the result
        // reads like "9:00 - 10:00".
        if (flag == "1" && data.sessionStartUnix == data.startUNIX) {
            return sessionHeaderStart
        }
        return StringBuilderUtils.concat(sessionHeaderStart, " - ", end)
    }

    override fun convert(value: Any): Any? {
        // Delegates to the wrapped converter; value must be a ResponseBody, or the cast throws
        // before any conversion.
        return (target as Converter<okhttp3.ResponseBody, Any>).convert(value as okhttp3.ResponseBody)
    }

    override fun onActivityResult(value: Any) {
        val permissions = target as e_2
        val granted = value as Boolean
        val logger = permissions.a()
        val validator = logger.validator
        val priority = Priority.VERBOSE
        val tag = logger.tag
        // The log line is skipped when VERBOSE is not loggable for the tag, but the status update
        // always runs.
        if (validator.isLoggable(priority, tag)) {
            logger.delegate.log(priority, tag, "[registerPermissionCallback] completed: " + granted, null)
        }
        // permissions.b receives GRANTED for true and DENIED for false; no other status is
        // possible here.
        if (granted) {
            permissions.b(NotificationPermissionStatus.GRANTED)
        } else {
            permissions.b(NotificationPermissionStatus.DENIED)
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handle = target as BottomSheetDragHandleView
        val staticValue = BottomSheetDragHandleView.DEF_STYLE_RES
        // The handled result of the command is whatever expandOrCollapseBottomSheetIfPossible
        // returns.
        return handle.expandOrCollapseBottomSheetIfPossible()
    }

    override fun onMessageReaction(message: Message, reactionType: String) {
        val callback = target as LeadCallback
        // The message and reaction type are forwarded to the callback unchanged.
        callback.invoke(message, reactionType)
    }

    override fun onReactionClick(text: String) {
        val view = target as ViewReactionsView
        val listener = view.reactionClickListener
        // With no listener attached, the selection is dropped.
        if (listener != null) {
            listener.onReactionClick(text)
        }
    }

    override fun handle(provider: ComponentProvider<Any>) {
        val holder = target as NativeComponentHolder
        // 3 is Log.DEBUG. The component is set whether or not the message is logged.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // provider.get() is cast to CrashlyticsNativeComponent before it is stored in
        // availableNativeComponent.
        holder.availableNativeComponent.set(provider.get() as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent)
    }

    override fun invoke(value: Any) {
        // Kinds 0 and 2 both report media metadata, the given one or the player's. Kind 1 reports cues,
        // and any other kind metadata.
        when (kind) {
            0 -> {
                // Kind 0 reports the metadata object that was captured when this callback was
                // built.
                val metadata = target as MediaMetadata
                (value as Player.Listener).onMediaMetadataChanged(metadata)
            }
            1 -> {
                val priority = target as CueGroup
                (value as Player.Listener).onCues(priority)
            }
            2 -> {
                // Kind 2 reads mediaMetadata from the player at delivery time, so listeners get
                // the player's state at that moment.
                val wrapper = target as ExoPlayerImpl
                (value as Player.Listener).onMediaMetadataChanged(wrapper.mediaMetadata)
            }
            else -> {
                // Every kind other than 0, 1 and 2 is treated as a Metadata target.
                val parameters = target as Metadata
                (value as Player.Listener).onMetadata(parameters)
            }
        }
    }

    override fun onResult(result: ChannelHandle) {
        when (kind) {
            // Kind 23 stores the loaded AppSettings. On error it logs at ERROR, attaching a
            // throwable only when one is derived from the error.
            23 -> {
                val manager = target as f_2
                if (result is ClientState) {
                    // A ClientState result replaces manager.c. A result that is neither
                    // ClientState nor ClientError changes nothing.
                    manager.c = result.value as AppSettings
                } else if (result is ClientError) {
                    val error = result.value.extractCause()
                    val enabled = ChatLogger.isInstalled
                    val validator = ChatLogger.internalValidator
                    val priority = Priority.ERROR
                    if (error == null) {
                        if (validator.isLoggable(priority, "Chat:AppSettingManager")) {
                            ChatLogger.internalLogger.log(priority, "Chat:AppSettingManager", "[loadAppSettings] failed: " + result.value, null)
                        }
                    } else {
                        if (validator.isLoggable(priority, "Chat:AppSettingManager")) {
                            ChatLogger.internalLogger.log(priority, "Chat:AppSettingManager", "[loadAppSettings] failed: " + result.value, error)
                        }
                    }
                }
            }
            else -> {
                // Every kind except 23 takes this branch. The result is never inspected, so
                // success and failure both end loading.
                val controller = target as y_2
                val stateFlow = controller.x
                // Only the loading flag is reset; every other field keeps its current value.
                stateFlow.value = (stateFlow.value as MessageListState).copy(isLoadingMore = false)
            }
        }
    }

    override fun onReplyClick(message: Message): Boolean {
        val viewModel = target as x0_2
        val events = viewModel
        // Posts the message id and parent id as one event, then always reports the action as
        // handled.
        events.onEvent(i0_2(message.id, message.parentId))
        return true
    }

    /**
     * Kind 16 handles the intent, and 17 completes the task source with null. Any other kind
     * cancels the future without interrupting it. The task's outcome is ignored in every branch.
     */
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            16 -> com.google.firebase.messaging.WakeLockHolder.completeWakefulIntent(target as Intent)
            17 -> (target as TaskHolder).taskCompletionSource.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onSuccess(value: Any?) {
        val messaging = target as FirebaseMessaging
        val state = value as RegistrationTask
        // A sync is scheduled with no delay only when messaging.e.g() holds, work is pending and
        // no sync is running. The syncing flag is read under the state's lock.
        if (messaging.autoInit.isEnabled() && state.store.getNextTopicOperation() != null) {
            // The lock is held only for this read; the scheduling call below runs after the lock
            // is released.
            val syncing = synchronized(state) {
                state.syncScheduledOrRunning
            }
            if (!syncing) {
                // A delay of zero asks for an immediate sync. In every other case the method
                // returns without doing anything.
                state.syncWithDelaySecondsInternal(0L)
                return
            }
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Only the end icon's importance can change here; the text view itself is never modified.
        val holder = target as AccessibilityHolder
        val textView: TextView? = holder.autoCompleteTextView
        if (textView != null) {
            // A nonzero input type leaves the end icon's accessibility setting untouched, and so
            // does a missing text view.
            if (textView.inputType != 0) {
                return
            }
            val view: View = holder.endIconView
            // Touch exploration on gives 2 (IMPORTANT_FOR_ACCESSIBILITY_NO), and off gives 1
            // (YES). This runs only for a present text view whose inputType is 0.
            val mode = if (enabled) 2 else 1
            view.setImportantForAccessibility(mode)
        }
    }

    override fun then(task: Task<Any>): Any? {
        when (kind) {
            // getResult rethrows a failed task's IOException, and a null bundle counts as
            // SERVICE_NOT_AVAILABLE.
            15 -> {
                (target as c_2).javaClass
                // target is cast to c_2 but not otherwise used. A task that succeeds with a null
                // bundle still fails this continuation, so this branch never returns null.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // A registration_id wins over unregistered. The error field is checked only when
                // both are absent, and "RST" maps to INSTANCE_ID_RESET.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // With no id, no unregistered value and no error, the whole bundle is
                        // logged with a stack trace and the service is reported unavailable.
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                // The returned string is either the registration id or the unregistered value, and
                // it is never null.
                return string
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }
}
