// Stand-in for the chat UI library (not usable here): the call that a reaction list makes once its
// padding is applied.
package app.reactionlist

fun interface ReactionsCallback {
    fun invoke()
}
