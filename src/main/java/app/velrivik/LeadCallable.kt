/*
 * Returns one of several values chosen by kind each time call() runs: stored lead items, an empty
 * string, the chat unread count, the main-thread scheduler, the scan-mode preference, or a
 * connectivity check that throws when offline.
 */
package app.velrivik

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.chat.ChatUtils
import prefs.AppPreferences
import network.NetworkUtils
import logging.Logger
import java.util.concurrent.Callable

class LeadCallable(val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        // Falls back to an empty list when the stored lead data has no items, so this branch never
        // returns null.
        0 -> EventScribeApplication.getAccountDetails().getLeadJsonObject().getLeadData()
                .getItems() ?: arrayListOf<Any>()
        1 -> ""
        // currentUser is force-unwrapped, so this throws when no chat user is set; the count is
        // also cached in ChatUtils.unreadCount before it is returned.
        2 -> ChatUtils.chatClient.currentUser!!
                .totalUnreadCount
                .also { ChatUtils.unreadCount = it }
        3 -> AndroidSchedulers.mainThread()
        // Defaults to false when the preference was never written.
        4 -> AppPreferences.prefs().getBoolean("velriVikScanMode", false)
        // Kind 5 reports offline as a plain Exception carrying the localized message, while
        // unmatched kinds throw NoInternetException; both return Unit when online.
        5 -> if (!NetworkUtils.isOnline(EventScribeApplication.instance.applicationContext)) {
            throw Exception(EventScribeApplication.instance.getString(R.string.no_internet_connection))
        } else {
            Unit
        }
        else -> if (!NetworkUtils.isOnline(EventScribeApplication.instance.applicationContext)) {
            Logger.log()
            throw NoInternetException()
        } else {
            Logger.log()
            Unit
        }
    }
}
