/*
 * Checks each emoji match that the scan reports against one excluded sequence. getResult returns
 * the callback itself, so the caller reads found, and the flag set on the match, from this object.
 */
package exclusions;

import emoji.EmojiProcessCallback;
import emoji.MatchState;

/**
 * Marks the emoji of one excluded sequence (bit 4 of its cacheFlags) when the scan matches the
 * whole sequence, so that the system font draws it; found records that it did.
 */
public final class MarkExclusionCallback implements EmojiProcessCallback {
    public final String exclusion;
    public final int kind;
    public boolean found;

    public MarkExclusionCallback(String exclusion, int kind, boolean found) {
        this.exclusion = exclusion;
        this.kind = kind;
        this.found = found;
    }

    @Override
    public boolean handleEmoji(CharSequence text, int start, int end, MatchState metadata) {
        // Only a match running from index 0 to the exclusion's length counts. A shorter or later
        // match, say 0 to 1 of a two-char sequence, leaves the flags and found alone. The OR keeps
        // the other cacheFlags bits, and false is returned only on a whole match.
        if (start == 0 && end == exclusion.length()) {
            metadata.cacheFlags |= 4;
            found = true;
            return false;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }
}
