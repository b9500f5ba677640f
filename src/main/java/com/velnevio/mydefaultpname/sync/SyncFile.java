/*
 * Maps one file that a pending SyncData upload carries, with the size and image-dimension limits
 * stored beside its name and path. The foreign data field links it to its parent row and is how
 * SyncData's fileCollection finds it.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A file that a SyncData record uploads, with the limits it is shrunk to first.
 */
public class SyncFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as the parent's id; foreignAutoRefresh loads the whole SyncData each time a file row
     * is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SyncData data;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "maxImageDimension")
    public int maxImageDimension;

    @DatabaseField(columnName = "maxSize")
    public int maxSize;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "path")
    public String path;

    public String getName() {
        return name;
    }

    /**
     * ORMLite builds instances through this no-argument constructor before it fills the columns;
     * the other constructor sets every column for a new file.
     */
    public SyncFile() {
    }

    public SyncFile(SyncData data, String name, String path, int maxSize, int maxImageDimension) {
        this.data = data;
        this.name = name;
        this.path = path;
        this.maxSize = maxSize;
        this.maxImageDimension = maxImageDimension;
    }
}
