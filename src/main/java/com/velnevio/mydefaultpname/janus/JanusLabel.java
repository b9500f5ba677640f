/*
 * Holds the texts of the super container launcher, one per annotated column, beside a generated
 * integer id. There are no accessors, so callers use the public fields themselves.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The labels of the super container launcher.
 */
public class JanusLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "containerName")
    public String containerName;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "latestEvents")
    public String latestEvents;

    @DatabaseField(columnName = "latestMenuLabel")
    public String latestMenuLabel;

    @DatabaseField(columnName = "upcomingEvents")
    public String upcomingEvents;

    @DatabaseField(columnName = "upcomingMenuLabel")
    public String upcomingMenuLabel;
}
