/*
 * Bundles a Lead with its question list and the event, exhibitor and staff ids.
 */
package app.lead.model

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

data class MilaRoData(
    @JvmField
    val lead: Lead,
    @JvmField
    val questions: List<*>,
    @JvmField
    val eventId: String,
    @JvmField
    val exhibitorId: String,
    @JvmField
    val staffId: String
)
