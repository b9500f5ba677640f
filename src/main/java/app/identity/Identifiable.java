/*
 * Implementations decide whether their work happens when the Completable is built or when it is
 * subscribed.
 */
package app.identity;

import io.reactivex.rxjava3.core.Completable;

/**
 * Work that completes without a value: the parameters of a request, whose completable runs (and
 * may fail) before the request itself.
 */
public interface Identifiable {
    Completable toCompletable();
}
