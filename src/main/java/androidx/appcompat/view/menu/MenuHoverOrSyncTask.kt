/*
 * Stores its inputs in four untyped slots whose meaning depends on kind, and run casts them back:
 * for kind 0 the SwitchingDelegate, the next menu info, the item and its MenuBuilder; for kind 1
 * the application context, the record and the two messages. The first constructor must be given
 * kind 0, since any other kind sends run to the sync branch, which casts the owner to Context.
 * Each branch expects the slots of its own constructor; mixing them fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.appcompat.view.menu

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast
import app.database.EventDbHelper
import app.delegate.SwitchingDelegate
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.sync.SyncData
import gc.SyncTasks
import java.sql.SQLException

/**
 * A runnable with two jobs. Kind 0 is a cascading menu's delayed hover: it closes the menu shown
 * after the hovered one and opens the hovered item's submenu. Kind 1 sends one queued SyncData
 * record to the event server and marks it synced, then shows the success or the failure message
 * when one is given.
 */
class MenuHoverOrSyncTask : Runnable {
    @JvmField
    val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(kind: Int, owner: SwitchingDelegate, nextInfo: Any?, item: MenuItem, menu: MenuBuilder) {
        this.kind = kind
        first = owner
        second = nextInfo
        third = item
        fourth = menu
    }

    /**
     * The application context is stored, so the task holds no activity alive while it waits to
     * run.
     */
    constructor(context: Context, data: SyncData, successMessage: String?, failureMessage: String?) {
        kind = 1
        first = context.applicationContext
        second = data
        third = successMessage
        fourth = failureMessage
    }

    override fun run() {
        when (kind) {
            0 -> {
                val popup = (first as SwitchingDelegate).target as CascadingMenuPopup
                val nextInfo = second as CascadingMenuPopup.CascadingMenuInfo?
                val item = third as MenuItem
                // Closing the next menu must not close the whole cascade, so the popup is told to
                // close it at once and only it.
                if (nextInfo != null) {
                    popup.mShouldCloseImmediately = true
                    nextInfo.menu.close(false)
                    popup.mShouldCloseImmediately = false
                }
                if (item.isEnabled && item.hasSubMenu()) {
                    // Flag 4 keeps the cascade open while the submenu opens.
                    (fourth as MenuBuilder).performItemAction(item, 4)
                }
            }
            else -> {
                val context = first as Context
                val data = second as SyncData
                val conference = EventScribeApplication.getConference()
                val handler = SyncTasks.tasks[data.dataType]
                // The record counts as sent only when a conference with an app exists, a handler
                // is registered for its dataType and that handler's sync returns true; a missing
                // piece means failure without any send attempt.
                val sent = conference?.app != null && handler != null && handler.sync(data, conference.app.serverUrl)
                if (sent) {
                    data.synced = "1"
                    try {
                        EventDbHelper.getInstance(context).daoFor(SyncData::class.java).update(data)
                    } catch (e: SQLException) {
                    }
                }
                // A record that was not sent stays "0" and goes out with the next pending sync.
                val message = (if (sent) third else fourth) as String?
                if (message != null) {
                    // A Toast must be shown from a thread with a Looper, so it is posted to the
                    // main thread whatever thread run is on.
                    Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
                }
            }
        }
    }
}
