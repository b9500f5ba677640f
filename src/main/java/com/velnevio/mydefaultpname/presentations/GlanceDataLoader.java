/*
 * Queries the conference's presentation table through an ORMLite DAO and wraps the rows in
 * PresentationList. Every list query goes through build and buildWhere. These start from all rows
 * with an id, add each entry of the filter map as an equality test, and add the search text as a
 * LIKE over the search columns. The named getters then push further conditions and merge them with
 * and(n), and the public aliases only forward to them. buildFilterClause works on its own: it
 * builds a raw SQL fragment and its arguments instead of a Where.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.conference.download.ConferenceMediaBase;
import app.database.EventDbHelper;

/**
 * The presentations of one conference: the column filters that the search screens hand in,
 * narrowed by a search text, in the order they ask for.
 */
public final class GlanceDataLoader extends ConferenceMediaBase {
    /** Title order, used where the caller gives none. */
    public static final String DEFAULT_ORDER = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
    /** The columns a search text is looked for in. */
    public static final String[] SEARCH_COLUMNS = {"presentationTitle", "authorsDisplay", "presenters",
            "presentationNumber", "presentationKeywords", "sessionName", "trackName"};

    /**
     * dao and presentationDao are the same PresentationData DAO, and k() hands out dao.
     */
    public final Dao dao;
    public final Dao presentationDao;

    public GlanceDataLoader(Context context, Conference conference) {
        super(context, conference);
        dao = ((EventDbHelper) b).daoFor(PresentationData.class);
        presentationDao = dao;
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
        return "presentationID";
    }

    /** The stored presentation with that id, or null. */
    public Presentation findPresentation(String presentationId) {
        try {
            PresentationData data = (PresentationData) dao.queryForId(presentationId);
            // A missing row and a failed query both give null.
            return data == null ? null : new Presentation(data, conference);
        } catch (SQLException e) {
            return null;
        }
    }

    public List getList(QueryParams queryParams) {
        return queryList(queryParams);
    }

    public PresentationList getPresentations(String order, CharSequence constraint, Map filters) throws SQLException {
        return list(build(order, constraint, filters));
    }

    public PresentationList getFiltered(CharSequence constraint, Map filters) throws SQLException {
        return getPresentations(DEFAULT_ORDER, constraint, filters);
    }

    /** The presentations running now: started and not yet ended. */
    public PresentationList getHappeningNow(String order, CharSequence constraint, Map filters) throws SQLException {
        // build leaves a single clause, the two time tests make three, and and(3) joins them. Both
        // bounds are inclusive, so a presentation counts as running at its exact start and end
        // second.
        Where where = build(order, constraint, filters);
        // Milliseconds divided by 1000 give whole seconds, the unit the start and end columns are
        // compared in.
        SelectArg now = new SelectArg(System.currentTimeMillis() / 1000L);
        SelectArg now2 = new SelectArg(System.currentTimeMillis() / 1000L);
        where.raw("CAST(presentationTimeStartUNIX AS INTEGER) <= ?", new ArgumentHolder[]{now});
        where.raw("CAST(presentationTimeEndUNIX AS INTEGER) >= ?", new ArgumentHolder[]{now2});
        where.and(3);
        return list(where);
    }

    /** The presentations that have a number, in number order. */
    public PresentationList getByNumber(String order, CharSequence constraint, Map filters) throws SQLException {
        // Null and empty numbers are both excluded, and and(3) then joins those two tests with the
        // search clause.
        Where where = build(order, constraint, filters);
        where.isNotNull("presentationNumber");
        where.ne("presentationNumber", new SelectArg(""));
        where.and(3);
        return list(where);
    }

    /**
     * The presentations in session order (session start, then session name, then their own
     * start and title); with strictSessions only those that belong to a session. byDaySorting
     * "1" sorts the presentations of a session by their number instead of by time.
     */
    public PresentationList getWithSessions(CharSequence constraint, String byDaySorting, Conference conference, Map filters,
                                            boolean strictSessions) throws SQLException {
        // Any value other than "1", including null, keeps the start-time order inside a session.
        String inSession = "1".equals(byDaySorting)
                ? "numberSorting COLLATE NOCASE, PresentationTitleSorting COLLATE NOCASE"
                : DEFAULT_ORDER;
        // CAST makes the session start sort numerically, so "900" comes before "1000" even if the
        // values are stored as text.
        Where where = build("CAST(sessionStartUnix AS INTEGER), sessionName COLLATE NOCASE, " + inSession, constraint, filters);
        // Without strictSessions, presentations with no session stay in the list too.
        if (strictSessions) {
            where.isNotNull("sessionID");
            where.ne("sessionID", new SelectArg(""));
            where.and(3);
        }
        // The rows are wrapped with the conference passed in, not this loader's own conference
        // field.
        return new PresentationList(where.query(), conference);
    }

