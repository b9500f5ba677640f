/*
 * A plain data holder: every field is a public String that is null until set, and the whole card
 * travels by Java serialization.
 */
package profile;

import java.io.Serializable;

/**
 * The contact card of a person (app user, speaker, poster presenter, booth staff) that the
 * contact, email and lead actions hand on.
 */
public class ProfileDetails implements Serializable {
    /**
     * A fixed id, so serialized cards stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public String accountID;
    public String username;
    public String harvesterId;
    public String firstName;
    public String lastName;
    public String email;
    public String cellPhone;
    public String workPhone;
    public String officePhone;
    public String organization;
    public String position;
    public String city;
    public String state;
    public String bio;
    public String biography;
    public String website;
    public String website2;
    public String blog;
    public String twitter;
    public String facebook;
    public String linkedIn;
}
