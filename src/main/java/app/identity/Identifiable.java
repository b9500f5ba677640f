package app.identity;

import io.reactivex.rxjava3.core.Completable;

/**
 * Work that completes without a value.
 */
public interface Identifiable {
    Completable complete();
}
