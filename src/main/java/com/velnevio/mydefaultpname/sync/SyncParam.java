/*
 * Maps one name-and-value pair that a pending SyncData upload posts. The foreign data field links
 * it to its parent row, which is how SyncData's paramCollection finds it; both the name and the
 * value are text.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One named value that a SyncData record posts.
 */
public class SyncParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SyncData data;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "value")
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public SyncParam() {
    }

    public SyncParam(SyncData data, String name, String value) {
        this.data = data;
        this.name = name;
        this.value = value;
    }
}
