package app.tasks

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * One list handed to an [AsyncListDiffer] (ConferenceSyncTask type 13 applies its diff): the
 * differ, the submission's generation, the new list and the callback to run once it is shown.
 */
class DiffSubmission(
    @JvmField val differ: AsyncListDiffer<*>,
    @JvmField val runGeneration: Int,
    @JvmField val newList: List<*>,
    @JvmField val commitCallback: Runnable?,
)
