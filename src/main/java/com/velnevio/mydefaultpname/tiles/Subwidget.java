/*
 * Maps one tile to an ORMLite row that points back at its TileRow. The row stores the tile's image
 * name, web link, action code and type code.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One tile of a tile row; type 1 is an image tile.
 */
public class Subwidget implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "action")
    public int action;

    /**
     * generatedId lets the database assign the key on insert, so a new tile's id stays 0 until it
     * is saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "imageName")
    public String imageName;

    /**
     * Stored as the row's id. foreignAutoRefresh loads the full TileRow whenever a tile is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public TileRow row;

    @DatabaseField(columnName = "type")
    public int type;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getImageName() {
        return imageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
