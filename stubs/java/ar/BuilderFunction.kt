// Stand-in for the chat SDK's user state machine configuration (the SDK is not served here): no
// user at first; each UserUpdated event sets its user.
package ar

import fsmbuilder.StateMachineBuilder
import sj.UserState
import sj.UserUpdated

class BuilderFunction(private val owner: Any?, private val kind: Int) : (StateMachineBuilder) -> Unit {
    override fun invoke(builder: StateMachineBuilder) {
        builder.initialState = UserState.NotSet
        val setUser: (Any, Any) -> Any = { _, event -> UserState.UserSet((event as UserUpdated).user) }
        builder.on(UserState.NotSet::class, UserUpdated::class, setUser)
        builder.on(UserState.UserSet::class, UserUpdated::class, setUser)
    }
}
