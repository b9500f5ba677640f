/*
 * Attaches rating-sync handling to a Single chosen by kind: kind 1 passes each success through
 * RatingResponseMapper kind 0, while kind 0 and any other value send an error to
 * RatingSyncErrorHandler.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class ErrorFallbackTransformer(val repository: LeadRepository, val leadAccountId: String, val index: Int, val kind: Int) : SingleTransformer<Any, Any> {
    /**
     * Index comes first here and kind is fixed at 0, so this form always builds the error-routing
     * variant.
     */
    constructor(index: Int, repository: LeadRepository, leadAccountId: String) : this(repository, leadAccountId, index, 0)

    override fun apply(it: Single<Any>): SingleSource<Any> = when (kind) {
        0 -> it.onErrorResumeNext(RatingSyncErrorHandler(index, repository, leadAccountId))
        1 -> it.concatMap { RatingResponseMapper(leadAccountId, index, 0, repository).apply(it) as SingleSource<Any> }
        else -> it.onErrorResumeNext(RatingSyncErrorHandler(index, repository, leadAccountId))
    }
}
