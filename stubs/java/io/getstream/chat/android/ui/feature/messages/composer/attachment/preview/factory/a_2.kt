// Plain stand-in for the chat UI library (not usable here), under the name the app's merged click
// handler reaches: the preview of an attachment in the composer; [Q] is its attachment, null
// until bound.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory

import io.getstream.chat.android.models.Attachment

class a_2 {
    @JvmField
    var Q: Attachment? = null
}
