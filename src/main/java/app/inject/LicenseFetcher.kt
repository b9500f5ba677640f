/*
 * Requests a license for this device from the remote lead API and returns it as a Single. A
 * completable from CompletableFactory runs first, and the getLicense call is made only after it
 * completes. That call takes the repository's event and account ids, the device guid and name, the
 * account and event codes from the account settings, and the literal action "get". The response
 * then passes through three compose steps in a fixed order: LeadResponseMapper(3), LeadSyncCompose
 * with the repository, and LeadResponseMapper(0).
 */
package app.inject

import app.dispatch3.LicenseParams
import app.domain.LeadLocalStore
import app.velrivik.LeadRepository
import app.velrivik.LeadResponseMapper
import app.velrivik.LeadSyncCompose
import app.leads.api.LeadApi
import app.rx.CompletableFactory
import com.velnevio.mydefaultpname.EventScribeApplication
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class LicenseFetcher(val repository: LeadLocalStore, variant: Int) {

    fun fetchLicense(
        params: LicenseParams,
    ): Single<*> {
        // The params fields must be Strings, and the store must be a LeadRepository whose remote
        // source is a LeadApi, or these casts throw.
        val deviceGuid = params.deviceGuid as String
        val deviceName = params.deviceName as String
        val leadRepository = repository as LeadRepository
        val completable: Completable = CompletableFactory.create()
        val accountCode =
            EventScribeApplication.getAccountDetails().leadJsonObject.settings()
                .accountCode()
        val eventCode =
            EventScribeApplication.getAccountDetails().leadJsonObject.settings()
                .eventCode()
        val remoteSource = leadRepository.remoteSource
        val eventId = leadRepository.eventId
        val accountId = leadRepository.accountId
        val clientId = leadRepository.clientId
        val remote = remoteSource as LeadApi
        return completable.andThen(
            remote.api.getLicense(eventId, accountCode, accountId, eventCode, deviceGuid, deviceName, "get")
        )
            .compose(LeadResponseMapper(3))
            .compose(LeadSyncCompose(leadRepository, 2))
            .compose(LeadResponseMapper(0))
    }
}
