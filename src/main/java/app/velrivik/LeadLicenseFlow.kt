/*
 * Turns a license response into a Single that maps it with LicenseMapper and runs the
 * TaskCompletable(repository, 6) work on the result. It then emits the original response, and any
 * error from that work ends the Single instead.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadLicenseFlow(@JvmField val eventId: String, @JvmField val token: String, @JvmField val accountId: String, @JvmField val repository: LeadRepository) : Function<Any, Any> {
    override fun apply(response: Any): Any {
        // The response must be a VelriVikLicenseResponse, or the cast throws. Nothing runs until a
        // caller subscribes to the returned Single.
        return Single.just(response as VelriVikLicenseResponse).map(LicenseMapper(eventId, token, accountId)).concatMapCompletable(TaskCompletable(
            repository, 6
        )
        ).andThen(Single.just(response))
    }
}
