/*
 * Holds one icon of an icon-row widget, as Gson reads it from the home screen JSON and as ORMLite
 * stores it, linked to its widget by the widget's row id.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One icon of an icon-row home screen widget.
 */
public class HomeScreenIcon implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "action")
    public int action;

    /** 0 for the icon of a read message; any other type is the unread icon. */
    @DatabaseField(columnName = "iconType")
    public int iconType;

    @DatabaseField(columnName = "iconName")
    public String iconName;

    /**
     * Row id assigned on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    /**
     * Stored as the parent's generated widgetId, not its JSON id, since widgetId is
     * HomeScreenWidget's id field; the widget's iconCollection gathers icons by this column.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public HomeScreenWidget widget;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
