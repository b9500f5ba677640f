package app.tokens;

import java.util.List;

import androidx.media3.common.g_2;

/**
 * Splits a search text into the rows that match it.
 */
public interface TokenSplitter {

    List splitTokens(CharSequence text, g_2 source, boolean bookmarked);
}
