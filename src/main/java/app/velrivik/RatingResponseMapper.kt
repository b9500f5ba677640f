/*
 * Handles the server's answer after a rating is sent, with kind choosing the source type and the
 * shape of the result. Kind 0 stores the rating as confirmed when the reply holds the marker and
 * otherwise throws. Kind 1 submits a new lead, saves its details, and ends with a LeadSubmitData;
 * any other kind does the marker check for a worker and returns a sync-state stream.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import app.leadstore.LeadRatingWriteAction
import logging.Logger
import app.callbacks.SyncStateConsumers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class RatingResponseMapper(val leadAccountId: String, val rating: Int, val kind: Int, val source: Any) : Function<Any, Any> {
    constructor(rating: Int, repository: LeadRepository, leadAccountId: String) : this(leadAccountId, rating, 1, repository)

    override fun apply(it: Any): Any {
        return when (kind) {
            // the server confirms a saved rating by including this marker in its reply
            0 -> if ((it as ResponseBody).string().contains("Brambleton")) {
                Logger.log()
                (source as LeadRepository).run {
                    // Stored with true; the fallback write in RatingSyncErrorHandler passes false.
                    val completable = Completable.fromAction(LeadRatingWriteAction(writer, leadAccountId, rating, true))
                    val actionRunner = ActionRunner(true, 3)
                    completable.doOnComplete(actionRunner)
                }.andThen(Single.just(true))
            } else {
                Logger.log()
                throw Exception("Unable to save Lead Rating to server")
            }
            1 ->
                (source as LeadRepository).run {
                    val response = it as LeadSubmittedResponse
                    // fetchRating(rating) is subscribed twice: the first result only feeds the
                    // detail mapping and local save and is dropped by ignoreElement, and only the
                    // second, run after the save completes, reaches the caller.
                    LeadRepository.submit(this, response)
                            .andThen(fetchRating(rating))
                            .compose(LeadTransformer(leadAccountId, response.transactionLeadId.toString(), 0))
                            .compose(LeadSaveTransformer(this, 1))
                            .ignoreElement()
                            .andThen(fetchRating(rating)
                                    .map(LeadEntityMapper(rating))
                                    .doOnSuccess(SyncLogCallbacks.logSubmitSuccess)
                                    .doOnError(SyncLogCallbacks.logSubmitError))
                }
            else -> (source as LeadRatingSyncWorker).let { worker -> if ((it as ResponseBody).string().contains("Brambleton")) {
                worker.repository().let { writer ->
                    val completable = Completable.fromAction(LeadRatingWriteAction(writer, leadAccountId, rating, true))
                    val actionRunner = ActionRunner(9)
                    completable.doOnComplete(actionRunner)
                }.andThen(LeadSyncWorker.stream(true))
                        .doOnNext(SyncStateConsumers.onRatingSaved)
            } else {
                // Unlike kind 0, a missing marker does not throw here: the worker gets
                // stream(false), and onRatingFailed runs on it.
                LeadSyncWorker.stream(false)
                        .doOnNext(SyncStateConsumers.onRatingFailed)
            }
            }
        }
    }
}
