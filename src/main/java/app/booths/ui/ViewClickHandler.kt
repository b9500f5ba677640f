/*
 * Routes clicks from several screens through one listener, picking the action by the integer kind
 * and casting target and argument to the types that kind expects, so each caller must pair a kind
 * with matching objects or the casts throw. Most kinds forward the tap: they push an item into an
 * adapter's subject, call a stored callback, or open a screen through Navigator or an intent. Kind
 * 10 carries the main logic, grading a task answer, saving the attempt, totaling points over the
 * current event's tasks, queueing a sync record and closing the screen. Kind 25 toggles the search
 * filter and keeps its state on the activity.
 */
package app.booths.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.attachments.AttachmentChecks
import app.attachments.AttachmentPreviewHolder
import app.attachments.AttachmentViewHolder
import app.channels.actions.ChannelInfoAction
import app.channels.actions.DeleteChannelAction
import app.channels.actions.LeaveChannelAction
import app.intents.IntentFactory
import app.intents.MessageListIntents
import app.links.LinkClickHandler
import logging.Logger
import app.snackbar.SnackbarMessage
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem
import app.messages.list.MessageListListeners
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItem
import app.navigation.Navigator
import app.popups.ActionPopup
import app.threads.ThreadListAdapter
import app.threads.ThreadViewHolder
import app.ui.SocialBadgeRenderer
import util.StringUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import app.chat.ChatListAdapter
import app.chat.ChatListModel
import app.chat.ChatListViewHolder
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.channels.actions.internal.ChannelActionsDialogFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView
import leads.LeadListAdapter
import contacts.ContactListAdapter
import java.sql.SQLException
import java.util.Random

/**
 * kind selects the branch in onClick; target and argument are untyped and are cast per branch, for
 * example kind 3 needs a LeadListAdapter and a Lead.
 */
