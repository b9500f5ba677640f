package sync

import android.content.Context
import events.AppEventIdEvent
import org.greenrobot.eventbus.EventBus

/**
 * Starts the download of an event's data once its login has gone through: the event id is posted
 * (sticky) as an [AppEventIdEvent], which the screens that load an event subscribe to.
 */
object EventDataLoader {
    @JvmStatic
    fun load(context: Context, eventId: String?) {
        EventBus.getDefault().postSticky(AppEventIdEvent(eventId))
    }
}
