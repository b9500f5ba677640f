/*
 * Single-method lookup that returns an object for a given Kotlin class token.
 */
package chat.client;

import kotlin.reflect.KClass;

public interface ComponentLookup {
    Object resolve(KClass type);
}
