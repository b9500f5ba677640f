// Plain stand-in for the chat UI library (not usable here): the holders of a message's attachments
// that the app's merged click handler (ViewClickHandler) reaches, and the check of a tap on one.
package app.attachments

import io.getstream.chat.android.models.Attachment

/** An attachment waiting in the composer; [onAttachmentRemoved] takes it off the message. */
class AttachmentPreviewHolder(
    @JvmField val onAttachmentRemoved: (Attachment) -> Unit,
)

/** The row of one attachment of a message. */
class AttachmentViewHolder(
    @JvmField val attachment: Attachment,
)

object AttachmentChecks {
    /** A tap on an attachment with nothing to open (no image, file or thumbnail address) is ignored. */
    @JvmStatic
    fun shouldIgnoreClick(attachment: Attachment): Boolean =
        attachment.imageUrl == null && attachment.assetUrl == null && attachment.thumbUrl == null
}
