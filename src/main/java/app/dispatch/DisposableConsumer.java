package app.dispatch;

import io.reactivex.rxjava3.disposables.Disposable;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class DisposableConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((Disposable) obj).dispose();
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
