/*
 * Ignores the reply entirely, so downstream always gets the payload given at construction.
 */
package app.velrivik

import io.reactivex.rxjava3.functions.Function

/**
 * Replaces the reply of a request with what was sent: kind 0 a lead, kind 1 a conference.
 */
class LeadCompletableMapper(private val payload: Any, private val kind: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = payload
}
