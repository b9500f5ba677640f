/*
 * Wraps deletion of a lead as a Completable that runs an ActionRunnable over this task, with
 * action code 17 when deleteType is 0 and 19 for every other value.
 */
package app.inject

import app.velrivik.ActionRunnable
import app.identity.Identifiable
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable

class LeadDeleteTask(
    val lead: Lead,
    val deleteType: Int
) : Identifiable {
    override fun toCompletable(): Completable {
        return when (deleteType) {
            0 -> Completable.fromAction(ActionRunnable(this, 17))

            else -> Completable.fromAction(ActionRunnable(this, 19))
        }
    }
}
