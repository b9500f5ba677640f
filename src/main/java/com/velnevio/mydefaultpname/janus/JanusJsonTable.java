/*
 * Turns a settings JSON text into the single stored settings row. Gson fills each column field
 * whose name matches a JSON key, and json keeps the raw text as well. Every value, numbers and
 * colours included, stays as the text the JSON gives. store() replaces any earlier row.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import app.database.EventDbHelper;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.sql.SQLException;

/**
 * The super container's settings JSON, split into the values the launcher reads.
 */
@DatabaseTable(tableName = "JanusJson")
public class JanusJsonTable implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "externalLogin")
    public String externalLogin;

    @DatabaseField(columnName = "externalLoginTimer")
    public String externalLoginTimer;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "json")
    public String json;

    @DatabaseField(columnName = "menuBgHexColor")
    public String menuBgHexColor;

    @DatabaseField(columnName = "menuFgHexColor")
    public String menuFgHexColor;

    @DatabaseField(columnName = "upComingEventsDaysAhead")
    public String upComingEventsDaysAhead;

    @DatabaseField(columnName = "upComingEventsDaysBehind")
    public String upComingEventsDaysBehind;

    /** Stores the settings JSON as the one settings row, its values split into their columns. */
    public static void store(Context context, String json) throws SQLException {
        JanusJsonTable row = new Gson().fromJson(json, JanusJsonTable.class);
        row.json = json;
        Dao<JanusJsonTable, ?> dao = EventDbHelper.getInstance(context).daoFor(JanusJsonTable.class);
        // With no where clause, every earlier row goes. The delete and the create are separate
        // statements, so if create throws, the table is left empty.
        dao.deleteBuilder().delete();
        dao.create(row);
    }
}
