/*
 * Builds one licence row from a server licence reply by copying the three ids fixed at
 * construction onto a new entity, together with the licence id that the reply carries.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import io.reactivex.rxjava3.functions.Function

/**
 * The row that keeps a licence the server assigned: its id for the event [eventId], the client
 * [token] and the account [accountId].
 */
class LicenseMapper(
    private val eventId: String,
    private val token: String,
    private val accountId: String
) : Function<VelriVikLicenseResponse, VelriVikLicenseEntity> {
    override fun apply(response: VelriVikLicenseResponse): VelriVikLicenseEntity {
        // A fresh entity for each reply, so rows built from earlier replies are never shared or
        // changed.
        val entity = VelriVikLicenseEntity()
        entity.eventId = eventId
        // The client id column takes the token value.
        entity.clientId = token
        entity.accountId = accountId
        entity.licenseId = response.licenseId
        return entity
    }
}
