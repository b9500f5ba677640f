// Stand-in for the chat UI library's reactions style (the library is not usable here): the
// padding of a message's reaction list.
package app.reactionstyle

class ReactionsStyle(@JvmField val horizontalPadding: Int, @JvmField val verticalPadding: Int)
