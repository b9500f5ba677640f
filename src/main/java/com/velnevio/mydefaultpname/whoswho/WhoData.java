/*
 * Database row for one who's who entry, mapped by ORMLite through the @DatabaseField annotations.
 * Queries must use each field's column name, not the field name, so whoFN is queried as firstName
 * and whoCountry as country. The fields are public, and the sharing and search code in this
 * document reads them directly; the setters only assign. Serializable lets an entry be written
 * with Java serialization. The only derived values are the custom-field list and the bookmark
 * flag.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the who's who list, as the who's who XML gives it (who* element names; the columns that the searches name are id, firstName, lastName, photo, organization, country and specialty).
 */
public class WhoData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized entries readable after the class is recompiled, as
     * long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a boolean column; it has a setter but is read only through the public field.
     */
    @DatabaseField(columnName = "addedToContacts")
    public boolean addedToContacts;

    /**
     * The column is spelled appEventID; the search screen filters on exactly this name with the
     * event's id, so the two must change together.
     */
    @DatabaseField(columnName = "appEventID")
    public String appEventId;

    /**
     * Kept as text, not as a boolean; isBookmarked counts only the exact string "1" as bookmarked.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "whoAdd1")
    public String whoAdd1;

    @DatabaseField(columnName = "whoAdd2")
    public String whoAdd2;

    @DatabaseField(columnName = "whoAdd3")
    public String whoAdd3;

    @DatabaseField(columnName = "whoBio")
    public String whoBio;

    @DatabaseField(columnName = "whoC1")
    public String whoC1;

    /**
     * Declared between whoC1 and whoC2 only because of name order; getWhoWhosCustomFields reads
     * the ten fields in numeric order, so whoC10 comes last there.
     */
    @DatabaseField(columnName = "whoC10")
    public String whoC10;

    @DatabaseField(columnName = "whoC2")
    public String whoC2;

    @DatabaseField(columnName = "whoC3")
    public String whoC3;

    @DatabaseField(columnName = "whoC4")
    public String whoC4;

    @DatabaseField(columnName = "whoC5")
    public String whoC5;

    @DatabaseField(columnName = "whoC6")
    public String whoC6;

    @DatabaseField(columnName = "whoC7")
    public String whoC7;

    @DatabaseField(columnName = "whoC8")
    public String whoC8;

    @DatabaseField(columnName = "whoC9")
    public String whoC9;

    @DatabaseField(columnName = "whoCell")
    public String whoCell;

    @DatabaseField(columnName = "whoCity")
    public String whoCity;

    @DatabaseField(columnName = "country")
    public String whoCountry;

    @DatabaseField(columnName = "whoCR")
    public String whoCR;

    @DatabaseField(columnName = "whoEmail")
    public String whoEmail;

    @DatabaseField(columnName = "whoFB")
    public String whoFB;

    /**
     * firstName and lastName are the columns the search screen sorts by, case-insensitively, last
     * name first.
     */
    @DatabaseField(columnName = "firstName")
    public String whoFN;

    /**
     * id = true makes this the table's primary key; the search screen passes it as the whoId extra
     * to open an entry.
     */
    @DatabaseField(columnName = "id", id = true)
    public String whoID;

    @DatabaseField(columnName = "whoLI")
    public String whoLI;

    @DatabaseField(columnName = "lastName")
    public String whoLN;

    @DatabaseField(columnName = "whoMI")
    public String whoMI;

    @DatabaseField(columnName = "organization")
    public String whoORG;

    @DatabaseField(columnName = "photo")
    public String whoPhoto;

    @DatabaseField(columnName = "whoPO")
    public String whoPO;

    @DatabaseField(columnName = "specialty")
    public String whoSpecialty;

    @DatabaseField(columnName = "whoST")
    public String whoST;

    @DatabaseField(columnName = "whoSU")
    public String whoSU;

    @DatabaseField(columnName = "whoTel")
    public String whoTel;

    @DatabaseField(columnName = "whoTW")
    public String whoTW;

    @DatabaseField(columnName = "whoZip")
    public String whoZip;

    public void setAddedToContacts(boolean addedToContacts) {
        this.addedToContacts = addedToContacts;
    }

    public String getAppEventId() {
        return appEventId;
    }

    public void setAppEventId(String appEventId) {
        this.appEventId = appEventId;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setWhoAdd1(String whoAdd1) {
        this.whoAdd1 = whoAdd1;
    }

    public void setWhoAdd2(String whoAdd2) {
        this.whoAdd2 = whoAdd2;
    }

    public void setWhoAdd3(String whoAdd3) {
        this.whoAdd3 = whoAdd3;
    }

    public void setWhoBio(String whoBio) {
        this.whoBio = whoBio;
    }

    public void setWhoC1(String whoC1) {
        this.whoC1 = whoC1;
    }

    public void setWhoC10(String whoC10) {
        this.whoC10 = whoC10;
    }

    public void setWhoC2(String whoC2) {
        this.whoC2 = whoC2;
    }

    public void setWhoC3(String whoC3) {
        this.whoC3 = whoC3;
    }

    public void setWhoC4(String whoC4) {
        this.whoC4 = whoC4;
    }

    public void setWhoC5(String whoC5) {
        this.whoC5 = whoC5;
    }

    public void setWhoC6(String whoC6) {
        this.whoC6 = whoC6;
    }

    public void setWhoC7(String whoC7) {
        this.whoC7 = whoC7;
    }

    public void setWhoC8(String whoC8) {
        this.whoC8 = whoC8;
    }

    public void setWhoC9(String whoC9) {
        this.whoC9 = whoC9;
    }

    public void setWhoCell(String whoCell) {
        this.whoCell = whoCell;
    }

    public void setWhoCity(String whoCity) {
        this.whoCity = whoCity;
    }

    public void setWhoCountry(String whoCountry) {
        this.whoCountry = whoCountry;
    }

    public void setWhoCR(String whoCR) {
        this.whoCR = whoCR;
    }

    public void setWhoEmail(String whoEmail) {
        this.whoEmail = whoEmail;
    }

    public void setWhoFB(String whoFB) {
        this.whoFB = whoFB;
    }

    public void setWhoFN(String whoFN) {
        this.whoFN = whoFN;
    }

    public void setWhoID(String whoID) {
        this.whoID = whoID;
    }

    public void setWhoLI(String whoLI) {
        this.whoLI = whoLI;
    }

    public void setWhoLN(String whoLN) {
        this.whoLN = whoLN;
    }

    public void setWhoMI(String whoMI) {
        this.whoMI = whoMI;
    }

    public void setWhoORG(String whoORG) {
        this.whoORG = whoORG;
    }

    public String getWhoPhoto() {
        return whoPhoto;
    }

    public void setWhoPhoto(String whoPhoto) {
        this.whoPhoto = whoPhoto;
    }

    public void setWhoPO(String whoPO) {
        this.whoPO = whoPO;
    }

    public void setWhoSpecialty(String whoSpecialty) {
        this.whoSpecialty = whoSpecialty;
    }

    public void setWhoST(String whoST) {
        this.whoST = whoST;
    }

    public void setWhoSU(String whoSU) {
        this.whoSU = whoSU;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public void setWhoTW(String whoTW) {
        this.whoTW = whoTW;
    }

    public void setWhoZip(String whoZip) {
        this.whoZip = whoZip;
    }

    /** The entry's custom fields (whoC1 to whoC10) that have text, in order. */
    public List<String> getWhoWhosCustomFields() {
        // A new list is built on each call, so a caller can change it without touching the entry;
        // with no custom text the list is empty, never null.
        List<String> fields = new ArrayList<>();
        for (String field : new String[] {whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10}) {
            // Whitespace-only fields are skipped, but kept fields are added untrimmed: whoC1 "A ",
            // whoC2 "  ", whoC3 null and whoC4 "B" give ["A ", "B"].
            if (field != null && !field.trim().isEmpty()) {
                fields.add(field);
            }
        }
        return fields;
    }

    public boolean isBookmarked() {
        // Null, "0", "true" and " 1" all give false; putting the literal first means a null field
        // needs no check.
        return "1".equals(bookmarked);
    }
}
