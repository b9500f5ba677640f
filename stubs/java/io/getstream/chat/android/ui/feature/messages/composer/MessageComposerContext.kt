// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): what the composer hands to each of its content views.
package io.getstream.chat.android.ui.feature.messages.composer

class MessageComposerContext