    /** The same list under the name and argument order the session browser asks for it by. */
    public PresentationList getPresentations(CharSequence constraint, String byDaySorting, Conference conference, Map filters,
                                             boolean strictSessions) throws SQLException {
        return getWithSessions(constraint, byDaySorting, conference, filters, strictSessions);
    }

    /** The same list under the name the universal search asks for it by. */
    public PresentationList findPresentations(CharSequence constraint, String byDaySorting, Conference conference, Map filters,
                                              boolean strictSessions) throws SQLException {
        return getWithSessions(constraint, byDaySorting, conference, filters, strictSessions);
    }

    /**
     * The presentations of the search's session filter, which holds a speaker's id (the speaker
     * search's "presenterId"): that speaker's presentations; unless keepOrder, sorted as the list
     * sorts them.
     */
    public PresentationList getForSession(String presenterId, CharSequence constraint, Map filters, String order,
                                          boolean keepOrder) throws SQLException {
        // The bookmark restriction is never applied here.
        PresentationList result = getPresentationsForPresenter(presenterId, constraint, filters, order, false);
        if (!keepOrder) {
            // Collections.sort uses the elements' own ordering, which replaces the SQL order given
            // in order.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * The presentations that the presenter is scheduled in. onlyBookmarked keeps the ones the user
     * bookmarked.
     */
    public PresentationList getPresentationsForPresenter(String presenterId, CharSequence constraint, Map filters, String order,
                                                         boolean onlyBookmarked) throws SQLException {
        Where where = build(order, constraint, filters);
        // A subquery of the presentation ids scheduled for the presenter; the IN test and and(2)
        // join it to the base clause.
        QueryBuilder schedule = ((EventDbHelper) b).daoFor(com.velnevio.mydefaultpname.schedules.ScheduleData.class).queryBuilder();
        schedule.selectColumns("SchedulePresentationID");
        schedule.where().eq("SchedulePresenterID", new SelectArg(presenterId));
        where.in("presentationID", schedule);
        where.and(2);
        // Bookmarked is stored as the text "1".
        if (onlyBookmarked) {
            where.eq("bookmarked", new SelectArg("1"));
            where.and(2);
        }
        return list(where);
    }

    private PresentationList list(Where where) throws SQLException {
        return new PresentationList(where.query(), conference);
    }

    /** The filters as equal tests, the search text as a LIKE test over the search columns. */
    private Where build(String order, CharSequence constraint, Map filters) throws SQLException {
        QueryBuilder builder = dao.queryBuilder();
        // An empty or null order falls back to DEFAULT_ORDER.
        builder.orderByRaw(TextUtils.isEmpty(order) ? DEFAULT_ORDER : order);
        return buildWhere(builder, constraint, filters);
    }

    /**
     * The where clause of the builder's query: presentations with an id, the filters as equal
     * tests and, when a search text is given, that text in one of the search columns.
     */
    public static Where buildWhere(QueryBuilder builder, CharSequence constraint, Map filters) throws SQLException {
        // The id test always comes first, so each filter can be chained onto it with and().
        Where where = builder.where();
        where.isNotNull("presentationID");
        if (filters != null) {
            // Map keys are used as column names and the values go in as bound arguments; each key
            // must be a String or the cast fails.
            for (Object key : filters.keySet()) {
                where.and().eq((String) key, new SelectArg(filters.get(key)));
            }
        }
        // Blank or whitespace-only text adds no search condition.
        if (constraint != null && constraint.toString().trim().length() > 0) {
            // The text is trimmed and wrapped in % on both sides, so "card" finds "Cardiology";
            // SQLite's LIKE ignores ASCII case.
            String like = "%" + constraint.toString().trim() + "%";
            // There is one LIKE per column; or(n) joins them into one clause, and and(2) joins
            // that to the id and filter clause.
            for (String column : SEARCH_COLUMNS) {
                where.like(column, new SelectArg(like));
            }
            where.or(SEARCH_COLUMNS.length);
            where.and(2);
        }
        return where;
    }

    /**
     * The SQL condition that keeps the rows whose column holds one of the values (given joined by
     * "@@@"), as " and (column like ? or column like ?) ", each value added to args as "%value%";
     * empty when no value is given.
     */
    public static String buildFilterClause(String values, String column, List<String> args) {
        // TextUtils.isEmpty treats null and "" alike, so both give an empty clause and add no
        // arguments.
        if (TextUtils.isEmpty(values)) {
            return "";
        }
        StringBuilder clause = new StringBuilder();
        // For example, "A@@@ @@@B" with column "track" skips the blank part and gives " and (track
        // like ? or track like ?) " with the arguments "%A%" and "%B%".
        for (String value : values.split("@@@")) {
            if (value.trim().isEmpty()) {
                continue;
            }
            // The first kept value opens the group with " and ("; each later one adds " or ".
            clause.append(clause.length() == 0 ? " and (" : " or ").append(column).append(" like ?");
            args.add("%" + value.trim() + "%");
        }
        // If every part was blank, the result is empty and args is unchanged, because only kept
        // values are added.
        return clause.length() == 0 ? "" : clause.append(") ").toString();
    }
}
