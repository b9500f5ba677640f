// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used), under the names the app's merged click handler (ViewClickHandler) reaches:
// what a tap on an attachment of a message goes to.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import io.getstream.chat.android.models.Attachment

fun interface AttachmentClickListener {
    fun onAttachmentClick(attachment: Attachment)
}
