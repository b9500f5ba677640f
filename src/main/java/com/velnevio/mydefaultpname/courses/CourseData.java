/*
 * A course is one ORMLite row keyed by courseID, holding the event and client it belongs to, its
 * name, its credit hours and the presentations it covers.
 */
package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A continuing-education course of the schedule.
 */
public class CourseData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * The key comes from the data, not from the database (id = true, not generated), so two
     * courses with the same courseID cannot both be stored.
     */
    @DatabaseField(columnName = "courseID", id = true)
    public String courseID;

    @DatabaseField(columnName = "courseName")
    public String courseName;

    @DatabaseField(columnName = "creditHours")
    public String creditHours;

    /**
     * presentationIDs and creditHours are kept as text; nothing here splits or converts them.
     */
    @DatabaseField(columnName = "presentationIDs")
    public String presentationIDs;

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

    public String getCourseName() {
        return courseName;
    }

}
