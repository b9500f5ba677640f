package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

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
}
