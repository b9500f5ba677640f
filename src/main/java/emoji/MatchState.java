/*
 * Gives lazy access to one emoji's flatbuffer entry by its index; every accessor refills a
 * per-thread MetadataItem and reads from it.
 */
package emoji;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import app.dispatch3.MixedTaskHolder;

/**
 * One emoji of the emoji lookup (MixedTaskHolder kind 10, whose primaryRef is the flatbuffer
 * metadata list): its entry in the list, and the cached answer of the glyph check in cacheFlags.
 * The two low bits of cacheFlags are 0 (not checked yet), 1 (the paint has no glyph) or 2 (it
 * has one); bit 4 marks an emoji that an exclusion list leaves to the system font.
 */
public final class MatchState {
    /**
     * list(item, index) fills the item passed in, so one item per thread saves allocations, but an
     * item returned earlier is overwritten by the next call on the same thread.
     */
    private static final ThreadLocal<MetadataItem> ITEM = new ThreadLocal<>();

    public final MixedTaskHolder metadataRepo;
    public final int index;
    /**
     * Volatile, so a check result written on one thread is seen on others; cacheFlags & 3 reads
     * the check answer alone.
     */
    public volatile int cacheFlags;

    public MatchState(MixedTaskHolder metadataRepo, int index) {
        this.metadataRepo = metadataRepo;
        this.index = index;
    }

    /** This emoji's entry of the metadata list; one reused item per thread. */
    public MetadataItem metadataItem() {
        MetadataItem item = ITEM.get();
        if (item == null) {
            item = new MetadataItem();
            ITEM.set(item);
        }
        // The cast requires primaryRef to be a MetadataList; anything else throws a
        // ClassCastException.
        return ((MetadataList) metadataRepo.primaryRef).list(item, index);
    }

    public MetadataItem getMetadataItem() {
        return metadataItem();
    }

    public int getCodepointAt(int position) {
        return metadataItem().codepoints(position);
    }

    /** Whether the emoji shows in emoji style even without the emoji presentation selector. */
    public boolean isDefaultEmoji() {
        return metadataItem().emojiStyle();
    }
}
