/*
 * Wraps one WorkGenerationalId in a public immutable field.
 */
package app.work

import app.dispatch3.WorkGenerationalId

class WorkIdHolder(id: WorkGenerationalId) {
    @JvmField
    val generationalId: WorkGenerationalId = id
}
