/*
 * Reads the first stored settings row into a JanusJson, turning hex colour text into colour ints
 * and day counts into ints, and builds from it the query parameters of the upcoming event list.
 * Bad or missing values never throw: colours fall back to the JanusJson defaults and day counts to
 * 0. buildParams reloads the settings on each call.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;
import android.graphics.Color;

import app.database.EventDbHelper;

import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.sql.SQLException;
import java.util.List;

import util.StringUtils;

/**
 * The event list's own records: its settings (the stored JanusJson row) and the query of the
 * upcoming events.
 */
public class AppRepository {

    /**
     * Seconds in a day, 86400, to turn day counts into epoch-second offsets.
     */
    private static final long DAY_SECONDS = 24L * 60L * 60L;

    public final Context context;

    public AppRepository(Context context) {
        this.context = context;
    }

    /** The stored settings; with none stored, or a colour that does not parse, the defaults stand. */
    public JanusJson loadConfig() {
        JanusJson config = new JanusJson();
        List<JanusJsonTable> rows;
        try {
            rows = EventDbHelper.getInstance(context).daoFor(JanusJsonTable.class).queryForAll();
        } catch (SQLException e) {
            // A database error is treated like an empty table.
            return config;
        }
        if (rows.isEmpty()) {
            return config;
        }
        // Only the first row is read; any further rows are ignored.
        JanusJsonTable row = rows.get(0);
        config.menuBackgroundColor = color(row.menuBgHexColor, config.menuBackgroundColor);
        config.selectedTabColor = color(row.menuFgHexColor, config.selectedTabColor);
        // Unlike the colours, a missing or bad day count gives 0, not the JanusJson default.
        config.upcomingDaysAhead = number(row.upComingEventsDaysAhead);
        config.upcomingDaysBehind = number(row.upComingEventsDaysBehind);
        return config;
    }

    /**
     * The upcoming events, soonest first: shown now (between their sunrise and sunset), no sandbox,
     * not ended more than the settings' days behind ago and starting within its days ahead; with
     * a filter text, only those whose name, client or place holds it.
     */
    public QueryParams buildParams(CharSequence constraint) {
        JanusJson config = loadConfig();
        // Epoch seconds; all four time bounds below use this same value.
        long now = System.currentTimeMillis() / 1000L;
        QueryParams params = new QueryParams();
        params.orderBy = "start";
        params.addParam("isSandbox", "0");
        params.sunriseMap.put("sunrise", "" + now);
        params.sunsetMap.put("sunset", "" + now);
        // With 2 days behind, end must exceed now minus 172800; with 0, only events not yet ended
        // pass.
        params.greaterThan.put("end", "" + (now - config.upcomingDaysBehind * DAY_SECONDS));
        // 0 days ahead, which bad or missing text also gives, leaves start without an upper bound.
        if (config.upcomingDaysAhead > 0) {
            params.lessThan.put("start", "" + (now + config.upcomingDaysAhead * DAY_SECONDS));
        }
        if (StringUtils.isNotEmpty(constraint)) {
            String text = constraint.toString();
            // The same text is added as a search term for each of these six columns.
            for (String column : new String[] {"event", "client", "city", "state", "country", "iconText"}) {
                params.addSearchTerm(column, text);
            }
        }
        return params;
    }

    private static int color(String hex, int fallback) {
        if (StringUtils.isEmpty(hex)) {
            return fallback;
        }
        try {
            // A leading # is added when absent: "FF8800" parses as "#FF8800", while "red" becomes
            // "#red", fails and gives the fallback.
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int number(String text) {
        try {
            // The text is trimmed: " 7 " gives 7, "7.5" gives 0.
            return StringUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
