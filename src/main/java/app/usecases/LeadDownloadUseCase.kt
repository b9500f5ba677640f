package app.usecases

import app.media.UseCaseParams
import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Completable

/** Downloads the exhibitor's leads with the event data and stores them on the device. */
class LeadDownloadUseCase(private val repository: LeadRepository) {

    /** Completes once the leads are downloaded and stored (or the download failed quietly). */
    fun downLeadJsonAndInsertIntoDb(params: UseCaseParams): Completable =
        repository.syncLeads().ignoreElement()
}
