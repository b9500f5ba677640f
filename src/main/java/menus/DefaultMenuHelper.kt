/*
 * Decides a conference screen's title and menu from kind and the current conference. hasMenu and
 * getMenuRes pick whether a menu resource is shown and which one. prepareMenu then shows or hides
 * the chat and notification items by whether an event is loaded, and onItemSelected handles those
 * two items. conference is mutable, so the title, visibility and handling follow whichever event
 * was set last.
 */
package menus

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import app.chat.ChatUtils
import app.navigation.Navigator
import app.ui.MessageDisplayer

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.conference.Conference

import util.StringUtils

/**
 * The options menu and title of a conference screen. [kind] picks the menu: the send screens
 * (10 exhibitor info, 11 message) their send actions, the detail screens (14) and the exhibitor
 * map (15) sharing, the map (18) its traverse arrows, the container screens (4, 5) none, and
 * every other screen the chat and notification badges of the event.
 */
class DefaultMenuHelper(@JvmField val kind: Int, @JvmField var conference: Conference?) {

    /** The title of the screen; without one the event's name is shown. */
    @JvmField
    var title: String? = null

    fun getNavTitle(): String {
        if (StringUtils.isNotEmpty(title)) {
            return title!!
        }
        // With no conference, no app record or no event name, the title is an empty string.
        return conference?.app?.eventName ?: ""
    }

    fun hasMenu(): Boolean = kind != 4 && kind != 5

    /**
     * For example, kind 15 gives the share menu and kind 3 gives the badges. Kinds 4 and 5 also
     * map to badges here, but hasMenu reports no menu for them.
     */
    fun getMenuRes(): Int = when (kind) {
        10 -> R.menu.send_exhibitor_info
        11 -> R.menu.send_message
        14, 15 -> R.menu.share
        18 -> R.menu.traverse
        else -> R.menu.badges
    }

    /** With no loaded event there is nothing to chat about or be notified of. */
    fun prepareMenu(menu: Menu) {
        // An event id of "-1" counts the same as an empty one.
        val hasEvent = StringUtils.isNotEmpty(conference?.eventId) && conference?.eventId != "-1"
        // For a menu without these items, findItem gives null and the safe call skips it.
        menu.findItem(R.id.chat)?.isVisible = hasEvent
        menu.findItem(R.id.notification)?.isVisible = hasEvent
    }

    /**
     * Handles the menu's own items: chat opens the event's chats (or says why chat is not
     * available) and notification the event's messages. Returns false for any other item, which
     * the screen handles itself.
     */
    fun onItemSelected(activity: BaseConferenceActivity, item: MenuItem): Boolean {
        // With no conference, every item, chat included, is left to the screen.
        val conference = conference ?: return false
        return when (item.itemId) {
            R.id.chat -> {
                if (ChatUtils.isChatEnabled(conference)) {
                    activity.startActivity(Intent(activity, ChatListActivity::class.java))
                } else {
                    MessageDisplayer.show(activity, activity.getString(R.string.chat_not_available))
                }
                true
            }
            R.id.notification -> {
                Navigator.openMessageSearch(activity)
                true
            }
            else -> false
        }
    }
}
