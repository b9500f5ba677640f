package app.dispatch3

import androidx.work.WorkInfo

/**
 * A POJO containing a WorkSpec id and its State.
 */
data class IdAndState internal constructor(
    @JvmField var id: String,
    @JvmField var state: WorkInfo.State
)
