/*
 * Ignores the reply and maps the lead fixed at construction, building a new LeadEntityMapper on
 * every call.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Replaces the reply of a lead submission with the submitted lead as the scanner shows it (see
 * [LeadEntityMapper]; [type] is handed on).
 */
class LeadEntitySubmitMapper(private val lead: LeadEntity, private val type: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = LeadEntityMapper(type).apply(lead)
}
