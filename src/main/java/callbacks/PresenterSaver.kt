/*
 * Adds one of two stages to a sync worker's lead stream, chosen by the mode given at construction.
 */
package callbacks

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import logging.Logger

/**
 * The two steps around a sync worker's send step. Mode 1 (before it) logs each lead that is about
 * to be sent; mode 0 (after it) turns a failure into the outcome false, so that the worker ends
 * with a retry rather than an error.
 */
class PresenterSaver(private val worker: LeadSyncWorker, private val mode: Int) : ObservableTransformer<Any, Any> {
    /**
     * Any mode other than 1 acts as mode 0. onErrorReturnItem stops at the first error: it emits
     * one false and completes, so leads after the failing one are not sent in that run.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> = when (mode) {
        1 -> upstream.doOnNext { Logger.log("${worker.javaClass.simpleName} sends lead ${(it as LeadEntity).accountID}") }
        else -> upstream.onErrorReturnItem(false)
    }
}
