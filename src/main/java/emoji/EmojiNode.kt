package emoji

import android.util.SparseArray

/**
 * A node of the emoji lookup tree: its children by code point, and the emoji whose code points end
 * here, if one does.
 */
class EmojiNode(defaultChildrenSize: Int = 1) {
    private val children = SparseArray<EmojiNode>(defaultChildrenSize)

    @JvmField var data: MatchState? = null

    fun get(codepoint: Int): EmojiNode? = children.get(codepoint)

    /** Adds the code points [start] to [end] of [emoji] below this node; the last node holds the emoji. */
    fun put(emoji: MatchState, start: Int, end: Int) {
        val codepoint = emoji.codepointAt(start)
        val node = get(codepoint) ?: EmojiNode().also { children.put(codepoint, it) }
        if (end > start) node.put(emoji, start + 1, end) else node.data = emoji
    }
}
