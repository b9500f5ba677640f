// Stand-in for the chat SDK's state machine builder (the SDK is not served here), under the name the
// user state's machine is built with: the same builder as fsmbuilder's.
package fl

typealias StateMachineBuilder = fsmbuilder.StateMachineBuilder
