/*
 * Serves as one View.OnClickListener for many unrelated screens. Each instance pairs a target c
 * with a kind b, and onClick switches on b, casts c to the type that kind expects and runs one
 * action. The actions post events to a message list view model, run stored callbacks, ask for
 * permissions through the clicked view's BaseActivity before a deferred check-in or scan step,
 * build web links for BrowserLauncher, or send a composer message. Nothing is kept between clicks
 * except what the targets hold, such as the send button's edited and replied messages, which kind
 * 23 clears.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.Spinner
import secondarymenu.AnalyticsTracker
import browser.BrowserLauncher
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerContext as ComposerConfig
import io.getstream.chat.android.ui.feature.messages.composer.content.MessageComposerContent as ComposerHolder
import dialogs.ImageViewDialog
import filters.FilterDialog
import io.getstream.chat.android.models.Message
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import listcontrollers.ListController
import app.menu.WifiMenuItem as ExternalLinkMenuButton
import menubuttons.GeneralMenuButton
import menubuttons.LiveStreamMenuButton
import app.menu.JanusMenuItem as MenuTileItem
import menubuttons.ScanMenuButton
import app.menu.VisitedMenuItem as WebLinkMenuButton
import prefs.AppPreferences
import network.NetworkUtils
import reactionviews.ReactionHolder
import util.StringUtils
import app.ui.MessageDisplayer as Toaster
import strings.StringBuilderUtils
import app.dispatch3.DeferredAction
import app.dispatch3.DeferredCheckInAction
import app.dispatch3.DeferredViewAction
import app.dispatch3.AnalyticsTracker as PosterLinkBuilder
import app.velrivik.LeadFilter as WebLink
import app.permission.PermissionAction
import com.velnevio.mydefaultpname.base.BaseConferenceActivity

/**
 * One click listener that dispatches on b; b selects the branch and fixes which type c must be
 * cast to, so a mismatched pair fails with ClassCastException on click, not at construction.
 */
