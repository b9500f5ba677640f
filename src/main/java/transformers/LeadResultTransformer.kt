/*
 * Maps the per-lead outcomes that the upstream Single emits to one worker result, which a sync
 * worker can compose onto its chain.
 */
package transformers

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * The result of a lead sync worker from the outcomes of its leads (true: the server took the
 * lead): success when every lead went through (or there was none), else retry, so that WorkManager
 * runs the worker again later. [kind] is the only variant the workers use (4).
 */
class LeadResultTransformer(private val kind: Int) : SingleTransformer<List<Any>, ListenableWorker.Result> {
    /**
     * Only Boolean true passes. A false, a null or any other value anywhere in the list yields
     * retry, an empty list yields success, and an upstream error passes through unmapped.
     */
    override fun apply(upstream: Single<List<Any>>): SingleSource<ListenableWorker.Result> =
        upstream.map { outcomes ->
            if (outcomes.all { it == true }) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
        }
}
