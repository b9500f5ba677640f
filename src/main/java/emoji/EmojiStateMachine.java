/*
 * Holds the position of a trie walk between code points; only reset and the single-code-point
 * check act on that position here.
 */
package emoji;

/**
 * The walk through the emoji trie while a text is scanned: state 1 waits for the first code
 * point of a sequence, state 2 follows a sequence; flushNode holds the node of a completed match.
 */
public final class EmojiStateMachine {
    public int state = 1;
    public EmojiNode rootNode;
    public EmojiNode currentNode;
    public EmojiNode flushNode;
    public int currentDepth;
    public int lastCodepoint;

    /** Back to waiting at the root; returns the action "advance start and end" (1). */
    public int reset() {
        state = 1;
        // rootNode must be set before this, or the walk restarts from null.
        currentNode = rootNode;
        currentDepth = 0;
        return 1;
    }

    /**
     * A single code point counts as an emoji when its emoji is shown in emoji style by default,
     * or when it was followed by the emoji presentation selector (U+FE0F).
     */
    public boolean shouldUseEmojiPresentationStyleForSingleCodepoint() {
        // The null checks come first; with no node or no emoji at it, only the selector test
        // decides.
        if (currentNode != null && currentNode.data != null && currentNode.data.isDefaultEmoji()) {
            return true;
        }
        return lastCodepoint == 0xFE0F;
    }
}
