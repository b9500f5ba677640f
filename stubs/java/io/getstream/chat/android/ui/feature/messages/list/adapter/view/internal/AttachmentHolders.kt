// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used), under the names the app's merged click handler (ViewClickHandler) reaches:
// the holders of one attachment ([Q], null until bound) in the file and media rows of a message,
// and the listeners that a tap or long press on it goes to.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import io.getstream.chat.android.models.Attachment

/** A file attachment's row. */
class q_2 {
    @JvmField
    var Q: Attachment? = null
}

/** A media attachment's row. */
class l0_2 {
    @JvmField
    var Q: Attachment? = null
}

/** Takes a tapped attachment. */
fun interface b_2 {
    fun a(attachment: Attachment)
}

/** Takes a long-pressed attachment. */
fun interface o_2 {
    fun a(attachment: Attachment)
}
