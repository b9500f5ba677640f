package attachments

/** A chat attachment, under the name the upload filter checks it by. */
typealias AttachmentMeta = io.getstream.chat.android.models.Attachment
