/*
 * Contract for building an icon for a user as a Kotlin suspend function, with the continuation
 * passed last.
 */
package io.getstream.chat.android.client.notifications.handler;

import io.getstream.chat.android.models.User;

import kotlin.coroutines.Continuation;

public interface IconBuilder {

    Object buildIcon(User user, Continuation continuation);
}
