/*
 * Maps one survey row for ORMLite, tied to a client, an event and a presentation. Its key, sID,
 * comes with the data rather than being generated, and QuestionData rows refer back to it through
 * their own sID text.
 */
package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A survey of the event.
 */
public class SurveyData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "presentationID")
    public String presentationID;

    /**
     * Supplied with the data; a second create with the same sID meets the primary-key constraint
     * instead of adding a row.
     */
    @DatabaseField(columnName = "sID", id = true)
    public String sID;

    @DatabaseField(columnName = "surveyTitle")
    public String surveyTitle;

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

}
