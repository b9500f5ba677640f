/*
 * Lets one class stand in for many unrelated single-method callbacks. Each instance stores an
 * integer kind and two untyped captured values, and every interface method casts first and second
 * to the types it expects. Where several callers share one interface method, such as create,
 * execute, onTextClick, the result callback, onComplete and the task continuation, kind picks the
 * branch. The handlers cover media3 extractor and listener events, datatransport event loading and
 * cleanup, Firebase component creation, push token and remote config task results, permission
 * prompts, and message list clicks and results. No state is shared between calls beyond the
 * captured pair, so each instance must be built with a kind and argument types that match the
 * interface it is handed to, or a cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector as AnalyticsCollector
import androidx.media3.exoplayer.analytics.AnalyticsListener as PlaybackAnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as PlaybackEventTime
import androidx.media3.exoplayer.analytics.MediaMetricsListener as PlaybackMetricsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.Events as PlaybackEvents
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.Format
import prefs.AppPreferences
import network.NetworkUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import configcache.ConfigCache
import configcache.ConfigFetcher
import app.configfiles.ConfigSnapshot
import com.google.firebase.inject.Deferred.DeferredHandler as ProviderHandler
import com.google.firebase.inject.Provider as ProviderSource
import com.google.firebase.components.ComponentFactory as InstanceFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Component as ComponentSpec
import io.getstream.result.extractCause
import androidx.media3.extractor.ExtractorsFactory as ExtractorFactory
import androidx.media3.extractor.Extractor as MediaExtractor
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedSection
import io.getstream.android.push.PushProvider
import io.getstream.chat.android.ui.common.feature.messages.list.MessageListController as y_2
import com.google.firebase.platforminfo.AutoValue_LibraryVersion as NamedVersion
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent
import androidx.media3.common.util.Consumer as ListenerConsumer
import androidx.media3.common.util.ListenerSet.Event as ListenerEvent
import androidx.media3.exoplayer.source.MediaLoadData as LoadData
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory as MediaSourceBuilder
import androidx.media3.exoplayer.source.MediaSourceEventListener as SourceEventListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory.UnknownSubtitlesExtractor as UnsupportedSubtitleExtractor
import messageholders.CustomMessageViewHolder
import messagelist.ListenerContainer
import messagelist.ListenerContainerImpl
import messagelist.MessageListItem
import messagelist.MessageViewHolder
import com.google.android.material.snackbar.Snackbar as ActionNotice
import noticeactions.NoticeActionListener
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as ForwardToSettingsHandler
import com.permissionx.guolindev.callback.RequestCallback as PermissionResultHandler
import com.permissionx.guolindev.request.ForwardScope as SettingsForwardScope
import persistence.DatabaseFunction
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Metadata as MetadataEntry
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as SqliteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent as StoredEvent
import io.getstream.android.push.PushDevice as DeviceRegistration
import io.getstream.android.push.FirebasePushDeviceGenerator as FirebaseTokenSource
import remote.RemoteRequests
import app.results.ResultCallback
import io.getstream.result.Result.Failure as CallFailure
import io.getstream.result.Result as CallResult
import io.getstream.result.Result.Success as CallSuccess
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher as SourceEventDispatcher
import androidx.media3.extractor.text.SubtitleExtractor as SubtitleTrackExtractor
import com.google.firebase.messaging.RequestDeduplicator as TaskRegistry
import textclick.TextClickHandler
import strings.StringBuilderUtils as Concatenator
import strings.StringBuilderUtils as Joiner
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader as EventUploader
import versioning.VersionExtractor
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor arguments are the only state: kind selects a branch in the multi-use methods,
 * and first and second are the values each branch casts back to concrete types. Methods that do
 * not look at kind assume their one fixed pair of types.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : ProviderHandler<Any?>, ExtractorFactory, ListenerConsumer<Any>, OnCompleteListener<Any?>, Continuation<Any?, Any?>,
    io.getstream.result.call.Call.Callback<Any>, ForwardToSettingsHandler, PermissionResultHandler, TextClickHandler,
    GuardedSection<Any?>, DatabaseFunction<Any, Any>, InstanceFactory<Any>, OnSuccessListener<Any?>, SuccessContinuation<Any?, Any?>,
    IterationFinishedEvent<Any>, ListenerEvent<Any> {
    /**
     * Builds the settings-prompt instance with kind 10, the view as first and the message text as
     * second, which is the pair onForwardToSettings casts back; the checker argument is not kept.
     */
    constructor(uiUtils: io.getstream.chat.android.ui.utils.PermissionChecker, view: View, text: String) : this(10, view, text)

    /**
     * Always returns a one-element array. If the factory's subtitle parser factory supports the
     * format, the element is an extractor that wraps a parser created for that format; otherwise
     * it is the extractor for unsupported subtitles, built from the same format.
     */
    override fun createExtractors(): Array<MediaExtractor> {
        val downloader = first as MediaSourceBuilder
        val uriRequest = second as Format

        return arrayOf(
            if (downloader.subtitleParserFactory.supportsFormat(uriRequest)) {
                SubtitleTrackExtractor(downloader.subtitleParserFactory.create(uriRequest), uriRequest)
            } else {
                UnsupportedSubtitleExtractor(uriRequest)
            }
        )
    }

    /**
     * Runs once per registered listener. Each receives the dispatcher's window index and media
     * period id along with the same captured load data, so all listeners see one identical
     * downstream format change.
     */
    override fun accept(t: Any) {
        val useCase = first as SourceEventDispatcher
        val offset = second as LoadData
        (t as SourceEventListener).onDownstreamFormatChanged(useCase.windowIndex, useCase.mediaPeriodId, offset)
    }

    /**
     * Runs with an open database. It first loads up to loadBatchSize events for the target
     * context's own priority, then tops the list up from the other priorities in enum order, then
     * attaches each event's metadata rows. For example, with a batch size of 10 and 7 events at
     * the own priority, the next other priority is asked for 3. The list returned can therefore
     * mix priorities.
     */
    override fun apply(t: Any): Any {
        val impl = first as SqliteEventStore
        val queryEvents = second as TransportTarget
        val readableDatabase = t as SQLiteDatabase
        val retrieveConfig = impl.config
        // get events for current priority
        val events = impl.loadEvents(
            readableDatabase,
            queryEvents,
            retrieveConfig.loadBatchSize
        )
        // fetch events for other priorities to meet batch size
        for (priority in Priority.values()) {
            // The target's own priority was loaded above, so the loop skips it and does not fetch
            // it twice.
            if (priority != queryEvents.priority) {
                // Recomputed on every pass because events grows with each addAll: 10 minus 7 asks
                // for 3, and if those 3 arrive the next pass gets 0.
                val neededEvents = retrieveConfig.loadBatchSize - events.size
                if (neededEvents > 0) {
                    events.addAll(
                        impl.loadEvents(
                            readableDatabase,
                            queryEvents.withPriority(priority),
                            neededEvents
                        )
                    )
                } else {
                    // Once the batch is full, the remaining priorities are not queried.
                    break
                }
            }
        }

        // fetch metadata
        val metadata: MutableMap<Long, MutableSet<MetadataEntry>> = HashMap()
        // Builds a clause such as event_id IN (4,9,12) from the ids of every loaded event; with no
        // events the parentheses enclose nothing.
        val eventIdsWhereStatement = StringBuilder("event_id IN (")
        for (i in events.indices) {
            eventIdsWhereStatement.append(events[i].id)
            // A comma goes between ids only, so none follows the last id.
            if (i < events.size - 1) {
                eventIdsWhereStatement.append(',')
            }
        }
        eventIdsWhereStatement.append(')')
        // The columns are listed as event_id, name, value, which is why the loop below reads
        // indexes 0, 1 and 2.
        val cursor = readableDatabase.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            eventIdsWhereStatement.toString(),
            null,
            null,
            null,
            null
        )

        // Metadata is grouped per event id so that one pass over the cursor serves every event,
        // whatever order the rows come back in.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var extensions = metadata[eventId]
                // The set for an id is created on that id's first row and reused for its later
                // rows.
                if (extensions == null) {
                    extensions = HashSet()
                    metadata[eventId] = extensions
                }
                extensions.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close()
        }
        // attach the fetched metadata to each event
        val listIterator = events.listIterator()
        // Each event with metadata is replaced in place by a rebuilt copy, so list order and size
        // stay the same. Events with no metadata rows are kept unchanged.
        while (listIterator.hasNext()) {
            val event = listIterator.next()
            val eventExtensionMetadata = metadata.get(event.id)
            if (eventExtensionMetadata == null) {
                continue
            }
            // The builder starts from the stored event, so the rebuilt event keeps its existing
            // fields and gains the metadata pairs.
            val eventExtensionsBuilder = event.event.toBuilder()
            for (metadata2get in eventExtensionMetadata) {
                eventExtensionsBuilder.addMetadata(metadata2get.key, metadata2get.value)
            }
            // The new persisted event keeps the original id and transport context; only its
            // payload event changes.
            listIterator.set(
                StoredEvent.create(
                    event.id,
                    event.transportContext,
                    eventExtensionsBuilder.build()
                )
            )
        }
        // The caller receives the list built above, with metadata already merged in.
        return events
    }

    /**
     * Shows a snackbar on the captured view with the captured message. Duration 0 is
     * Snackbar.LENGTH_LONG. The action label comes from the message composer's settings-button
     * string, and the action is handled by a NoticeActionListener built around this snackbar. The
     * scope and permission list passed in are not read.
     */
    override fun onForwardToSettings(permission: SettingsForwardScope, it: List<String>) {
        val view = first as View
        val message = second as String

        val snackBar = ActionNotice.make(view, message, 0)
        val actionListener = NoticeActionListener(snackBar, 1)
        snackBar.setAction(
            snackBar.context.getText(R.string.stream_ui_message_composer_permissions_setting_button),
            actionListener
        )
        // A default Snackbar callback is registered before show, so it is attached for the whole
        // time the bar is on screen.
        val callback = ActionNotice.Callback()
        snackBar.addCallback(callback)
        snackBar.show()
    }

    /**
     * Runs exactly one of the two captured no-argument functions: the first when every permission
     * was granted, the second otherwise. The two permission lists are not read.
     */
    override fun onResult(
        allGranted: Boolean,
        status: List<String>,
        requestIndex: List<String>,
    ) {
        val onAllPermissionsGranted = first as Function0<*>
        val onSomePermissionsDeclined = second as Function0<*>

        if (allGranted) {
            onAllPermissionsGranted.invoke()
        } else {
            onSomePermissionsDeclined.invoke()
        }
    }

    /**
     * With kind 21 it builds a library version entry named by first, with a value read from the
     * Context component; the VersionExtractor's own kind picks which value. With any other kind it
     * runs the wrapped component's factory inside a named trace section.
     */
    override fun create(
        b: ComponentContainer,
    ): Any {
        when (kind) {
            21 -> {
                val k = first as String
                val type = second as VersionExtractor
                val context = b.get(Context::class.java) as Context
                val string: String =
                    when (type.kind) {
                        19 -> {
                            // A missing applicationInfo yields an empty string and no exception.
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                        }

                        20 -> {
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            // ApplicationInfo.minSdkVersion exists only from API 24, so older
                            // devices and a missing applicationInfo both give an empty string.
                            if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString() else ""
                        }

                        21 -> {
                            val api = Build.VERSION.SDK_INT
                            // The first matching feature wins, checked in the order tv, watch,
                            // auto, embedded. Embedded is checked only on API 26 and later, and a
                            // device with none of these features gives an empty string.
                            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
                            else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
                            else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
                            else if (api >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
                            else ""
                        }

                        else -> {
                            // The installer name is null when no installer is recorded, which
                            // gives an empty string; otherwise the name passes through
                            // FirebaseCommonRegistrar.safeValue before use.
                            val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                            if (installerPackageName != null) FirebaseCommonRegistrar.safeValue(installerPackageName) else ""
                        }
                    }
                // The name comes from first and the value from the branch above, which is empty in
                // every case where no value could be read.
                return NamedVersion(k, string)
            }

            else -> {
                val string = first as String
                val component = second as ComponentSpec<*>
                try {
                    // The section is named by first. endSection in finally pairs with this begin
                    // even when the factory throws, which keeps the platform's per-thread trace
                    // nesting balanced.
                    Trace.beginSection(string)
                    return component.factory.create(b)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Runs as a guarded critical section and always returns null. Kind 18 deletes the given
     * persisted events from the store's events table. Any other kind records a dropped-event count
     * for each log source in the map, all with the INVALID_PAYLOD reason.
     */
    override fun execute(): Any? {
        when (kind) {
            18 -> {
                val uploader = first as EventUploader
                val ids = second as Iterable<StoredEvent>
                val impl = uploader.eventStore as SqliteEventStore
                // An empty id list runs no statement at all.
                if (ids.iterator().hasNext()) {
                    // The id list is formatted by SqliteEventStore.toIdList, and the statement is
                    // compiled and run on the store's own database.
                    val whereStatement = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(ids)
                    impl.getDb().compileStatement(whereStatement).execute()
                }
            }

            else -> {
                val uploader = first as EventUploader
                // Each key is cast to the log source String and each value to the Int count, which
                // is widened to long for the store.
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.clientHealthMetricsStore
                    (metricsStore as SqliteEventStore).recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        Reason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
            }
        }
        return null
    }

    /**
     * Called after listeners were notified of a batch of events. Each listener gets the player and
     * an Events object built from the batch's flag set and the collector's event times.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        val track = first as AnalyticsCollector
        val list = second as Player
        val analyticsListener = listener as PlaybackAnalyticsListener
        // Wraps the collected flags with the collector's stored event times before passing them to
        // the listener.
        val events = PlaybackEvents(flags, track.eventTimes)

        analyticsListener.onEvents(list, events)
    }

    /**
     * Every kind does the same thing: it takes the holder's current item as a MessageListItem and
     * passes its message to the container's message click listener. The clicked text itself is not
     * used.
     */
    override fun onTextClick(k: String) {
        when (kind) {
            12 -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder =
                    second as MessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
            13 -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder =
                    second as MessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
            // Kind 14 differs only in casting second to CustomMessageViewHolder; the call that
            // follows is the same.
            14 -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder = second as CustomMessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
            15 -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder =
                    second as MessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
            16 -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder =
                    second as MessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
            else -> {
                val viewHolder = first as ListenerContainer
                val viewModel: MessageViewHolder =
                    second as MessageViewHolder
                (viewHolder as ListenerContainerImpl).messageClickListener()
                    .onMessageClick((viewModel.currentItem() as MessageListItem).message)
            }
        }
    }

    /**
     * Fans one provider out to two handlers, always left first and then right. If left throws,
     * right is never called.
     */
    override fun handle(u: ProviderSource<Any?>) {
        val left = first as ProviderHandler<Any?>
        val right = second as ProviderHandler<Any?>
        left.handle(u)
        right.handle(u)
    }

    /**
     * Records a pending format update on the metrics listener when a load reports its track
     * format. Events with no media period id are skipped, since a session cannot be resolved
     * without one.
     */
    override fun invoke(listener: Any) {
        val eventTime = first as PlaybackEventTime
        val loadData = second as LoadData
        val metricsListener = listener as PlaybackMetricsListener
        val mediaPeriodId = eventTime.mediaPeriodId
        if (mediaPeriodId != null) {
            // A load that reaches this point without a track format throws NullPointerException
            // here.
            val format = loadData.trackFormat!!
            val sessionTracker = metricsListener.sessionManager
            // The session is looked up from the event's timeline and period, so the update is tied
            // to the playback session that owns the period.
            val sessionId = sessionTracker.getSessionForMediaPeriodId(eventTime.timeline, mediaPeriodId)
            // The update bundles the format, the selection reason and the session id.
            val update = PlaybackMetricsListener.PendingFormatUpdate(format, loadData.trackSelectionReason, sessionId)
            // track types 0 and 2 share the video slot, 1 is audio, 3 is text
            when (loadData.trackType) {
                0, 2 -> metricsListener.pendingVideoFormat = update
                1 -> metricsListener.pendingAudioFormat = update
                // Any other track type is ignored, and all three pending slots stay as they were.
                3 -> metricsListener.pendingTextFormat = update
            }
        }
    }

    /**
     * Kind 6 runs the captured function on success and only logs on failure. Kind 7 and the
     * default both pass the result to the captured callback first and then, on failure, log it and
     * post an error event: kind 7 posts a message action error, and the default posts a
     * mark-unread error or disables marking read on success.
     */
    override fun onResult(result: CallResult<Any>) {
        when (kind) {
            6 -> {
                val losChannelState = first as Function0<*>
                val viewModel = second as y_2

                when (result) {
                    is CallSuccess -> losChannelState.invoke()
                    is CallFailure -> {
                        val taggedLog = viewModel.logger
                        val validator = taggedLog.validator
                        val tag = taggedLog.tag
                        val priority = io.getstream.log.Priority.ERROR
                        // The check comes before the message is built, so a disabled ERROR level
                        // for this tag costs no string concatenation.
                        if (validator.isLoggable(priority, tag)) {
                            val logger = taggedLog.logger
                            val error = result.value
                            logger.log(
                                priority,
                                tag,
                                "Could not load newest messages. Message: " + error.message +
                                    ". Cause: " + error.extractCause(),
                                null
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                val handleResult = first as ResultCallback
                val viewModel = second as y_2

                // The callback sees every result, success or failure, before the failure is logged
                // and posted.
                handleResult.onResult(result)
                if (result is CallFailure) {
                    val error = result.value
                    val message = error.message
                    val taggedLog = viewModel.logger
                    val validator = taggedLog.validator
                    val tag = taggedLog.tag
                    val priority = io.getstream.log.Priority.ERROR
                    if (validator.isLoggable(priority, tag)) {
                        taggedLog.logger.log(priority, tag, message, null)
                    }
                    // Setting the value publishes the failure to whoever observes the controller's
                    // error events.
                    viewModel.errorEvents.value = y_2.ErrorEvent.MessageActionError(error)
                }
            }

            else -> {
                val handleResult = first as (CallResult<Any>) -> Unit
                val viewModel = second as y_2

                handleResult.invoke(result)
                if (result is CallFailure) {
                    val error = result.value
                    val message = error.message
                    val taggedLog = viewModel.logger
                    val validator = taggedLog.validator
                    val tag = taggedLog.tag
                    val priority = io.getstream.log.Priority.ERROR
                    if (validator.isLoggable(priority, tag)) {
                        taggedLog.logger.log(priority, tag, message, null)
                    }
                    viewModel.errorEvents.value = y_2.ErrorEvent.MarkUnreadError(error)
                } else {
                    // A successful result switches marking read off on the controller.
                    viewModel.isMarkReadEnabled = false
                }
            }
        }

    }

    /**
     * Kind 3 finishes the service's work for the intent once the task completes, whether it
     * succeeded or failed. Any other kind handles a Firebase token task: on success it logs and
     * hands a push device to the captured function; on failure it only logs, and the function is
     * not called.
     */
    override fun onComplete(task: Task<Any?>) {

        when (kind) {
            3 -> {
                val instance = first as EnhancedIntentService
                val intent = second as Intent
                instance.finishTask(intent)
            }
            else -> {
                val pushProvider = first as FirebaseTokenSource
                val logger = pushProvider.logger
                val onToken = second as (DeviceRegistration) -> Unit

                if (task.isSuccessful) {
                    val validator = logger.validator
                    val tag = logger.tag
                    val priority = io.getstream.log.Priority.INFO
                    if (validator.isLoggable(priority, tag)) {
                        logger.logger.log(priority, tag, "Firebase returned token successfully", null)
                    }
                    // A successful task is expected to carry the token as a String. The device is
                    // built with the FIREBASE provider and the generator's provider name.
                    val token = task.result as String
                    onToken.invoke(DeviceRegistration(token, PushProvider.FIREBASE, pushProvider.providerName))
                } else {
                    val validator = logger.validator
                    val tag = logger.tag
                    val priority = io.getstream.log.Priority.INFO
                    if (validator.isLoggable(priority, tag)) {
                        logger.logger.log(priority, tag, "Error: Firebase didn't returned token", null)
                    }
                }
            }
        }
    }

    /**
     * Receives a push registration id and reports it to the conference app's server, with the
     * event, client and account ids from the conference's account as query values. The id is saved
     * locally only when the device is connected and the send reports success, so a failed send
     * leaves the stored id as it was.
     */
    override fun onSuccess(instance: Any?) {
        val firebaseRegistrationService = first as FcmRegistrationService
        val conference = second as Conference
        val registrationId = instance as String
        val jobId = FcmRegistrationService.JOB_ID
        // The request string is assembled in two steps with the same utility, imported under two
        // alias names: concat builds the base part and join appends the client and account
        // parameters.
        val apiString: String = Joiner.join(
            Concatenator.concat(
                conference.getApp().getServerUrl(),
                "/app/notifications/DeviceInfoAndroid2013-03.asp?deviceId=",
                registrationId,
                "&EventID=",
                conference.getAccount().getAccountEventID()
            ),
            "&ClientID=",
            conference.getAccount().getAccountClientID(),
            "&AccountID=",
            conference.getAccount().getAccountID()
        )
        // Because && short-circuits, no request is made while offline.
        if (NetworkUtils.isConnected(firebaseRegistrationService) && RemoteRequests.send(apiString, "Brackendale")) {
            val edit = AppPreferences.get().edit()
            // The preference key ends with the service's event key, so each event keeps its own
            // registration id.
            edit.putString("gcmRegistrationId" + firebaseRegistrationService.eventKey, registrationId)
            edit.apply()
        }

    }

    /**
     * Replaces the cache's cached task with one already completed with the captured snapshot, and
     * returns another completed task holding the same snapshot; the incoming value is ignored. The
     * write is made under the cache's own monitor.
     */
    override fun then(ignored: Any?): Task<Any?> {
        val impl = first as ConfigCache
        val entry = second as ConfigSnapshot

        synchronized(impl) {
            impl.cachedTask = Tasks.forResult(entry)
        }

        return Tasks.forResult<Any?>(entry)
    }

    /**
     * Kind 4 removes the captured key from the request registry and returns the task unchanged.
     * Any other kind records the outcome of a remote config fetch in the fetch metadata, then also
     * returns the task unchanged, so the next step in the chain still sees the original result or
     * failure.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                removeCachedEntry(task)
                return task
            }

            else -> {
                val remoteConfig = first as ConfigFetcher
                val fetchedTime = second as Date

                if (task.isSuccessful) {
                    val fetchMetadata = remoteConfig.fetchMetadata
                    // The status and the fetch time are written together under the metadata lock,
                    // so a reader holding that lock sees both values from the same fetch.
                    synchronized(fetchMetadata.lock) {
                        fetchMetadata.preferences
                            .edit()
                            .putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchedTime.time)
                            .apply()
                    }
                } else {
                    // A failed task that carries no exception records nothing.
                    val exception = task.exception
                    if (exception != null) {
                        // Throttled fetches are recorded apart from other failures.
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            remoteConfig.fetchMetadata.recordFetchThrottled()
                        } else {
                            remoteConfig.fetchMetadata.recordFetchFailure()
                        }
                    }
                }
                return task
            }
        }

    }

    /**
     * Drops the pending request entry for the captured key while holding the registry's monitor.
     * Removing a key that is absent does nothing.
     */
    private fun removeCachedEntry(task: Task<Any?>): Any {
        val cache = first as TaskRegistry
        val key = second as String

        synchronized(cache) { (cache.getTokenRequests as MutableMap<String, *>).remove(key) }
        return task
    }
}

/** The logger that a tagged logger writes through. */
private val io.getstream.log.TaggedLogger.logger: io.getstream.log.StreamLogger
    get() = delegate
