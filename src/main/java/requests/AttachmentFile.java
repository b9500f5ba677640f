package requests;

/**
 * A file that the chat client uploads or sends as a message attachment (ChatApi.uploadFile, uploadImage, sendAttachment).
 */
public interface AttachmentFile {
}
