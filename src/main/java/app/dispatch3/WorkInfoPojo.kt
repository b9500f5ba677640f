/*
 * Holds one unit of work's WorkManager state as a flat value: its id, state, output, timing and
 * backoff settings, constraints, counters, tags and progress. As a data class, it compares, hashes
 * and copies by all these fields.
 */
package app.dispatch3

import androidx.work.BackoffPolicy
import androidx.work.WorkInfo

data class WorkInfoPojo(
   @JvmField val id: String,
   @JvmField val state: WorkInfo.State,
   @JvmField val output: androidx.work.Data,
   @JvmField val initialDelay: Long,
   @JvmField val intervalDuration: Long,
   @JvmField val flexDuration: Long,
   @JvmField val constraints: androidx.work.Constraints,
   @JvmField val runAttemptCount: Int,
   @JvmField val backoffPolicy: BackoffPolicy,
   @JvmField val backoffDelayDuration: Long,
   @JvmField val lastEnqueueTime: Long,
   @JvmField val periodCount: Int,
   @JvmField val generation: Int,
   @JvmField val nextScheduleTimeOverride: Long,
   @JvmField val stopReason: Int,
   @JvmField val tags: ArrayList<String>,
   @JvmField val progress: ArrayList<androidx.work.Data>
)
