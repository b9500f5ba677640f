/*
 * Adds a keyword query to the booth DAO: it reuses queryBySearch, splits each matching booth's
 * keyword text on commas, and collects the trimmed, non-empty values without repeats.
 */
package boothdata;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.ArrayList;
import java.util.List;

import app.booth.BoothDao;

/**
 * The booth store as the exhibitor menu reads it: besides the booths, the categories that they
 * are filed under (their comma-separated keywords), which the booth search then narrows to.
 */
public class BoothLoader extends BoothDao {

    public BoothLoader(Context context) {
        super(context);
    }

    /**
     * The distinct keywords of the booths that match the params (and the search text, when one is
     * given), in the order first met.
     */
    public List<String> queryValues(QueryParams params, CharSequence searchTerm) {
        ArrayList<String> values = new ArrayList<>();
        for (Object row : queryBySearch(params, searchTerm)) {
            String keywords = ((BoothData) row).getCompanyKeywords();
            // A booth with no keyword text adds nothing.
            if (keywords == null) {
                continue;
            }
            for (String keyword : keywords.split(",")) {
                String value = keyword.trim();
                // For example " Food, Drink ,,Food" yields Food then Drink: the empty piece and
                // the second Food are skipped, and the comparison is case-sensitive, so "food"
                // would count as a new value.
                if (!value.isEmpty() && !values.contains(value)) {
                    values.add(value);
                }
            }
        }
        return values;
    }
}
