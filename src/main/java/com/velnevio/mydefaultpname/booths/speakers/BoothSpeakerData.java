/*
 * Maps one booth speaker row for ORMLite, each public field a column of the same name, keyed by
 * the string id rather than a generated number. It is Serializable so a speaker can be passed
 * whole. Its accessors are uneven: biography has only a setter; boothID, fullName and workPhone
 * have only getters; firstName and lastName have neither. Those are read and written through the
 * public fields.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A speaker shown on an exhibitor booth.
 */
public class BoothSpeakerData implements Serializable {

    /**
     * Kept at 1L. Changing it makes speakers serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "biography")
    public String biography;

    @DatabaseField(columnName = "boothID")
    public String boothID;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    @DatabaseField(columnName = "fullName")
    public String fullName;

    /**
     * The field sets id = true without generatedId. ORMLite therefore uses this string as the
     * primary key exactly as given, so it must be set before the row is created.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "organization")
    public String organization;

    @DatabaseField(columnName = "position")
    public String position;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "workPhone")
    public String workPhone;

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

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getBoothID() {
        return boothID;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * fullName is its own column and is not built from firstName and lastName here, so it can
     * disagree with them.
     */
    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWorkPhone() {
        return workPhone;
    }

}