class ViewClickHandler(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as BoothStaffFragment
                val item = argument as BoothStaffItem
                val bundle = Bundle()
                // The staff id and the booth travel in the bundle, and launching through the
                // fragment's staffLauncher sends any result back to that fragment.
                bundle.putInt("boothstaffid", item.id)
                bundle.putSerializable("booth", fragment.booth)
                fragment.staffLauncher.launch(
                    IntentFactory.createIntent(v.context, ActivityType.EXHIBITOR_STAFF, bundle),
                )
            }

            1 -> {
                // The chat model is read from the row's view tag, so the holder must have tagged
                // itemView with a ChatListModel before a tap; the adapter's subject then receives
                // it.
                val channelListItem = (target as ChatListViewHolder).itemView.tag as ChatListModel
                (argument as ChatListAdapter).channelListItems.onNext(channelListItem)
            }

            2 -> Navigator.openUrl(
                (target as SocialBadgeRenderer).activity as FragmentActivity,
                argument as String,
            )

            // Kinds 3 and 4 only emit the tapped lead or contact on the adapter's click subject;
            // its subscribers do the rest.
            3 -> (target as LeadListAdapter).clickSubject.onNext(argument as Lead)
            4 -> (target as ContactListAdapter).clickSubject.onNext(argument as AppUser)
            5 -> {
                // The wrapped action runs first, then the popup is dismissed with 1 on every tap.
                val popup = target as ActionPopup
                (argument as View.OnClickListener).onClick(v)
                popup.dismissWith(1)
            }

            6 -> {
                val preview = target as io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory.a_2
                val onClick = argument as ((Attachment) -> Unit)
                // Nothing is called when Q is null.
                preview.Q?.let(onClick)
            }

            7 ->
                (target as AttachmentPreviewHolder).onAttachmentRemoved.invoke(argument as Attachment)
            // Kinds 8 and 9 both hand the holder's attachment to the callback passed as target.
            8 ->
                (target as ((Attachment) -> Unit)).invoke((argument as AttachmentViewHolder).attachment)

            9 ->
                (target as ((Attachment) -> Unit)).invoke((argument as AttachmentViewHolder).attachment)

            10 -> (target as TaskDisplayActivity).takeIf {
                // With no radio button checked the id is -1, takeIf yields null, and the elvis
                // branch shows the message dialog built from labels 15 and 16.
                it.mgroup.checkedRadioButtonId != -1
            }?.also {
                // Ignore repeated taps within one second
                val realtime = SystemClock.elapsedRealtime()
                // mLastClickTime lives on the activity, so the one-second window spans all taps on
                // that screen; taps at 5000 and 5600 ms drop the second.
                if (realtime - it.mLastClickTime < 1000L) return
                it.mLastClickTime = SystemClock.elapsedRealtime()
                (argument as Button).setOnClickListener(null)
                // Together with the button's listener cleared just above, flag lets grading run at
                // most once per activity; a later tap that passes the timer does nothing.
                if (!it.flag) {
                    it.flag = true
                    (it.mgroup.findViewById<RadioButton>(it.mgroup.checkedRadioButtonId).text as String).also { choice ->
                        val existing = it.mtask.achievement
                        // A first attempt creates a fresh achievement tied to the task, with one
                        // attempt and a random id ending in a; later attempts reuse the stored
                        // one.
                        val update = if (existing == null) {
                            AchievementData().apply {
                                appClientID = it.mtask.appClientID
                                appEventID = it.mtask.appEventID
                                tid = it.mtask.id
                                atmpts = "1"
                                id = "${Random().nextInt()}a"
                            }
                        } else {
                            var attempts = 1
                            try {
                                // atmpts is stored as text: "2" becomes 3, and an unparsable value
                                // falls back to 1 after logging.
                                attempts = 1 + Integer.parseInt(existing.atmpts)
                            } catch (e: NumberFormatException) {
                                Logger.logError()
                            }
                            existing.atmpts = "$attempts"
                            existing
                        }
                        // Only a choice equal to the task's correct text sets status to "1"; a
                        // wrong choice leaves status as it was, stamps failedTime with elapsed
                        // realtime and posts a snackbar from labels 9 and 11.
                        if (choice == it.mtask.correct) {
                            update.status = "1"
                        } else {
                            it.mtask.failedTime = "${SystemClock.elapsedRealtime()}"
                            org.greenrobot.eventbus.EventBus.getDefault().post(
                                SnackbarMessage(
                                    3500L,
                                    "${it.strings.getLabel(9)}\n${it.strings.getLabel(11)}",
                                    "#fcfcfc",
                                    "#030303",
                                )
                            )
                            it.mTaskManager.update(it.mtask)
                        }
                        try {
                            // The achievement is written whether the answer is right or wrong, so
                            // the attempt count is kept; if the write throws SQLException, the
                            // task below is still updated.
                            it.mAchivManager.dao.createOrUpdate(update)
                        } catch (e: SQLException) {
                        }
                        it.mtask.achievement = update
                        it.mTaskManager.update(it.mtask)
                        // The points total is posted whenever status holds any value, which
                        // includes a status kept from an earlier correct attempt.
                        if (StringUtils.hasValue(update.status)) {
                            val q = QueryParams()
                            q.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)
                            // All tasks of the account's current event are loaded so that points
                            // of those whose achievement status is "1" can be summed.
                            val tasks = it.mTaskManager.query(q) as List<TaskData>
                            // Points are truncated to a whole number after each addition
                            var totalPoints = 0
                            for (task in tasks) {
                                if (task.achievement != null && "1" == task.achievement.status) {
                                    try {
                                        // For example, points "2.5" on two tasks give 2 and then
                                        // 4, not 5; a task whose points fail to convert is
                                        // skipped.
                                        totalPoints = (totalPoints + task.points.toDouble()).toInt()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                            // Label 10 has XXX replaced by the total, and its HTML is reduced to
                            // plain text for the snackbar.
                            org.greenrobot.eventbus.EventBus.getDefault().post(
                                SnackbarMessage(
                                    2500L,
                                    Html.fromHtml(it.strings.getLabel(10).replace("XXX", "$totalPoints")).toString(),
                                    "#fcfcfc",
                                    "#030303",
                                )
                            )
                        }
                        val details = EventScribeApplication.getAccountDetails()
                        val task = it.mtask
                        val data = SyncData()
                        data.dataId = "${task.id}"
                        data.dataType = "TaskData"
                        val list = ArrayList<Any?>()
                        list.add(details.accountID)
                        list.add(task.appEventID)
                        list.add(task.appClientID)
                        list.add(task.id)
                        list.add(choice)
                        list.add(
                            if (choice == task.correct) {
                                "1"
                            } else {
                                "0"
                            }
                        )
                        // The sync payload joins six fields with @@@: account, event, client, task
                        // id, the chosen text, then 1 or 0 for correctness, e.g.
                        // 5@@@2@@@3@@@7@@@Blue@@@1.
                        data.postData = TextUtils.join("@@@", list)
                        it.mSyncManager.add(data)
                        // Once the sync record is queued, the event is refreshed and the activity
                        // finishes, so this path runs once per graded answer.
                        Navigator.refreshEventById(it.applicationContext, it.conference2.getEventId())
                        it.finish()
                    }
                }
            } ?: android.support.v4.media.session.ViewHelper.showMessageDialog(
                target as TaskDisplayActivity,
                (target).strings.getLabel(15),
                (target).strings.getLabel(16),
            )

            11 -> (target as TaskDisplayActivity).startActivity(
                Intent(target, BoothDisplayActivity::class.java).apply {
                    // The booth is passed under the key boothData; putExtra accepts it only as a
                    // Serializable or Parcelable value.
                    putExtra("boothData", argument as BoothData)
                },
            )

            12 -> SnackbarNotificationPermissionHandler.a(
                target as SnackbarNotificationPermissionHandler,
                argument as Activity,
                v,
            )
            13 -> {
                val action = argument as io.getstream.chat.android.ui.feature.channels.actions.internal.e_2
                (target as ChannelActionsDialogFragment).apply {
                    // When f is null no channel action runs, but the dialog is still dismissed.
                    f?.apply {
                        val channelAction = action.c
                        // Info, leave and delete each go to a different listener; any other action
                        // type only dismisses.
                        if (channelAction is ChannelInfoAction) {
                            channelListView.h.a(channelAction.channel)
                        } else if (channelAction is LeaveChannelAction) {
                            channelListView.j.a(channelAction.channel)
                        } else if (channelAction is DeleteChannelAction) {
                            channelListView.simpleChannelListView.d1.deleteChannelListener
                                .onChannelClick(channelAction.channel)
                        }
                    }
                    dismiss()
                }
            }

            14 -> (target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a0_2).run {
                val item = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2
                // When c is false the count passed to t is d plus 1, otherwise d minus 1; with d =
                // 4 and c true it is 3.
                val voteCountDiff = if (!c) 1 else -1
                item.t(d + voteCountDiff, e)
                val icon = (item.N as io.getstream.chat.android.offline.repository.domain.message.internal.n_2).f as AppCompatImageView
                // The icon's enabled state flips on each tap, and then O is called with a.
                icon.isEnabled = !icon.isEnabled
                (item.O as ((Any?) -> Any?)).invoke(a)
            }

            15 -> {
                val groupView = target as AudioRecordingAttachmentsGroupView
                val attachment = argument as Attachment
                // Kinds 15 and 20 forward the attachment only when the view's listener field is
                // set.
                groupView.b?.onAttachmentClick(attachment)
            }

            16 -> {
                val label = target as String?
                (argument as FootnoteView).run {
                    // A null label means nothing toggles; otherwise editedLabel and editedInfo
                    // each switch between VISIBLE and GONE, so one tap shows or hides both when
                    // they start in the same state.
                    label?.also {
                        val editedLabel = b.editedLabel as TextView
                        val editedInfo = b.editedInfo as TextView
                        editedLabel.visibility =
                            if (editedLabel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        editedInfo.visibility =
                            if (editedInfo.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        editedInfo.invalidate()
                    }
                }
            }

            17 -> {
                val holder = target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.q_2
                val listener = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.b_2
                holder.Q?.let { listener.a(it) }
            }

            18 -> {
                val holder = target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.q_2
                val listener = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.o_2
                val attachment = holder.Q
                // The click is dropped only for a non-null attachment that shouldIgnoreClick
                // accepts; Q is then read again, so a null Q still calls nothing.
                if (attachment == null || !AttachmentChecks.shouldIgnoreClick(attachment)) {
                    holder.Q?.let { listener.a(it) }
                }
            }

            19 -> {
                val linkView = target as LinkAttachmentView
                val handler = argument as LinkClickHandler
                // Only a non-null c reaches the link listener held by the handler's view holder.
                linkView.c?.let { url ->
                    val viewHolder = handler.viewHolder as io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.c_2
                    (viewHolder.S as MessageListListeners).linkClickListener.onLinkClick(url)
                }
            }

            20 -> {
                val mediaView = target as MediaAttachmentView
                val attachment = argument as Attachment
                mediaView.y?.onAttachmentClick(attachment)
            }

            21 -> {
                val holder = target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.l0_2
                val listener = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.b_2
                holder.Q?.let { listener.a(it) }
            }

            22 -> {
                val holder = target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.l0_2
                val listener = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.o_2
                val attachment = holder.Q
                // Same rule as kind 18, applied to the l0_2 holder.
                if (attachment == null || !AttachmentChecks.shouldIgnoreClick(attachment)) {
                    holder.Q?.let { listener.a(it) }
                }
            }

            23 -> (target as io.getstream.chat.android.ui.feature.messages.list.internal.poll.f_2).N
                .invoke((argument as io.getstream.chat.android.ui.feature.messages.list.internal.poll.e_2).a)

            24 -> {
                val adapter = target as ThreadListAdapter
                val holder = argument as ThreadViewHolder
                // With no thread listener nothing opens; otherwise the fragment held by the
                // listener starts the message list for this thread's cid and message id.
                adapter.threadClickListener?.let { listener ->
                    val message = holder.message
                    val fragment = listener.a
                    fragment.startActivity(
                        MessageListIntents.create(fragment.requireContext(), message.cid, message.id, 8),
                    )
                }
            }

            25 -> (target as UniversalSearchActivity).run {
                // ready decides the direction and is flipped at the end: when true the filter
                // turns on, peopleFilter is set and results are refreshed; when false the filter
                // turns off, peopleFilter keeps its value and the background is hidden with
                // INVISIBLE, which keeps its layout space.
                if (ready) {
                    (argument as ImageView).setImageResource(R.drawable.ic_searchfilteroff)
                    filterActive = true
                    peopleFilter = true
                    updateSearch(searchResults)
                    findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.VISIBLE
                } else {
                    (argument as ImageView).setImageResource(R.drawable.ic_searchfilteron)
                    filterActive = false
                    findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.INVISIBLE
                }
                ready = !ready
            }

            // The tapped item's data must be a MessageItem; its message's user goes to the user
            // click listener.
            26 -> (target as MessageListListeners).userClickListener.onUserClick(
                ((argument as io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.b_2).data as MessageItem)
                    .message.user,
            )

            else -> {
                val optionsView = target as MessageOptionsView
                val item = argument as MessageOptionItem
                // With no handler set the tap does nothing; otherwise the option's action goes to
                // r's callback when r exists, and the dialog is dismissed either way.
                optionsView.c?.let { handler ->
                    val messageAction = item.messageAction
                    val dialogFragment = handler.dialogFragment
                    dialogFragment.r?.let { holder ->
                        (holder.c as io.getstream.chat.android.ui.feature.messages.list.n_2).invoke(messageAction)
                    }
                    dialogFragment.dismiss()
                }
            }
        }
    }
}
