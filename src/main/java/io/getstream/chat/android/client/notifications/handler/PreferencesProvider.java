/*
 * Supplies one of two preference values on demand from the given NotificationConfig, chosen by
 * variant each time invoke() runs.
 */
package io.getstream.chat.android.client.notifications.handler;

import kotlin.jvm.functions.Function0;

public final class PreferencesProvider implements Function0 {

    // Selects which value invoke() produces.
    public final int variant;
    public final NotificationConfig config;

    public PreferencesProvider(NotificationConfig notificationConfig, int i) {
        this.variant = i;
        this.config = notificationConfig;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
                return this.config.context.getSharedPreferences("stream_notifications.sp", 0);
            default:
                // Any variant other than 0, negative values included, falls through to
                // NotificationConfig.createPreferences.
                return NotificationConfig.createPreferences(this.config);
        }
    }
}
