/*
 * Reads booth rows through the BoothData Dao that the event database helper hands out. A text
 * search adds a like filter on every search column to the caller's QueryParams, then runs the same
 * list query as every other list method here, all of which pass straight to the base class's
 * queryList.
 */
package app.booth;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import app.database.EventDbHelper;

/**
 * The stored booths (exhibitors and sponsors) of the events, keyed by booth id.
 */
public class BoothDao extends BaseDao {
    /** The text columns a booth search looks in; a booth matches when any of them holds the text. */
    public static final String[] searchColumns = {"companyName", "companyBoothNumber", "companyKeywords",
            "companyDescriptionShort", "companyDescriptionLong", "companyWebsite", "sponsorLevelLabel",
            "coExhibitors", "staff", "blueText", "redText"};

    public final Dao dao;

    public BoothDao(Context context) {
        // The next line needs the base class's b to be an EventDbHelper, or the cast throws.
        super(context, 2);
        dao = ((EventDbHelper) b).daoFor(BoothData.class);
    }

    /** The booths that match the params and, when a text is given, hold it in a search column. */
    public List queryBySearch(QueryParams params, CharSequence searchTerm) {
        // Null, empty or all-space text adds no filter, so the result is just the rows matching
        // params; otherwise the trimmed text is used, for example " acme " becomes "acme".
        if (searchTerm != null && searchTerm.toString().trim().length() > 0) {
            for (String column : searchColumns) {
                // This changes the caller's params object, so reusing it for another query keeps
                // these filters.
                params.whereLike(column, searchTerm.toString().trim());
            }
        }
        return v(params);
    }

    // Raw lists, so that Java callers can take the rows as their entity type.
    @Override
    public List queryList(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List v(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List query(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List queryAll() {
        return super.queryAll();
    }

    @Override
    public Dao k() {
        return dao;
    }

    @Override
    public String l() {
        return "boothID";
    }
}
