/*
 * Supplies flatMap steps for the chat part of the event-info sync. Only kind 2 exists; any other
 * kind throws IllegalArgumentException as soon as apply is called, which fails the stream.
 */
package app.velrivik

import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import prefs.AppPreferences

/**
 * A step of the event-info sync's chat part, by kind. Kind 2 (target the
 * [RetrieveEventInfoRxWorkService], extra the event token it fetched the details with) records
 * that chat is open for the service's event and hands the chat details on unchanged.
 */
class ChatSearchResult(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : Function<Any, SingleSource<Any>> {

    override fun apply(details: Any): SingleSource<Any> = when (kind) {
        2 -> Single.fromCallable {
            val service = target as RetrieveEventInfoRxWorkService
            // The service's conference must be set; !! throws otherwise, and the Single fails
            // without storing the flag.
            AppPreferences.putEventValue("streamChats", "1", service.conference!!.eventId)
            details
        }
        else -> throw IllegalArgumentException("No chat step for kind $kind")
    }
}
