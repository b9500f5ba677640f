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

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getLatestEvents() {
        return latestEvents;
    }

    public void setLatestEvents(String latestEvents) {
        this.latestEvents = latestEvents;
    }

    public String getLatestMenuLabel() {
        return latestMenuLabel;
    }

    public void setLatestMenuLabel(String latestMenuLabel) {
        this.latestMenuLabel = latestMenuLabel;
    }

    public String getUpcomingEvents() {
        return upcomingEvents;
    }

    public void setUpcomingEvents(String upcomingEvents) {
        this.upcomingEvents = upcomingEvents;
    }

    public String getUpcomingMenuLabel() {
        return upcomingMenuLabel;
    }

    public void setUpcomingMenuLabel(String upcomingMenuLabel) {
        this.upcomingMenuLabel = upcomingMenuLabel;
    }

}
