/*
 * Consumer that disposes whatever it is given; the object must be a Disposable, or the cast fails
 * with ClassCastException.
 */
package app.dispatch;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.function.Consumer;

public final class DisposableConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((Disposable) obj).dispose();
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
