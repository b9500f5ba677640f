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

    @DatabaseField(columnName = "courseID", id = true)
    public String courseID;

    @DatabaseField(columnName = "courseName")
    public String courseName;

    @DatabaseField(columnName = "creditHours")
    public String creditHours;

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

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreditHours() {
        return creditHours;
    }

    public void setCreditHours(String creditHours) {
        this.creditHours = creditHours;
    }

    public String getPresentationIDs() {
        return presentationIDs;
    }

    public void setPresentationIDs(String presentationIDs) {
        this.presentationIDs = presentationIDs;
    }

}
