/*
 * Adapts the push library's NotificationPermissionHandler. Each of the four permission callbacks
 * resolves the same lazily built DefaultNotificationPermissionHandler and passes the call on
 * unchanged. The default handler, and any use it makes of the Context, begins only when the first
 * callback arrives.
 */
package io.getstream.chat.android.client.notifications.handler;

import android.content.Context;

import io.getstream.android.push.permissions.DefaultNotificationPermissionHandler;
import io.getstream.android.push.permissions.NotificationPermissionHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

// Forwards each callback to a lazily created handler.
public final class PermissionDelegate implements NotificationPermissionHandler {
    /**
     * A kotlin Lazy whose getValue() creates the handler on first access and returns that same
     * instance on every later access.
     */
    public final Lazy delegate;

    public PermissionDelegate(Context context) {
        // The lambda keeps the Context referenced for the life of this object, even before the
        // handler exists.
        this.delegate = LazyKt.lazy(() -> new DefaultNotificationPermissionHandler(context));
    }

    /**
     * Every override calls delegate.getValue() each time instead of caching the handler, and
     * relies on Lazy to return the one instance.
     */
    @Override // io.getstream.android.push.permissions.NotificationPermissionHandler
    public final void onPermissionDenied() {
        ((NotificationPermissionHandler) this.delegate.getValue()).onPermissionDenied();
    }

    @Override // io.getstream.android.push.permissions.NotificationPermissionHandler
    public final void onPermissionGranted() {
        ((NotificationPermissionHandler) this.delegate.getValue()).onPermissionGranted();
    }

    @Override // io.getstream.android.push.permissions.NotificationPermissionHandler
    public final void onPermissionRationale() {
        ((NotificationPermissionHandler) this.delegate.getValue()).onPermissionRationale();
    }

    @Override // io.getstream.android.push.permissions.NotificationPermissionHandler
    public final void onPermissionRequested() {
        ((NotificationPermissionHandler) this.delegate.getValue()).onPermissionRequested();
    }
}
