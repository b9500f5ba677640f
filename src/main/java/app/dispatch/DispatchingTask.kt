/*
 * Runs one of many unrelated deferred actions, picked by an integer kind, against a single target
 * object fixed at construction. Each call to invoke casts target to the type its kind expects, so
 * pairing a kind with a target of another type throws ClassCastException. Some branches return a
 * value at once, such as a Paint, a decode result or an id. Others build Rx streams whose work
 * starts only on subscription, and the rest act on views or state and return Unit. The task keeps
 * no state of its own between calls, so invoking it again repeats the chosen branch's work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.graphics.Bitmap
import android.graphics.Movie
import android.graphics.Paint
import android.provider.Settings
import android.text.format.DateFormat
import android.webkit.WebResourceError
import android.widget.FrameLayout
import android.widget.ProgressBar
import audio.AudioRecordingItemView
import coil.util.isHardware
import builders.ConfigBlock
import cids.CidParser
import clientstate.ClientState
import coil.transform.PixelOpacity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presentations.PresentationTask as PresentationsTask
import com.velnevio.mydefaultpname.presentations.QueryParams
import app.velrivik.LeadRepository as EventRepository
import data.FragmentAction
import data.LeadListFunction
import data.LeadSyncFunction
import data.MenuZipper
import data.RepositoryCallable
import data.RepositoryFunction
import dates.DateFormatter
import android.app.Dialog as PopupDialog
import editreactionsdrawer.EditReactionsBubbleDrawer
import fsmbuilder.StateMachineBuilder
import coil.drawable.MovieDrawable as GifMovieDrawable
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.channels.actions.internal.ChannelActionsDialogFragment
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.CreatePollDialogFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView
import io.getstream.log.Priority
import io.reactivex.rxjava3.core.Single
import kotlin.time.AbstractLongTimeSource
import lazynames.LazyName
import app.leads.api.LeadApi as LeadsRemoteDataSource
import leads.LeadListViewModel as LeadsViewModel
import listitems.MessageItem
import listmode.ThreadMode
import local.EventQueryCallable
import querylogic.ChannelsLogic
import querystate.QueryChannelsConfig
import reflection.MemberNames
import requests.PendingRequest
import app.rx.CompletableFactory as RxUtils
import screens.LauncherFragment
import okio.buffer
import strings.StringBuilderUtils
import app.dispatch3.ValueHolder
import app.dispatch.HomeScreenGridLoader as ApiRequester
import viewreactionsdrawer.ViewReactionsBubbleDrawer

// kind selects which deferred action invoke() runs against target.
class DispatchingTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int) : () -> Any? {
    /**
     * A branch that does not return inside the when reaches the shared return of Unit at the end,
     * so callers get either that branch's value or Unit.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 have their own branches. Any other value, negatives included, takes the
        // else branch, which returns the locale's best date pattern for a yy MM dd skeleton, for
        // example MM/dd/yy for US English.
        when (kind) {
            // The repository is cast to EventRepository before the call, so a repository of
            // another type throws ClassCastException.
            0 -> return ((target as LicenseViewModel).savedLicenseUseCase.repository as EventRepository).getSavedLicense()
            1 -> {
                val fragment = target as LauncherFragment
                // The launcher is launched only when content is non-null. A null launcher is
                // skipped by the safe call without an error.
                if (fragment.content != null) {
                    fragment.launcher?.launch(Unit)
                }
            }
            2 -> {
                val style = (target as ViewReactionsBubbleDrawer).style
                // Color and width must both be non-null, and a single missing value throws instead
                // of drawing a partial border. Paint flag 1 is the platform anti-alias flag, and
                // STROKE draws only the outline.
                if (style.bubbleBorderColorTheirs != null && style.bubbleBorderWidthTheirs != null) {
                    val paint = Paint(1)
                    paint.setColor(style.bubbleBorderColorTheirs!!)
                    paint.setStrokeWidth(style.bubbleBorderWidthTheirs!!)
                    paint.setStyle(Paint.Style.STROKE)
                    return paint
                } else throw IllegalStateException("You need to specify either bubbleBorderColorTheirs and bubbleBorderWidthTheirs to draw a border for another user reaction bubble")
            }
            // A fresh BitmapFactory.Options is the receiver of the decoder's decode extension, so
            // no options carry over between calls.
            3 -> return with(target as coil.decode.BitmapFactoryDecoder) { android.graphics.BitmapFactory.Options().decode() }
            4 -> {
                val decoder = target as coil.decode.GifDecoder
                val imageSource = decoder.source
                val options = decoder.options
                val bufferedSource = coil.decode.FrameDelayRewritingSource(imageSource.source()).buffer()
                // use closes the buffered source once the stream is read, even when decodeStream
                // throws. A null Movie means the data could not be decoded.
                val movie: Movie? = bufferedSource.use { Movie.decodeStream(bufferedSource.inputStream()) }
                // A movie with zero or negative width or height is treated the same as a failed
                // decode.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                // RGB_565 is picked only when the movie is opaque and options.allowRgb565 allows it. A
                // hardware config is replaced with ARGB_8888, and any other requested config
                // passes through unchanged.
                val config = if (movie.isOpaque && options.allowRgb565) Bitmap.Config.RGB_565
                    else if (options.config.isHardware) Bitmap.Config.ARGB_8888 else options.config
                val scale = options.scale
                val parameters = options.parameters
                val drawable = GifMovieDrawable(movie, config, scale)
                parameters.value<Any>("coil#repeat_count")
                drawable.repeatCount = -1
                parameters.value<Any>("coil#animation_start_callback")
                parameters.value<Any>("coil#animation_end_callback")
                parameters.value<Any>("coil#animated_transformation")
                drawable.animatedTransformation = null
                drawable.pixelOpacity = PixelOpacity.UNCHANGED
                drawable.isSoftwareScalingEnabled = false
                drawable.invalidateSelf()
                // The drawable is invalidated after its settings are applied so the next draw uses
                // them, and false is passed as the result's second argument.
                return coil.decode.DecodeResult(drawable, false)
            }
            5 -> {
                val repository = (target as LeadsViewModel).leadsUseCase.repository as EventRepository
                val eventID = EventScribeApplication.getAppInfo().eventID
                val clientID = EventScribeApplication.getAppInfo().clientID
                // Reads the platform ANDROID_ID setting through the application's content
                // resolver.
                val deviceGuid = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
                val offset = EventScribeApplication.getAccountDetails().leadJsonObject.leadOptions.offset
                val limit = EventScribeApplication.getAccountDetails().leadJsonObject.leadOptions.limit
                val completable = RxUtils.create()
                val leadsSource = repository.remoteSource
                // The three ids are forced non-null here, so a missing event id, client id or
                // device id throws NullPointerException before any request is built.
                val eventId = eventID!!
                val clientId = clientID!!
                val guid = deviceGuid!!
                val remoteSource = leadsSource as LeadsRemoteDataSource
                // The remote call runs only after the completable finishes. Because
                // onErrorResumeNext sits after the first two concatMap stages, an error from the
                // lead-list call or from either stage goes to LeadSyncFunction with flag 1. Errors
                // from the final RepositoryFunction stage still reach the subscriber.
                return completable.andThen(remoteSource.api.getLeadList(eventId, clientId, offset, limit, guid))
                    .concatMap(LeadListFunction(eventId, clientId, 0))
                    .concatMap(LeadSyncFunction(repository, eventId, clientId, 0))
                    .onErrorResumeNext(LeadSyncFunction(repository, eventId, clientId, 1))
                    .concatMap(RepositoryFunction(repository, 3))
            }
            6 -> {
                val style = (target as EditReactionsBubbleDrawer).style
                // Same rule as kind 2: both border values are required, or the call throws.
                if (style.bubbleBorderColorTheirs != null && style.bubbleBorderWidthTheirs != null) {
                    val paint = Paint(1)
                    paint.setColor(style.bubbleBorderColorTheirs!!)
                    paint.setStrokeWidth(style.bubbleBorderWidthTheirs!!)
                    paint.setStyle(Paint.Style.STROKE)
                    return paint
                } else throw IllegalStateException("You need to specify either bubbleBorderColorTheirs and bubbleBorderWidthTheirs to draw a border for another user reaction bubble")
            }
            // Subtracting one element removes only its first occurrence. Names [id, extraData,
            // text] give [id, text], and a second extraData entry from an overloaded member would
            // remain.
            7 -> return (target as MemberNames).kClass.members.map { it.name } - "extraData"
            8 -> {
                // The menu JSON is a fixed literal wrapped in a Single, so it is never fetched.
                val menuJson = Single.just("{\n  \"imageUrl\": \"https://media.example/uploads/imageLibrary/1-NavMenuIcons\",\n  \"barImage\": \"navbar-StandardCharcoal.png\",\n  \"barColorRGBA\": \"255.0,0.0,0.0,0.9\",\n  \"loadImage\": true,\n  \"hsMenuBtns\": [\n    {\n      \"imageName\": \"100px-Back.png\",\n      \"heading\": \"Back\",\n      \"accessibilityLabel\": \"Back\",\n      \"action\": 1000\n    },\n    {\n      \"imageName\": \"menu-Message-100px.png\",\n      \"heading\": \"Check Wi-Fi\",\n      \"accessibilityLabel\": \"Check Wifi\",\n      \"webLink\": \"https://www.google.com/search?q=speed+test\",\n      \"action\": 1001\n    },\n    {\n      \"imageName\": \"100px-Stats.png\",\n      \"heading\": \"Stats\",\n      \"accessibilityLabel\": \"Statistics\",\n      \"action\": 121\n    },\n    {\n      \"imageName\": \"100px-Time.png\",\n      \"heading\": \"Time\",\n      \"accessibilityLabel\": \"Time\",\n      \"action\": 1002\n    },\n    {\n      \"imageName\": \"RequestInfo-100px.png\",\n      \"heading\": \"Instructions\",\n      \"accessibilityLabel\": \"Instructions\",\n      \"action\": 108\n    }\n  ]\n}")
                val eventID = EventScribeApplication.getAppInfo().eventID
                // The event id is passed without a null check, unlike in kind 5.
                val eventQuery = Single.fromCallable(EventQueryCallable(eventID, 0))
                val repositoryQuery = Single.fromCallable(RepositoryCallable(4))
                // zip waits for all three sources and hands their values to MenuZipper.COMBINER.
                // If any one fails, the zipped Single fails and the combiner is not called.
                return Single.zip(menuJson, eventQuery, repositoryQuery, MenuZipper.COMBINER)
            }
            // Kinds 9 to 11 add a fixed offset to a hash code. Int addition wraps on overflow
            // instead of throwing, and the result is returned as a boxed Int.
            9 -> return (target as Message).hashCode() - 593915678
            10 -> return (target as User).id.hashCode() + 2069068523
            11 -> return (target as PendingRequest).hashCode() + 356878952
            12 -> {
                val socket = target as io.getstream.chat.android.client.socket.e0_2
                val block = ConfigBlock(socket, 14)
                val builder = StateMachineBuilder()
                // The block is applied before initialState is read. If the block leaves no initial
                // state, the next line throws.
                block.invoke(builder)
                val initialState = builder.initialState
                    ?: throw IllegalStateException("Initial state must be set!")
                // The machine takes the builder's transitions and default handler as they stand
                // after the block ran.
                return io.getstream.chat.android.core.internal.fsm.a_2(initialState, builder.transitions, builder.defaultHandler)
            }
            13 -> {
                // Returns null when the client state holds no user.
                val user = ((target as io.getstream.chat.android.state.plugin.logic.internal.LogicRegistry).clientState as ClientState).user.value as User?
                return user?.id
            }
            14 -> {
                val channelsState = target as io.getstream.chat.android.state.plugin.state.querychannels.internal.b_2
                // When n is null, a new QueryChannelsConfig is built and its clientState is passed
                // on.
                val config = channelsState.n ?: QueryChannelsConfig()
                val channels = channelsState.f
                return ChannelsLogic(channels, config.clientState)
            }
            15 -> {
                val controller = target as io.getstream.chat.android.ui.common.feature.messages.list.y_2
                // Scans from the end for the last MessageItem. When none exists, messageId and
                // messageText are both null.
                val lastMessageItem = controller.k().a.lastOrNull { it is MessageItem } as? MessageItem
                val messageId: String? = lastMessageItem?.message()?.id
                val messageText: String? = lastMessageItem?.message()?.text
                val debugLogger = controller.i()
                // The debug text is built only when the logger accepts DEBUG for this tag.
                if (debugLogger.validator.isLoggable(Priority.DEBUG, debugLogger.tag)) {
                    debugLogger.logger.log(Priority.DEBUG, debugLogger.tag,
                        StringBuilderUtils.appendAll(StringBuilder("[markLastMessageRead] cid: ").append(controller.a)
                            .append(", msgId(").append(controller.n()).append("): "),
                            messageId, ", msgText: \"", messageText, "\""), null)
                }
                // n() picks whether R or Q is compared and then updated. A match is only logged: a
                // stored m1 with last message m1 is rejected, while m2 is stored and a request is
                // enqueued. Two nulls also match, so a list without messages is rejected while the
                // field is still null.
                if ((if (controller.n()) controller.R else controller.Q) == messageId) {
                    val verboseLogger = controller.i()
                    if (verboseLogger.validator.isLoggable(Priority.VERBOSE, verboseLogger.tag)) {
                        verboseLogger.logger.log(Priority.VERBOSE, verboseLogger.tag,
                            "[markLastMessageRead] cid: " + controller.a + "; rejected[" + controller.n() +
                                "] (already seen msgId): " + messageId, null)
                    }
                } else {
                    // The field is set before any request is enqueued, so a repeat call with the
                    // same id is rejected even while the first request is pending.
                    if (controller.n()) controller.R = messageId else controller.Q = messageId
                    if (controller.n()) {
                        // The cid is split into channel type and channel id.
                        val (channelType, channelId) = CidParser.toTypeAndId(controller.a)
                        val threadId = (controller.o.value as? ThreadMode)?.parentMessage?.id
                        // Without a ThreadMode or a parent message id no request is sent, although
                        // the field above was already updated.
                        if (threadId != null) {
                            controller.e.b.d(channelType, channelId, threadId).enqueue(
                                io.getstream.chat.android.ui.common.feature.messages.list.e_2(controller, threadId, 0))
                        }
                    } else {
                        val (channelType, channelId) = CidParser.toTypeAndId(controller.a)
                        // The channel id is passed to e_2 with flag 1, while the other branch
                        // passes the thread id with flag 0.
                        controller.e.H(channelType, channelId).enqueue(
                            io.getstream.chat.android.ui.common.feature.messages.list.e_2(controller, channelId, 1))
                    }
                }
            }
            16 -> {
                val channel = (target as ChannelActionsDialogFragment).e
                return io.getstream.chat.android.ui.feature.messages.list.internal.poll.j_2(channel.cid)
            }
            // Visibility 0 is View.VISIBLE.
            17 -> ((target as io.getstream.chat.android.ui.feature.gallery.overview.internal.b_2).M.n as ProgressBar)
                .setVisibility(0)
            18 -> return io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.i(
                FragmentAction(target as CreatePollDialogFragment, 4))
            19 -> {
                val context = (target as AudioRecordingAttachmentsGroupView).context
                // The new item view is created with the group view's context.
                return AudioRecordingItemView(context, io.getstream.chat.android.ui.feature.gallery.t_2(27))
            }
            20 -> ((target as MediaAttachmentView).H.e as FrameLayout).setVisibility(0)
            21 -> (target as PollView).e1.invoke()
            22 -> return (target as ValueHolder).value
            23 -> {
                val applicationContext = EventScribeApplication.instance.applicationContext
                // The requester and params are built now, but the Callable runs only when the
                // returned Single is subscribed, once for each subscriber.
                val requester = ApiRequester(applicationContext)
                val params = QueryParams()
                // An absent event id becomes the text null through toString instead of failing.
                params.add("appEventID", EventScribeApplication.getAppInfo().eventID.toString())
                params.add("gridType", "Brickwall")
                // The current event ID and a fixed grid type are added to every request built by
                // this branch.
                return Single.fromCallable(PresentationsTask(6, requester, params) as java.util.concurrent.Callable<Any>)
            }
            24 -> {
                val viewModel = (target as SearchResultListView).e
                // Nothing happens when e is null.
                if (viewModel != null) {
                    val searchState = viewModel.b
                    val stateData = searchState.c
                    // Any job held in h is cancelled before the state is read.
                    searchState.h?.cancel(null)
                    // A null from d() throws NullPointerException before the cast.
                    val state = stateData.d()!! as io.getstream.chat.android.ui.viewmodel.search.a_2
                    if (state.b && !state.d && !state.e) {
                        // Only when b is true and both d and e are false is a copied state passed
                        // to j and g() called. Otherwise the cancel above is the only effect.
                        stateData.j(io.getstream.chat.android.ui.viewmodel.search.a_2.a(state, false, null, true, 15))
                        searchState.g()
                    }
                }
            }
            // The error is appended through its toString.
            25 -> return "The load failed due to an unknown error: " + (target as WebResourceError)
            26 -> return (target as AbstractLongTimeSource).read()
            // The lazy value is computed on first access, and a value that is not a String throws
            // ClassCastException.
            27 -> return (target as LazyName).lazyValue.value as String
            28 -> ((target as androidx.media3.exoplayer.b_2).e as PopupDialog).dismiss()
            else -> return DateFormat.getBestDateTimePattern((target as DateFormatter).locale, "yy MM dd")
        }
        return Unit
    }
}
