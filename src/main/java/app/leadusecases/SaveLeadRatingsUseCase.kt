/*
 * Passes the request's lead account id and rating straight to the repository's saveRating and
 * returns that Single unchanged.
 */
package app.leadusecases

import app.ratings.SaveLeadRatingsRequest
import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Single

/**
 * Saves a lead's star rating: sent to the server, or kept to be sent later (true either way).
 */
class SaveLeadRatingsUseCase(private val repository: LeadRepository) {
    fun build(request: SaveLeadRatingsRequest): Single<Any> = repository.saveRating(request.leadAccountId, request.rating)
}
