/*
 * toCompletable defers the check until subscription. An empty deviceGuid makes it fail with
 * IllegalArgumentException; any other value completes without doing anything more.
 */
package app.dispatch3

import app.identity.Identifiable
import io.reactivex.rxjava3.core.Completable

/**
 * What a lead retrieval licence is asked for with: this device's id (its Android ID) and name.
 * The request fails before it is sent when the device has no id.
 */
class LicenseParams(@JvmField val deviceGuid: String, @JvmField val deviceName: String) : Identifiable {
    override fun toCompletable(): Completable = Completable.fromAction {
        require(deviceGuid.isNotEmpty()) { "This device has no id" }
    }
}
