/*
 * Holds one home screen grid in two forms: Gson fills its fields and the widgets list from JSON,
 * and ORMLite stores the same fields as a row. Once stored and read back, its widgets arrive
 * through widgetsCollection, the HomeScreenWidget rows whose grid column holds this row's id.
 * widgets is not stored and stays null on a read-back grid. The sticky banners row is linked by
 * its id and loaded with the grid.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import java.io.Serializable;
import java.util.List;

/**
 * One home screen layout of the event (gridType "Brickwall", or "GrabBag" for a grab bag widget's
 * grid), as the home screen JSON gives it. widgets is the list Gson fills; once saved, the rows
 * come back through widgetsCollection.
 */
public class HomeScreenGrid implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "grabBagWidgetId")
    public String grabBagWidgetId;

    @DatabaseField(columnName = "gridType")
    public String gridType;

    @DatabaseField(columnName = "hideSecondaryMenu")
    public String hideSecondaryMenu;

    /**
     * Row id the database assigns on insert; widgets point to their grid by this value.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "imageBaseUrl")
    public String imageBaseUrl;

    /**
     * Stored as the banners row's id; foreignAutoRefresh loads that row whenever the grid is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public StickyBanners stickyBanners;

    @DatabaseField(columnName = "version")
    public int version;

    /**
     * Not a column: a grid read from the database has its widgets only in widgetsCollection.
     */
    public List<HomeScreenWidget> widgets;

    /**
     * Eager, so ORMLite fills it with every widget of this grid as soon as the grid is read.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<HomeScreenWidget> widgetsCollection;

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setGrabBagWidgetId(String grabBagWidgetId) {
        this.grabBagWidgetId = grabBagWidgetId;
    }

    public String getGridType() {
        return gridType;
    }

    public void setGridType(String gridType) {
        this.gridType = gridType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public StickyBanners getStickyBanners() {
        return stickyBanners;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<HomeScreenWidget> getWidgets() {
        return widgets;
    }

    public ForeignCollection<HomeScreenWidget> getWidgetsCollection() {
        return widgetsCollection;
    }

    /** The grid may hide the secondary menu bar; the JSON sends "1" or "true". */
    public boolean hideSecondaryMenu() {
        // Any other value gives false: "TRUE" gives true, "yes" or "0" gives false, and null
        // throws nothing because both calls take it as an argument.
        return "1".equals(hideSecondaryMenu) || "true".equalsIgnoreCase(hideSecondaryMenu);
    }
}
