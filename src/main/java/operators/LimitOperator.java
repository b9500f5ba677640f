/*
 * Wraps RxJava's take operator so that it can be applied with lift over untyped streams.
 */
package operators;

import rx.Observable;
import rx.Subscriber;
import rx.internal.operators.OperatorTake;

/** Passes on the first limit items, then completes. */
public final class LimitOperator implements Observable.Operator<Object, Object> {

    public final int limit;

    public LimitOperator(int limit) {
        this.limit = limit;
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> child) {
        // A new OperatorTake is made for each subscriber, so every subscription counts its own
        // limit items.
        return new OperatorTake<Object>(limit).call(child);
    }
}
