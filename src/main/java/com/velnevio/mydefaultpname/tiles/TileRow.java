/*
 * Ties a row of tiles to its home screen widget and holds its tiles in two forms. One is the
 * stored tiles that ORMLite loads into subwidgetCollection; the other is a plain list with no
 * column.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;
import java.util.List;

/**
 * One row of a tiled home screen widget.
 */
public class TileRow implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<Subwidget> subwidgetCollection;

    /**
     * Has no DatabaseField, so ORMLite never stores or fills it.
     */
    public List<Subwidget> subwidgets;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public HomeScreenWidget widget;

    public ForeignCollection<Subwidget> getSubwidgetCollection() {
        return subwidgetCollection;
    }

}
