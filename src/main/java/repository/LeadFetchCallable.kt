/*
 * Wraps one LeadService query in a Callable so it can run later; call passes the stored event id,
 * client id and kind through unchanged.
 */
package repository

import java.util.concurrent.Callable
import leads.LeadService

/**
 * Reads the leads of an event whose part [kind] still has to reach the server (the kinds of
 * [LeadService.getUnsynced]); the list may be empty.
 */
class LeadFetchCallable(
    private val leadService: LeadService,
    private val eventId: String,
    private val clientId: String,
    private val kind: Int
) : Callable<Any> {
    override fun call(): Any = leadService.getUnsynced(eventId, clientId, kind)
}
