/*
 * Wraps RxJava's observeOn operator so that it can be applied with lift, with a fixed scheduler
 * and buffer size.
 */
package operators;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OperatorObserveOn;

/** Hands the items, completion and errors on to the subscriber on the given scheduler. */
public final class ObserveOnOperator implements Observable.Operator<Object, Object> {

    public final Scheduler scheduler;
    public final int bufferSize;

    public ObserveOnOperator(Scheduler scheduler, int bufferSize) {
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> child) {
        // Passing false turns off delayed errors, so an error can reach the subscriber ahead of
        // items still queued; bufferSize bounds that queue.
        return new OperatorObserveOn<Object>(scheduler, false, bufferSize).call(child);
    }
}
