/*
 * Wraps RxJava's onBackpressureDrop operator as a single shared value for use with lift.
 */
package operators;

import rx.Observable;
import rx.Subscriber;
import rx.internal.operators.OperatorOnBackpressureDrop;

/**
 * The one shared instance that lets a subscriber fall behind a timer: items that it has not asked
 * for are dropped instead of failing the stream.
 */
public final class SharedOperator implements Observable.Operator<Object, Object> {

    public static final SharedOperator instance = new SharedOperator();

    /**
     * Private, so instance stays the only one.
     */
    private SharedOperator() {
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> child) {
        // Reuses the library's own shared operator instead of making one per subscriber.
        return OperatorOnBackpressureDrop.instance().call(child);
    }
}
