/*
 * Defers creating a DefaultIconBuilder until the first icon request, then passes every request on
 * to that single instance with the same user and continuation.
 */
package io.getstream.chat.android.client.notifications.handler;

import android.content.Context;

import io.getstream.chat.android.models.User;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

public final class LazyIconBuilder implements IconBuilder {
    public final Lazy delegate;

    public LazyIconBuilder(Context context) {
        // The lambda captures the context. Kotlin's lazy uses synchronized mode by default, so
        // concurrent first calls still build only one DefaultIconBuilder.
        this.delegate = LazyKt.lazy(() -> new DefaultIconBuilder(context));
    }

    @Override // io.getstream.chat.android.client.notifications.handler.IconBuilder
    public final Object buildIcon(User user, Continuation continuation) {
        return ((IconBuilder) this.delegate.getValue()).buildIcon(user, continuation);
    }
}
