package emoji;

/**
 * Receives each emoji sequence that a scan of a text finds.
 */
public interface EmojiProcessCallback {
    /** Handles the sequence start..end; false stops the scan. */
    boolean handleEmoji(CharSequence text, int start, int end, MatchState metadata);

    /** What the scan returns once it ends. */
    Object getResult();
}
