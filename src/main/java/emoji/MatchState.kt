package emoji

import androidx.emoji2.text.flatbuffer.MetadataItem
import androidx.emoji2.text.flatbuffer.MetadataList
import app.dispatch3.MixedTaskHolder

/**
 * Emoji number [index] of an emoji lookup (a MixedTaskHolder of kind 10, whose first slot is the
 * font's metadata list).
 */
class MatchState(private val lookup: MixedTaskHolder, @JvmField val index: Int) {
    /** The emoji's entry in the metadata list. */
    fun metadataItem(): MetadataItem = (lookup.primaryRef as MetadataList).list(index)

    /** The emoji's code point number [position]. */
    fun codepointAt(position: Int): Int = metadataItem().codepoints(position)
}
