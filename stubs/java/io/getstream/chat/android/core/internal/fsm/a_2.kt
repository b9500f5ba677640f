// Stand-in for the chat SDK's finite state machine (the SDK is not served here), under the short
// name the first commit's dispatch classes build it by: a state, and for each kind of state the
// handler of each kind of event, which gives the next state.
package io.getstream.chat.android.core.internal.fsm

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow

class a_2(
    initialState: Any,
    private val handlers: Map<KClass<*>, Map<KClass<*>, (Any, Any) -> Any>>,
    private val defaultHandler: (Any, Any) -> Any
) {
    /** The current state. */
    @JvmField val d = MutableStateFlow(initialState)

    /** Sends [event]: the handler for the current state and the event gives the next state. */
    @Synchronized
    fun a(event: Any) {
        val state = d.value
        d.value = (handlers[state::class]?.get(event::class) ?: defaultHandler)(state, event)
    }
}
