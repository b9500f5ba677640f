/*
 * A mutable holder: callers fill condition maps through many alias methods, and a loader reads the
 * maps and lists to build its query. Several fields are one object under two names (filters and
 * params are queryArgs, sunriseMap is lessThan, sunsetMap is greaterThan, includes is
 * containsEx1), so a write through one name shows in the other. Each map keeps one value per
 * column, so a second call for the same column and kind replaces the first. Separately, parse
 * fills plain fields from extras, toFilterMap turns them into column filters, and copy builds a
 * new query from those.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The conditions of one query that a DAO loader (androidx.media3.common.BaseDao) turns into an
 * ORMLite query: every value is bound as a query argument. Built empty and filled through the
 * add/put methods, or built from a presentation search bundle and parse()d.
 */
public class QueryParams {

    /** Column equals value, bound as a select argument. */
    public final HashMap<String, Object> queryArgs = new HashMap<>();
    /** The same map as queryArgs, under the names its callers use. */
    public final HashMap<String, Object> filters = queryArgs;
    public final HashMap<String, Object> params = queryArgs;
    /** Column equals value. */
    public final HashMap<String, Object> equalTo = new HashMap<>();
    /** Column is one of the values (an Iterable). */
    public final HashMap<String, Object> inQuery = new HashMap<>();
    /** Column differs from the value; a null value means the column is not null. */
    public final HashMap<String, Object> notEqualTo = new HashMap<>();
    public final HashMap<String, Object> lessThan = new HashMap<>();
    public final HashMap<String, Object> greaterThan = new HashMap<>();
    /** An app shows from its sunrise on and until its sunset: the bounds under their columns. */
    public final HashMap<String, Object> sunriseMap = lessThan;
    public final HashMap<String, Object> sunsetMap = greaterThan;
    /** Column contains the value; all of them must match. */
    public final HashMap<String, Object> contains = new HashMap<>();
    /** Column contains the value; any one of them may match. */
    public final HashMap<String, Object> containsEx1 = new HashMap<>();
    public final HashMap<String, Object> includes = containsEx1;
    /** ORDER BY terms, in order. */
    public final ArrayList<String> sorts = new ArrayList<>();
    /** Columns to select; empty selects all. */
    public final ArrayList<String> fieldsToSelect = new ArrayList<>();
    /** The columns whose equal values fold into one row. */
    public final ArrayList<String> groupByColumns = new ArrayList<>();
    /** -1 means no limit. */
    public long limit = -1L;
    public boolean distinct;
    /** A raw ORDER BY clause, under the names its callers use; see getRawQuery(). */
    public String orderBy;
    /**
     * Four names for one raw clause; getRawQuery takes the first non-null one in the order
     * orderBy, orderClause, order, sortOrder.
     */
    public String orderClause;
    public String order;
    public String sortOrder;

    /** The presentation search bundle and what parse() reads from it. */
    public Bundle extras;
    /**
     * These keep their defaults (0 and null) until parse runs, and clear touches neither them nor
     * extras.
     */
    public int filterMode;
    public String date;
    public String trackName;
    public String categoryFilter;
    public String topicFilter;
    public String sessionId;
    public String sessionFilter;
    /** The schedule codes that the session browser's bundle narrows its list to. */
    public String scheduleCodeApp;
    public String scheduleCode2;
    public String scheduleCode3;

    public QueryParams() {
    }

    public QueryParams(Bundle extras) {
        this.extras = extras;
    }

    /** Reads the search option and the filter values of the presentation search bundle. */
    public void parse() {
        // Without a bundle nothing is read, and the fields keep their current values.
        if (extras == null) {
            return;
        }
        // A bundle without searchOption gives filter mode 0, and missing strings read as null.
        filterMode = extras.getInt("searchOption", 0);
        date = extras.getString("date");
        trackName = extras.getString("trackName");
        categoryFilter = extras.getString("category");
        topicFilter = extras.getString("topic");
        sessionId = extras.getString("sessionId");
        sessionFilter = extras.getString("presenterId");
        scheduleCodeApp = extras.getString("scheduleCodeApp");
        scheduleCode2 = extras.getString("scheduleCode2");
        scheduleCode3 = extras.getString("scheduleCode3");
    }

    /** parse() under the name the session browser calls it by. */
    public void load() {
        parse();
    }

