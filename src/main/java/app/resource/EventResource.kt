/*
 * Starts its request as soon as it is constructed and keeps no handle to the subscription, so
 * callers only read the states from subject.
 */
package app.resource

import app.identity.Identifiable
import app.params.DefaultParams
import app.result.DataError
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Runs one request and reports it on [subject]: LOADING once the parameters' completable has
 * completed, then SUCCESS with the request's value, or ERROR with its failure (a failing
 * parameter check included). The work runs on the io scheduler and the states, LOADING
 * included, arrive on the main thread.
 *
 * [call] gives the request (a SingleSource); it is called at once, while the chain is built, and
 * only subscribed to once the parameters are ready. [defaults] is the mask of the arguments left
 * at their defaults: bit 0 stands for the parameters, which are then [DefaultParams] (callers pass
 * 4 when they give parameters, 5 when they give none).
 */
class EventResource(params: Identifiable?, call: () -> Any?, defaults: Int) {

    /**
     * A BehaviorSubject replays its latest state, so a screen that subscribes late still sees
     * where the request stands.
     */
    @JvmField
    val subject: BehaviorSubject<Result2> = BehaviorSubject.create()

    init {
        // Example: defaults 5 with params given still uses DefaultParams(17); defaults 4 uses
        // params; null params always fall back.
        val checked = if (params == null || defaults and 1 != 0) DefaultParams(17) else params
        // If the parameters' completable fails, LOADING is skipped and ERROR follows; a call
        // result that is not a SingleSource throws ClassCastException from this constructor rather
        // than reaching subject.
        @Suppress("UNCHECKED_CAST")
        checked.toCompletable()
            .doOnComplete { AndroidSchedulers.mainThread().scheduleDirect { subject.onNext(Result2(Result.Status.LOADING, null, null)) } }
            .andThen(call() as SingleSource<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { subject.onNext(Result2(Result.Status.SUCCESS, it, null)) },
                { subject.onNext(Result2(Result.Status.ERROR, null, error(it))) }
            )
    }

    companion object {
        /** The error as the screens show it: its message (or its name) and the exception. */
        @JvmStatic
        fun error(throwable: Throwable): DataError {
            // Throwables that are not Exceptions, such as Errors, are wrapped; with no message the
            // text is toString(), which is then the class name.
            val cause = throwable as? Exception ?: Exception(throwable)
            return DataError(throwable.message ?: throwable.toString(), cause)
        }
    }
}
