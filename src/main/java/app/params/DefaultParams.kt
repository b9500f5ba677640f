/*
 * An Identifiable with no checks. toCompletable completes as soon as it is subscribed and never
 * emits an error.
 */
package app.params

import app.identity.Identifiable
import io.reactivex.rxjava3.core.Completable

/**
 * The parameters of a request that takes none: nothing to check, so its completable completes at
 * once. [kind] tells the requests apart in logs only.
 */
class DefaultParams(@JvmField val kind: Int) : Identifiable {
    override fun toCompletable(): Completable = Completable.complete()
}
