/*
 * Runs a stored conference lookup by event id as a Callable, so an executor or other runner can
 * call it.
 */
package local

import com.velnevio.mydefaultpname.conference.Conference
import java.util.concurrent.Callable

/** Kind 0 loads the stored event [eventId] (its conference records); a missing id throws. */
class EventQueryCallable(private val eventId: String?, private val kind: Int) : Callable<Any> {
    override fun call(): Any = Conference.getConference(eventId!!)
}
