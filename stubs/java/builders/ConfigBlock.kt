// Stand-in for the chat SDK's socket state machine configuration (the SDK is not served here): the
// socket starts disconnected, connects on Connect, is connected once the connection is established,
// and drops back on Disconnect from any state.
package builders

import fsmbuilder.StateMachineBuilder
import io.getstream.chat.android.client.socket.e0_2

class ConfigBlock(private val socket: e0_2, private val kind: Int) : (StateMachineBuilder) -> Unit {
    override fun invoke(builder: StateMachineBuilder) {
        builder.initialState = e0_2.State.Disconnected
        builder.on(e0_2.State.Disconnected::class, e0_2.Event.Connect::class) { _, _ -> e0_2.State.Connecting }
        builder.on(e0_2.State.Connecting::class, e0_2.Event.ConnectionEstablished::class) { _, event ->
            e0_2.State.Connected((event as e0_2.Event.ConnectionEstablished).connectionId)
        }
        for (state in listOf(e0_2.State.Connecting::class, e0_2.State.Connected::class)) {
            builder.on(state, e0_2.Event.Disconnect::class) { _, _ -> e0_2.State.Disconnected }
        }
    }
}
