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

    public String getExternalLogin() {
        return externalLogin;
    }

    public void setExternalLogin(String externalLogin) {
        this.externalLogin = externalLogin;
    }

    public String getExternalLoginTimer() {
        return externalLoginTimer;
    }

    public void setExternalLoginTimer(String externalLoginTimer) {
        this.externalLoginTimer = externalLoginTimer;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getMenuBgHexColor() {
        return menuBgHexColor;
    }

    public void setMenuBgHexColor(String menuBgHexColor) {
        this.menuBgHexColor = menuBgHexColor;
    }

    public String getMenuFgHexColor() {
        return menuFgHexColor;
    }

    public void setMenuFgHexColor(String menuFgHexColor) {
        this.menuFgHexColor = menuFgHexColor;
    }

    public String getUpComingEventsDaysAhead() {
        return upComingEventsDaysAhead;
    }

    public void setUpComingEventsDaysAhead(String upComingEventsDaysAhead) {
        this.upComingEventsDaysAhead = upComingEventsDaysAhead;
    }

    public String getUpComingEventsDaysBehind() {
        return upComingEventsDaysBehind;
    }

    public void setUpComingEventsDaysBehind(String upComingEventsDaysBehind) {
        this.upComingEventsDaysBehind = upComingEventsDaysBehind;
    }

}
