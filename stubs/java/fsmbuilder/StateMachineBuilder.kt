// Stand-in for the chat SDK's state machine builder (the SDK is not served here): what a
// configuration block gives the machine (io.getstream.chat.android.core.internal.fsm.a_2).
package fsmbuilder

import kotlin.reflect.KClass

class StateMachineBuilder {
    /** The state the machine starts in; it must be set. */
    @JvmField var initialState: Any? = null

    /** For each kind of state, the handler of each kind of event. */
    @JvmField val transitions = LinkedHashMap<KClass<*>, MutableMap<KClass<*>, (Any, Any) -> Any>>()

    /** The handler of an event that no transition names: the state stays. */
    @JvmField var defaultHandler: (Any, Any) -> Any = { state, _ -> state }

    /** The transitions under the name the user state machine's builder reads them by. */
    val stateFunctions: Map<KClass<*>, Map<KClass<*>, (Any, Any) -> Any>> get() = transitions

    /** In a state of kind [state], an event of kind [event] gives the state that [handler] returns. */
    fun on(state: KClass<*>, event: KClass<*>, handler: (Any, Any) -> Any) {
        transitions.getOrPut(state) { LinkedHashMap() }[event] = handler
    }
}
