/*
 * Plain Serializable holder for one booth staff member, with no ORMLite mapping. Its public fields
 * are filled directly and the getters return them unchanged. Three fields also have property-style
 * accessors, which return the same values as their getters.
 */
package com.velnevio.mydefaultpname.booths.staff;

import java.io.Serializable;

/**
 * One staff member of a booth, as the booth's staff list holds them. A staff entry carries one
 * phone number and one title.
 */
public class BoothStaffItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is numeric, unlike the string id of booth speakers. It has no accessor, so callers
     * read it as a field.
     */
    public int id;
    public String firstName;
    public String lastName;
    /** Credentials shown after the name. */
    public String nameSuffix;
    public String title;
    public String organization;
    public String city;
    public String state;
    public String phone;
    public String email;
    public String biography;
    public String photoUrl;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public String getTitle() {
        return title;
    }

    public String getOrganization() {
        return organization;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    // The list rows read these three as methods.

    public String firstName() {
        return firstName;
    }

    public String lastName() {
        return lastName;
    }

    /**
     * photoUrl has no getPhotoUrl, so this method and the public field are the only ways to read
     * it.
     */
    public String photoUrl() {
        return photoUrl;
    }
}
