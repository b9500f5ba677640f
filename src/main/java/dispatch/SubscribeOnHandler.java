/*
 * Adapts a GetUserListUseCase to an RxJava 1 OnSubscribe and hands each subscriber to
 * OperatorSubscribeOn, which subscribes to the source on a worker of the scheduler.
 */
package dispatch;

import app.profiler.GetUserListUseCase;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OperatorSubscribeOn;

/**
 * Subscribes to the source on the given scheduler, so that the source's work (a timer, a load)
 * starts there rather than on the subscribing thread. requestOn also moves the subscriber's
 * requests onto that scheduler.
 */
public final class SubscribeOnHandler implements Observable.OnSubscribe<Object> {

    public final GetUserListUseCase source;
    public final int kind;
    public final Scheduler scheduler;
    public final boolean requestOn;

    public SubscribeOnHandler(GetUserListUseCase source, int kind, Scheduler scheduler, boolean requestOn) {
        this.source = source;
        this.kind = kind;
        this.scheduler = scheduler;
        this.requestOn = requestOn;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Subscriber<? super Object> child) {
        // unsafeCreate does not wrap the subscriber in a SafeSubscriber, so source.subscribe gets
        // the subscriber as it was passed.
        Observable<Object> upstream = Observable.unsafeCreate(subscriber -> source.subscribe((Subscriber) subscriber));
        // A new operator is made for each subscriber, so each one gets its own scheduled
        // subscription.
        new OperatorSubscribeOn<Object>(upstream, scheduler, requestOn).call(child);
    }
}
