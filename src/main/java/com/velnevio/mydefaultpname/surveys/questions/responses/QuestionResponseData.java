/*
 * Maps one answer the account gave to a survey question, keyed by an int id the database generates
 * and pointing at its question and survey through the qID and sID strings. The synced text column
 * records whether the answer has been sent, and setSynced is the setter that changes it.
 */
package com.velnevio.mydefaultpname.surveys.questions.responses;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The account's answer to one survey question.
 */
public class QuestionResponseData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Assigned by the database on create, so many answers may share one qID; it reads 0 until the
     * row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "qID")
    public String qID;

    @DatabaseField(columnName = "response")
    public String response;

    @DatabaseField(columnName = "sID")
    public String sID;

    @DatabaseField(columnName = "synced")
    public String synced;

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

    public int getId() {
        return id;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

}
