package data

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The store step of the lead list download. Mode 0 takes the downloaded lead entities and saves
 * them in the repository's lead store; mode 1 takes the failure of the download (or of the save)
 * and goes on without saving. Both give the number of leads the event now has on this device.
 */
class LeadSyncFunction(
    val repository: LeadRepository,
    val eventId: String,
    val clientId: String,
    val mode: Int
) : Function<Any, SingleSource<Any>> {

    /**
     * Single.fromCallable runs the save and the count only when subscribed, and any exception
     * reaches the chain as an error.
     */
    override fun apply(input: Any): SingleSource<Any> = Single.fromCallable {
        if (mode == 0) {
            // In mode 0 the input must be a List of LeadEntity, or the cast throws inside the
            // callable. Every other mode skips the save.
            @Suppress("UNCHECKED_CAST")
            repository.writer.saveLeads(input as List<LeadEntity>)
        }
        // Counted after the save, so mode 0 includes the leads just written.
        repository.writer.getLeads(eventId, clientId).size
    }
}
