/*
 * Shaped for flatMap: Single.fromCallable defers the mapping until subscription. An exception from
 * LeadListMapper becomes the Single's error instead of being thrown from apply, and a new mapper
 * is built for every response.
 */
package data

import app.inject.LeadListMapper
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The first step of the lead list download: the server's lead list as lead entities of event
 * [eventId] and client [clientId], marked as synced. [mode] is kept for the callers' signature.
 */
class LeadListFunction(val eventId: String, val clientId: String, val mode: Int) :
    Function<LeadListResponse, SingleSource<List<LeadEntity>>> {

    override fun apply(response: LeadListResponse): SingleSource<List<LeadEntity>> =
        Single.fromCallable { LeadListMapper(eventId, clientId).apply(response) }
}
