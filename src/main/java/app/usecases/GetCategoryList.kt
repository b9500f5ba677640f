/*
 * Each build gives a fresh copy of FILTERS, so callers may change it freely.
 */
package app.usecases

import io.reactivex.rxjava3.core.Single

/**
 * The categories the lead list can be shown by (see [LeadUseCase.FILTERS]).
 */
class GetCategoryList {
    fun build(): Single<ArrayList<String>> = Single.just(ArrayList(LeadUseCase.FILTERS))
}
