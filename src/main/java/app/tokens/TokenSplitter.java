/*
 * One method mapping search text, a BaseDao source and a bookmarked flag to a raw list of rows.
 */
package app.tokens;

import java.util.List;

import androidx.media3.common.BaseDao;

/**
 * Splits a search text into the rows that match it.
 */
public interface TokenSplitter {

    List splitTokens(CharSequence text, BaseDao source, boolean bookmarked);
}
