// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): what draws a message's bubble; the rows here are drawn plainly.
package io.getstream.chat.android.ui.feature.messages.list.background

/**
 * Has none of the library interface's background methods.
 */
interface MessageBackgroundFactory
