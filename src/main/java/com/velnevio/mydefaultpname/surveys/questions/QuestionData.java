/*
 * Maps one survey question row for ORMLite. It reaches its survey only through the sID string, not
 * a foreign field, so a survey's questions are found by querying on sID. Order and options are
 * kept as text, as the data gives them.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One question of a survey.
 */
public class QuestionData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * The key comes with the data; it is not generated.
     */
    @DatabaseField(columnName = "qID", id = true)
    public String qID;

    @DatabaseField(columnName = "questionOptions")
    public String questionOptions;

    /**
     * Stored as text, so a database sort on this column orders by characters and puts "10" before
     * "2"; parse it when numeric order matters.
     */
    @DatabaseField(columnName = "questionOrder")
    public String questionOrder;

    @DatabaseField(columnName = "questionText")
    public String questionText;

    @DatabaseField(columnName = "questionType")
    public String questionType;

    @DatabaseField(columnName = "sID")
    public String sID;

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
