/*
 * Grows the trie one emoji at a time and reuses existing nodes for shared prefixes.
 */
package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji trie: its children by code point, and the emoji that ends here (null when
 * no sequence ends at this node).
 */
public final class EmojiNode {
    public final SparseArray<EmojiNode> children;
    public MatchState data;

    public EmojiNode() {
        this(1);
    }

    public EmojiNode(int defaultChildrenSize) {
        children = new SparseArray<>(defaultChildrenSize);
    }

    public EmojiNode get(int codePoint) {
        return children.get(codePoint);
    }

    /** Adds the code points start..end of the emoji below this node; the last node holds it. */
    public void put(MatchState emoji, int start, int end) {
        int codePoint = emoji.getCodepointAt(start);
        EmojiNode node = get(codePoint);
        if (node == null) {
            node = new EmojiNode();
            children.put(codePoint, node);
        }
        // end is the index of the last code point: for code points A B C and put(e, 0, 2), the
        // nodes for A, B and C are reached and C holds e.
        if (end > start) {
            node.put(emoji, start + 1, end);
        } else {
            // A later emoji with the same sequence replaces the earlier one.
            node.data = emoji;
        }
    }
}