    /** The column filters that the parsed bundle asks for. */
    public HashMap toFilterMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (extras != null) {
            // These bundle keys become columns of the same name, each only when it holds non-empty
            // text.
            for (String key : new String[] {"scheduleCode2", "scheduleCode3", "scheduleCodeApp", "courseName", "category"}) {
                String value = extras.getString(key);
                if (value != null && !value.isEmpty()) {
                    map.put(key, value);
                }
            }
            // fieldName and fieldValue let the bundle name any column, and the value is put even
            // when it is null.
            String fieldName = extras.getString("fieldName");
            if (fieldName != null && !fieldName.isEmpty()) {
                map.put(fieldName, extras.getString("fieldValue"));
            }
        }
        // The parsed fields are added last and under column names (date as presentationDate,
        // sessionId as sessionID), so they win over a fieldName for the same column. Without an
        // earlier parse they are null and add nothing.
        if (trackName != null && !trackName.isEmpty()) {
            map.put("trackName", trackName);
        }
        if (date != null && !date.isEmpty()) {
            map.put("presentationDate", date);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            map.put("sessionID", sessionId);
        }
        return map;
    }

    /** A new query with the parsed bundle's filters as its conditions. */
    public QueryParams copy() {
        // Only the bundle's filters carry over; this object's sorts, limit, other maps and direct
        // queryArgs entries are not copied.
        QueryParams copy = new QueryParams(extras);
        copy.parse();
        // The map comes from this object's toFilterMap, so its date, track and session entries
        // appear only if this object was parsed; copy.parse fills only the copy's own plain
        // fields.
        copy.queryArgs.putAll(toFilterMap());
        return copy;
    }

    /** The raw ORDER BY clause, whichever name it was set under. */
    public String getRawQuery() {
        // Example: with orderBy null and order set to "title", "title" is returned even if
        // sortOrder is also set.
        for (String clause : new String[] {orderBy, orderClause, order, sortOrder}) {
            if (clause != null) {
                return clause;
            }
        }
        return null;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    /** Empties every condition so the object can be reused for a new query. */
    public void clear() {
        // Clearing queryArgs also empties filters and params, and clearing lessThan and
        // greaterThan empties sunriseMap and sunsetMap, since they are the same maps.
        queryArgs.clear();
        equalTo.clear();
        inQuery.clear();
        notEqualTo.clear();
        lessThan.clear();
        greaterThan.clear();
        contains.clear();
        containsEx1.clear();
        sorts.clear();
        fieldsToSelect.clear();
        groupByColumns.clear();
        // Back to no limit and no raw ORDER BY, as in a new object.
        limit = -1L;
        distinct = false;
        orderBy = null;
        orderClause = null;
        order = null;
        sortOrder = null;
    }

    public void reset() {
        clear();
    }

    // column = value

    public void add(String key, Object value) {
        // Stores a null value as given, unlike addFilter, which skips it.
        queryArgs.put(key, value);
    }

    public void put(String key, Object value) {
        queryArgs.put(key, value);
    }

    public void addEquals(String key, Object value) {
        queryArgs.put(key, value);
    }

    public void addFilter(String key, Object value) {
        // a filter without a value restricts nothing
        if (value != null) {
            queryArgs.put(key, value);
        }
    }

    public void addParam(String key, Object value) {
        queryArgs.put(key, value);
    }

    /** Leaves out the rows of the given account: a list of the other users, as the chat contacts. */
    public void addWithAccount(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void insert(String key, Object value) {
        queryArgs.put(key, value);
    }

    public void putString(String key, String value) {
        queryArgs.put(key, value);
    }

    public void where(String key, Object value) {
        queryArgs.put(key, value);
    }

    public void whereEquals(String key, Object value) {
        queryArgs.put(key, value);
    }

    public void equal(String key, Object value) {
        equalTo.put(key, value);
    }

    /** The column holds true. */
    public void isTrue(String key) {
        // Stores Boolean true as the value; whereTrue and requireField do the same.
        queryArgs.put(key, true);
    }

    public void whereTrue(String key) {
        queryArgs.put(key, true);
    }

    public void requireField(String key) {
        queryArgs.put(key, true);
    }

    // column <> value

    public void addNotEqual(String key, Object value) {
        // Every method in this group writes to notEqualTo, so it makes no difference which name is
        // called.
        notEqualTo.put(key, value);
    }

    public void addNotEquals(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void notEqual(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void whereNotEquals(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void exclude(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void setFilter(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void putEmpty(String key, Object value) {
        notEqualTo.put(key, value);
    }

    public void putExact(String key, Object value) {
        notEqualTo.put(key, value);
    }

    // column in values

    public void addIn(String key, Iterable<?> values) {
        // The Iterable is stored by reference, so later changes to it show in the query.
        inQuery.put(key, values);
    }

    public void whereIn(String key, Iterable<?> values) {
        inQuery.put(key, values);
    }

    public void putList(String key, Iterable<?> values) {
        inQuery.put(key, values);
    }

    // column contains value: all must match

    public void like(String key, String value) {
        // like, putPartial and putIfPresent all fill contains, and putIfPresent stores a null
        // value too.
        contains.put(key, value);
    }

    public void putPartial(String key, String value) {
        contains.put(key, value);
    }

    public void putIfPresent(String key, String value) {
        contains.put(key, value);
    }

    // column contains value: any may match

    public void addLike(String key, String value) {
        // Every name in this group fills containsEx1, the same map as includes.
        containsEx1.put(key, value);
    }

    public void putLike(String key, String value) {
        containsEx1.put(key, value);
    }

    public void putContains(String key, String value) {
        containsEx1.put(key, value);
    }

    public void whereLike(String key, String value) {
        containsEx1.put(key, value);
    }

    public void include(String key, String value) {
        containsEx1.put(key, value);
    }

    public void addSearchTerm(String key, String value) {
        containsEx1.put(key, value);
    }

    // ORDER BY

    public void orderBy(String term) {
        // Terms are appended, duplicates included, and the list order is the ORDER BY order;
        // setOrderBy and setSort also append instead of replacing.
        sorts.add(term);
    }

    public void addOrderBy(String term) {
        sorts.add(term);
    }

    public void setOrderBy(String term) {
        sorts.add(term);
    }

    public void setSort(String term) {
        sorts.add(term);
    }

    // selected columns

    public void addColumn(String column) {
        // Columns are appended without a duplicate check.
        fieldsToSelect.add(column);
    }

    public void addSelect(String column) {
        fieldsToSelect.add(column);
    }

    public void selectColumn(String column) {
        fieldsToSelect.add(column);
    }

    /**
     * Grouping columns build up in call order until clear empties them.
     */
    public void groupBy(String column) {
        groupByColumns.add(column);
    }

    public void addGroupBy(String column) {
        groupByColumns.add(column);
    }

    public void select(String... columns) {
        // Adds the columns in argument order; a call with no arguments adds nothing.
        Collections.addAll(fieldsToSelect, columns);
    }

    public void selectFields(String... columns) {
        Collections.addAll(fieldsToSelect, columns);
    }
}
