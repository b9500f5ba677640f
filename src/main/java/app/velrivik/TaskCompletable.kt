/*
 * Turns a licence row into a deferred save: nothing is written until the returned Completable is
 * subscribed, and each subscription writes the row again.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Stores a licence row in the repository's store ([kind] 6, the only form).
 */
class TaskCompletable(private val repository: LeadRepository, private val kind: Int) : Function<VelriVikLicenseEntity, CompletableSource> {
    /**
     * An exception thrown by saveLicense becomes the Completable's error rather than reaching the
     * caller of apply.
     */
    override fun apply(license: VelriVikLicenseEntity): CompletableSource =
        Completable.fromAction { repository.writer.saveLicense(license) }
}
