/*
 * Produces the next step of a lead sync by mode: mode 0 ignores its input and returns a Single
 * that looks up this account's app user in the local database and logs the outcome, while any
 * other mode sends the given Lead's fields to the remote update call.
 */
package app.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.leaddata.LeadAppUserLookup
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadSyncMapper(val repository: LeadRepository, val accountId: Int, val mode: Int) : Function<Any, Any> {
    override fun apply(it: Any): Any = when (mode) {
        0 -> {
            val eventID = EventScribeApplication.getAppInfo().eventID
            val clientID = EventScribeApplication.getAppInfo().clientID
            // eventID and clientID are force-unwrapped while apply runs, so a missing value throws
            // there rather than inside the Single.
            Single.fromCallable(with(repository) { LeadAppUserLookup(writer.databaseHelper, eventID!!, clientID!!, accountId.toString(), 0) })
                    .doOnSuccess(SyncLogCallbacks.logLookupSuccess)
                    .doOnError(SyncLogCallbacks.logLookupError)
                    .map(LeadSyncLog.lookupResultMapper)
        }
        else -> with(it as Lead) { repository.remoteSource.updateLead(id, repository.eventId, this@LeadSyncMapper.accountId.toString(), fn, ln, pos, org, country, cell, office, email, bio, lin, fb, twitter, web, city, state, pronouns, photoDeleteFlag, photoURL) }
    }
}
