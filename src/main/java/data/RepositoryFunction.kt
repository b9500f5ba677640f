/*
 * Replaces whatever value reaches this step with the stored leads, so the chain continues with
 * them.
 */
package data

import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The last step of the lead list download: whatever the earlier step gave, the event's leads as
 * the repository stores them. [kind] (3 for the lead list) is kept for the callers' signature.
 */
class RepositoryFunction(val repository: LeadRepository, val kind: Int) : Function<Any, SingleSource<Any>> {

    /**
     * The unchecked cast only retypes the repository's result to fit Function<Any,
     * SingleSource<Any>>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): SingleSource<Any> = repository.getLeads() as SingleSource<Any>
}
