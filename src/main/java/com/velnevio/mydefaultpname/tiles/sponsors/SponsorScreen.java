/*
 * Stores a sponsor screen's image URL in ORMLite and reaches its widgets in two ways.
 * widgetsCollection is filled eagerly from the widget rows that point back here, and widgets is a
 * plain list with no column behind it.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;
import java.util.List;

/**
 * A full-screen sponsor show: its widgets and the base URL of their images.
 */
public class SponsorScreen implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "imageUrl")
    public String imageUrl;

    public List<SponsorScreenWidget> widgets;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<SponsorScreenWidget> widgetsCollection;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns only the plain list, which ORMLite never fills. Widgets stored in the database come
     * from getWidgetsCollection.
     */
    public List<SponsorScreenWidget> getWidgets() {
        return widgets;
    }

    public ForeignCollection<SponsorScreenWidget> getWidgetsCollection() {
        return widgetsCollection;
    }

}
