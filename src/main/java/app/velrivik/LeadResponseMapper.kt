/*
 * Applies one of two map steps to a Single of a licence reply, chosen by kind.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * The steps of a licence reply. Kind 3 checks it: a reply that assigns no licence (transaction
 * flag 0 or no licence id) fails with the server's message, so nothing is stored. Kind 0 turns the
 * reply into the licence data the screens use.
 */
class LeadResponseMapper(private val kind: Int) : SingleTransformer<Any, Any> {
    /**
     * Every kind other than 3, not just 0, converts the reply to licence data.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        3 -> upstream.map {
            val response = it as VelriVikLicenseResponse
            // Either condition fails the Single on its own: flag 1 with licence id 0 still throws.
            // The exception carries the server's transactionMessage.
            if (response.transactionFlag == 0 || response.licenseId <= 0) {
                throw Exception(response.transactionMessage)
            }
            response
        }
        else -> upstream.map { (it as VelriVikLicenseResponse).toLicenseData() }
    }
}
