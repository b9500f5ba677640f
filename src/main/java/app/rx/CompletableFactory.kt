/*
 * Each call builds a new completable that runs LeadCallable(6) on every subscription.
 */
package app.rx

import app.velrivik.LeadCallable
import io.reactivex.rxjava3.core.Completable

/**
 * The check that starts a lead-server request: it fails with NoInternetException while the
 * device is offline.
 */
object CompletableFactory {
    @JvmStatic
    fun create(): Completable = Completable.fromCallable(LeadCallable(6))
}
