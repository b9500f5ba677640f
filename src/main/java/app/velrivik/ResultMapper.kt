/*
 * Maps any value to a result chosen by kind: constant false or true, a preload Observable, or a
 * bearer authorization header built from an event token.
 */
package app.velrivik

import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import app.dispatch.PreloadTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class ResultMapper(val kind: Int) : Function<Any, Any> {
    constructor(service: RetrieveEventInfoRxWorkService) : this(2)

    override fun apply(it: Any): Any = when (kind) {
        0 -> false
        1 -> true
        // The preload task gets up to four attempts in all, with failures swallowed, and true is
        // emitted on a new thread whether or not the task succeeded.
        2 -> Completable.fromAction(ActionRunnable(it as PreloadTask, 1))
                .retry(3)
                .onErrorComplete()
                .subscribeOn(Schedulers.newThread())
                .andThen(Observable.just(true))
        else -> "Bearer ${(it as EventTokenResponse).token}"
    }
}
