/*
 * Holds a lead local store, and the integer variant is accepted but not kept.
 */
package app.inject

import app.delegate.SwitchingDelegate
import app.domain.LeadLocalStore

class LeadRepositoryHolder(val repository: LeadLocalStore, variant: Int) {
    /**
     * The second argument is ignored, and variant becomes 0.
     */
    constructor(
        repository: LeadLocalStore,
        appUsersRepository: SwitchingDelegate,
    ) : this(repository, 0)
}