class MixedClickListener(
    @JvmField val c: Any,
    @JvmField val b: Int
) : View.OnClickListener {

    /**
     * Composer holders always get b = 7, whose branch only casts c and performs no action.
     */
    constructor(
        c: ComposerHolder,
        config: ComposerConfig
        ) : this(c, 7)

    /**
     * Every kind reads c afresh on each click. The clicked view supplies the context for
     * activities, toasts and browsers, except where a branch uses the target's own context or
     * activity (the kind 10 toast, and kinds 11, 13 and 20).
     */
    override fun onClick(view: View) {
        when (b) {

            // Kind 0 sends HideUnreadLabel with true to the view model; kind 5 sends
            // BackButtonPressed to the same type of target.
            0 -> {
                val viewModel = c as io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
                viewModel.onEvent(io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel.Event.HideUnreadLabel(true))
            }
            // Kinds 1, 3, 4 and 24 all run a no-argument callback and drop its result; only kind 2
            // passes the clicked view to its callback.
            1 -> (c as Function0<*>).invoke()
            2 -> (c as Function1<View, *>).invoke(view)
            3 -> (c as Function0<*>).invoke()
            4 -> (c as Function0<*>).invoke()
            5 -> {
                val viewModel = c as io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
                viewModel.onEvent(io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel.Event.BackButtonPressed)
            }
            6 -> (c as ImageViewDialog).dismiss()
            7 -> c as ComposerHolder
            // Forwarding the click to the spinner opens its dropdown as if the spinner itself had
            // been tapped.
            8 -> (c as Spinner).performClick()
            9 -> {
                // Both contacts permissions are asked for together. The deferred action, built
                // from the button and the clicked view, is handed to runWithPermissions, and
                // view.context must be a BaseActivity or the cast throws.
                val button = c as GeneralMenuButton
                val action = DeferredAction(button, 20, view, false)
                (view.context as BaseActivity).runWithPermissions(
                    arrayOf("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"),
                    action
                )
            }
            10 -> {
                val button = c as GeneralMenuButton
                // When check-in is not allowed, only a fixed toast shows and no permission is
                // asked for; otherwise the rule comes from the presentation data read against the
                // conference config.
                if (button.presentation.presentationData.canCheckIn()) {
                    val activity = view.context as BaseActivity
                    val harvesterId = button.presentation.harvesterId
                    val presentationData = button.presentation.presentationData
                    val config = button.conference.config
                    // The rule is worked out before the camera request, so the action carries the
                    // rule as it stood at click time.
                    val checkInRule = presentationData.getCheckInRule(config)
                    val permissions = arrayOf("android.permission.CAMERA")
                    val action = com.nostra13.universalimageloader.core.e_2(activity, harvesterId, checkInRule)
                    activity.runWithPermissions(permissions, action)
                } else {
                    Toaster.show(button.context, "Attendee check in scan not allowed")
                }
            }
            11 -> {
                val context = (c as GeneralMenuButton).context
                val intent = Intent(context, FeedSearchActivity::class.java)
                // NEW_TASK lets startActivity work when the button's context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            12 -> {
                val button = c as GeneralMenuButton
                // Stays empty when neither a presentation nor poster data is set, and the empty
                // string is still passed to the browser launcher.
                var url = ""
                // Presentation data wins over poster data: when a presentation is set, the poster
                // is never looked at.
                val presentation = button.presentation
                if (presentation != null) {
                    val accountDetails = button.accountDetails
                    val scheduleData = button.scheduleData
                    val serverUrl = button.conference.app.serverUrl
                    val arsUrl = button.conference.config.arsUrl
                    url = io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
                        accountDetails, presentation, scheduleData, "0", serverUrl, arsUrl
                    ).e()
                } else {
                    val posterData = button.posterData
                    if (posterData != null) {
                        val accountDetails = button.accountDetails
                        val serverUrl = button.conference.app.serverUrl
                        val arsUrl = button.conference.config.arsUrl
                        // The builder is used only for its event fingerprint; the afp value comes
                        // from a separate call on the account details.
                        val linkBuilder = PosterLinkBuilder(accountDetails, posterData, serverUrl, arsUrl)
                        // A non-empty ARS address replaces the server prefix and fixed path, so
                        // the query string is appended straight to arsUrl; an empty one falls back
                        // to serverUrl plus the fixed path.
                        if (StringUtils.isNotEmpty(arsUrl)) {
                            // The configured ARS address takes the place of the server prefix
                            val format = "%s/app/ars/index.asp?efp=%s&afp=%s".replace("%s/app/ars/index.asp?", arsUrl)
                            // With arsUrl "A?", the format becomes "A?efp=%s&afp=%s", so the
                            // result is "A?efp=" + fingerprint + "&afp=" + account value. The "?"
                            // of the template is replaced too, so arsUrl must carry any separator
                            // it needs.
                            url = String.format(
                                format,
                                linkBuilder.getEventFingerprint(),
                                com.bumptech.glide.d_2.h(accountDetails)
                            )
                        } else {
                            // Here the three %s are filled in order with the server URL, the
                            // fingerprint and the account value.
                            url = String.format(
                                "%s/app/ars/index.asp?efp=%s&afp=%s",
                                serverUrl,
                                linkBuilder.getEventFingerprint(),
                                com.bumptech.glide.d_2.h(accountDetails)
                            )
                        }
                    }
                }
                // Kind 12 always opens the in-app browser, unlike kinds 14 and 18, which check
                // isExternalLink.
                BrowserLauncher.openInternal(view.context, url)
            }
            13 -> {
                val item = c as MenuTileItem
                // In this kind statsUrl is compared as a menu value, not opened; in kind 17 the
                // same field is the base of the link.
                val menuValue = item.statsUrl
                // Menu value "127" opens the LMS; every other value goes to the tracker.
                if (menuValue.equals("127")) {
                    // The LMS home opens only when a user id other than "-1" is stored and the
                    // network is available; otherwise the login screen opens.
                    if (!AppPreferences.getString("lmsUserId").equals("-1") && !NetworkUtils.isUnavailable()) {
                        // Both screens start from the item's activity, so no NEW_TASK flag is
                        // added here, unlike kind 11.
                        val intent = Intent(item.activity, LmsHomeActivity::class.java)
                        item.activity.startActivity(intent)
                    } else {
                        val intent = Intent(item.activity, LmsLoginActivity::class.java)
                        item.activity.startActivity(intent)
                    }
                } else {
                    // Every value other than "127" needs the tracker: !! throws
                    // NullPointerException when coupon is null.
                    item.coupon!!.onMenuItemSelected(menuValue)
                }
            }
            14 -> {
                val button = c as LiveStreamMenuButton
                // Without a secondary button or a live stream URL the click does nothing.
                if (button.secondaryMenuButton != null && button.presentation.urlLiveStream != null) {
                    // The live-stream URL goes through the link builder with the account details,
                    // and the builder's content text is what gets opened.
                    val url = WebLink(button.accountDetails, button.presentation.urlLiveStream).url
                    if (button.secondaryMenuButton.isExternalLink) {
                        BrowserLauncher.openExternal(view.context, url)
                    } else {
                        BrowserLauncher.openInternal(view.context, url)
                    }
                }
            }
            15 -> {
                val button = c as ScanMenuButton
                // Cast to a nullable type, so a null context skips the permission request silently
                // instead of throwing.
                val activity = view.context as BaseActivity?
                val permissions = arrayOf("android.permission.CAMERA")
                // Unlike kind 16, kind 15 reads no check-in data before the request; the deferred
                // action takes only the button and the clicked view.
                val action = DeferredViewAction(button, 21, view, false)
                activity?.runWithPermissions(permissions, action)
            }
            16 -> {
                val button = c as ScanMenuButton
                val activity = view.context as BaseActivity
                val presentation = button.presentation
                // Falls back to the conference-wide check-in rule when there is no presentation or
                // presentation data.
                val checkInRule = if (presentation != null && presentation.presentationData != null) {
                    button.presentation.presentationData.getCheckInRule(button.conference.config)
                } else {
                    button.conference.config.globalCheckInRule
                }
                // Kind 16 gives its check-in action the account id, where kind 10 gives the
                // presentation's harvester id.
                val accountID = button.accountDetails.accountID
                val permissions = arrayOf("android.permission.CAMERA")
                val action = DeferredCheckInAction(activity, 25, accountID, checkInRule)
                activity.runWithPermissions(permissions, action)
            }
            17 -> {
                val item = c as MenuTileItem
                // With a tracker the click is routed as menu "121"; the token URL below is built
                // only when the tracker is null.
                val tracker: AnalyticsTracker? = item.coupon
                if (tracker != null) {
                    tracker.onMenuItemSelected("121")
                } else {
                    val baseUrl = item.statsUrl
                    // The token is event id, lead account id and lead account key joined by "|",
                    // UTF-8 encoded and then Base64 encoded.
                    val bytes = (item.account.accountEventID + "|" +
                        item.account.leadJsonObject.getLeadAccount().getId() + "|" +
                        item.account.leadJsonObject.getLeadAccount().getKey()).toByteArray(Charsets.UTF_8)
                    // For event "E", lead id "42" and key "K", the joined text is "E|42|K". Any
                    // "+", "/" or "=" padding in the Base64 output becomes "%2B", "%2F" or "%3D"
                    // once URL-encoded.
                    val token = Base64.encodeToString(bytes, Base64.NO_WRAP)
                    // NO_WRAP keeps the output on one line, and it is percent-encoded before it
                    // goes into the URL.
                    val url = StringBuilderUtils.join(baseUrl, URLEncoder.encode(token.trim(), "UTF-8"))
                    val intent = WebviewActivity.newIntent(view.context, url, true, false)
                    view.context.startActivity(intent)
                }
            }
            18 -> {
                val button = c as WebLinkMenuButton
                val menuButton = button.menuButton
                // Role "7" and a missing or empty web link both lead to the fallback website chain
                // below.
                if (menuButton != null && StringUtils.isNotEmpty(menuButton.webLink) &&
                    "7" != button.account.role
                ) {
                    // Only the first non-null source among presenter, presentation, content item
                    // and poster data builds the link.
                    var link: String?
                    if (button.presenter != null) {
                        // Presenter, content item and the plain case pass webLink before their
                        // source, while presentation passes itself first. In each case the
                        // builder's content text becomes the link.
                        link = WebLink(button.account, menuButton.webLink, button.presenter!!).url
                    } else if (button.presentation != null) {
                        link = WebLink(button.account, button.presentation, menuButton.webLink).url
                    } else if (button.contentItem != null) {
                        link = WebLink(button.account, menuButton.webLink, button.contentItem).url
                    } else if (button.poster != null) {
                        // For posters the menu link is used directly, with no builder; only the
                        // placeholder is filled in.
                        link = menuButton.webLink
                        val posterHarvesterPID = button.poster.posterHarvesterPID
                        if (StringUtils.isNotEmpty(posterHarvesterPID)) {
                            // For harvester id "a b=", the encoder gives "a+b%3D", the "+" rewrite
                            // gives "a%20b%3D", and removing "%3D" leaves "a%20b".
                            try {
                                // URLEncoder turns spaces into "+", which is rewritten as "%20";
                                // encoded "=" and newline sequences are then removed.
                                link = link!!.replace(
                                    "@@@@HARVESTERID@@@@",
                                    URLEncoder.encode(posterHarvesterPID, "UTF-8").replace(Regex("\\+"), "%20")
                                        .replace(Regex("%3D"), "").replace(Regex("%0A"), "")
                                )
                            } catch (e: UnsupportedEncodingException) {
                                // On an encoding failure the link keeps the raw placeholder text.
                                e.printStackTrace()
                            }
                        } else {
                            // With no harvester id, the placeholder is removed so it never reaches
                            // the browser.
                            link = link!!.replace("@@@@HARVESTERID@@@@", "")
                        }
                    } else {
                        // With none of the four sources set, the link is built from the account
                        // and webLink alone.
                        link = WebLink(button.account, menuButton.webLink).url
                    }
                    val boothData = button.booth
                    // Booth data overrides whichever link was built above.
                    if (boothData != null) {
                        // Booth links are built from the raw webLink with the account id and key,
                        // so any link built above is discarded.
                        link = boothData.getBoothARSLinks(
                            menuButton.webLink,
                            button.account.accountID,
                            button.account.accountKey
                        )
                    }
                    // isExternalLink chooses between the external and the in-app browser for every
                    // source, booth links included.
                    if (menuButton.isExternalLink) {
                        BrowserLauncher.openExternal(view.context, link)
                    } else {
                        BrowserLauncher.openInternal(view.context, link)
                    }
                } else {
                    // menuButton may be null on this path, so its isExternalLink is never read and
                    // every fallback opens the external browser.
                    val boothData = button.booth
                    // Fallback order: booth company website, presenter's first then second
                    // website, poster presenter's first then second web address, otherwise a
                    // toast.
                    if (boothData != null && StringUtils.isNotEmpty(boothData.companyWebsite)) {
                        BrowserLauncher.openExternal(view.context, boothData.companyWebsite)
                    } else {
                        val presenter = button.presenter
                        if (presenter != null) {
                            if (StringUtils.isNotEmpty(presenter.socialWebsite)) {
                                BrowserLauncher.openExternal(view.context, presenter.socialWebsite)
                            } else if (StringUtils.isNotEmpty(presenter.socialWebsite2)) {
                                BrowserLauncher.openExternal(view.context, presenter.socialWebsite2)
                            } else {
                                // A presenter with neither site gets the person-specific message;
                                // every other dead end, with or without a poster presenter, gets
                                // the general one.
                                Toaster.show(
                                    view.context,
                                    view.context.getString(R.string.no_website_available_for_person)
                                )
                            }
                        } else {
                            val posterPresenterData = button.posterPresenter
                            if (posterPresenterData != null) {
                                if (StringUtils.isNotEmpty(posterPresenterData.web)) {
                                    BrowserLauncher.openExternal(view.context, posterPresenterData.web)
                                } else if (StringUtils.isNotEmpty(posterPresenterData.web2)) {
                                    BrowserLauncher.openExternal(view.context, posterPresenterData.web2)
                                } else {
                                    Toaster.show(view.context, view.context.getString(R.string.no_website_available))
                                }
                            } else {
                                Toaster.show(view.context, view.context.getString(R.string.no_website_available))
                            }
                        }
                    }
                }
            }
            19 -> {
                val button = c as ExternalLinkMenuButton
                // Kind 19 opens webLink externally without checking it; menuButton must be set,
                // since !! throws on null.
                BrowserLauncher.openExternal(view.context, button.menuButton!!.webLink)
            }
            20 -> {
                val activity = c as CheckInScannerActivity
                val eventId = activity.getConferenceInfo().eventId
                val clientId = activity.getConferenceInfo().clientId
                // Throws if the scanner activity has no presentation id.
                val presentationId = activity.presentationId!!
                // The four %s take the fixed portal address, the event id, the client id and the
                // presentation id, in that order.
                val url = String.format(
                    "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                    "https://www.portal.example", eventId, clientId, presentationId
                )
                // The browser opens from the scanner activity itself, not from the clicked view's
                // context.
                BrowserLauncher.openInternal(activity, url)
            }
            21 -> {
                val dialog = c as FilterDialog
                // The dialog is dismissed even when no listener is set.
                val listener = dialog.listener
                listener?.onFilterSelected(dialog.selectedFilter)
                // The listener is called before dismiss, so it gets the filter selected at click
                // time.
                dialog.dismiss()
            }
            // Kind 22 hands the click to the controller's own handler, which does not receive the
            // view.
            22 -> (c as ListController).clickHandler.handleClick()
            23 -> {
                val button = c as CustomMessageSendButton
                // An empty message text does nothing and keeps any pending edit or reply.
                if (StringUtils.isNotEmpty(button.messageText)) {
                    // An edit takes priority over a reply, and a reply over a thread message; only
                    // an edit reuses the existing message with new text.
                    if (button.editedMessage != null) {
                        // A missing view model sends nothing, yet the pending edit and reply are
                        // still cleared below.
                        val viewModel = button.messageComposerViewModel
                        val editedMessage = button.editedMessage!!
                        viewModel?.sendMessage(
                            editedMessage.copy(text = button.messageText)
                        )
                    } else if (button.repliedMessage != null) {
                        val viewModel = button.messageComposerViewModel
                        val text = button.messageText
                        val replyMessageId = button.repliedMessage!!.id
                        val cid = button.cid
                        // The reply is a new message carrying only cid, text and the replied
                        // message's id; every other field keeps its Message default.
                        viewModel?.sendMessage(
                            Message(cid = cid, text = text, replyMessageId = replyMessageId)
                        )
                    } else {
                        val viewModel = button.messageComposerViewModel
                        val text = button.messageText
                        // parentId is null outside a thread, which sends the message to the
                        // channel itself.
                        val parentId = button.parentMessage?.id
                        val cid = button.cid
                        viewModel?.sendMessage(
                            Message(cid = cid, text = text, parentId = parentId)
                        )
                    }
                    // Cleared after sending, so the next send starts as a new message.
                    button.editedMessage = null
                    button.repliedMessage = null
                }
            }
            24 -> (c as Function0<*>).invoke()
            else -> {
                // Any b not listed above, negative numbers included, is treated as a reaction
                // click, and the reaction item's type is passed to the holder's listener.
                val holder = c as ReactionHolder
                holder.reactionClickListener.onReactionClick(holder.reactionItem.type)
            }

        }
    }
}

/** The link a web link builder made: its text with the placeholders filled in. */
private val WebLink.url: String?
    get() = content

/** A poster link's event fingerprint: the poster's tracking key. */
private fun PosterLinkBuilder.getEventFingerprint(): String = generateTrackingKey()

/** Runs [action] once the screen holds [permissions], asking for them first when needed. */
private fun BaseConferenceActivity.runWithPermissions(permissions: Array<String>, action: PermissionAction) =
    requestPermissionsIfNeeded(permissions, action)

/** The event the screen shows. */
private fun BaseConferenceActivity.getConferenceInfo() = getConference()
