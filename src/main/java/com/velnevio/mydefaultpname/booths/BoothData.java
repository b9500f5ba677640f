/*
 * Holds one booth row as an ORMLite entity keyed by boothID, with every column stored as text,
 * flags and numbers included. Flags such as bookmarked and visited count as set only when they
 * equal "1". The staff and co-exhibitor lists live as JSON text that Gson parses again on every
 * read, and unreadable JSON turns into an empty list or null rather than an exception. The class
 * is Serializable, so a whole booth can be passed between screens as an Intent extra. Its helpers
 * build the display name and fill the placeholders of a booth link.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One exhibitor booth of the event, as the exhibitor XML gives it.
 */
public class BoothData implements Serializable {

    /**
     * Keeps the serialized form's version fixed, so a booth written into an extra reads back under
     * this same class.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * hasLogo counts this as a logo only when it holds non-blank text.
     */
    @DatabaseField(columnName = "bitmapURL")
    public String bitmapURL;

    @DatabaseField(columnName = "blueText")
    public String blueText;

    /**
     * Kept as text; isBookmarked treats only "1" as bookmarked, so "0", "true", empty or null all
     * read as not bookmarked.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "boothColor")
    public String boothColor;

    /**
     * Primary key of the table, so two booths with the same id are one row; getBoothARSLinks and
     * the booth screens identify the booth by it.
     */
    @DatabaseField(columnName = "boothID", id = true)
    public String boothID;

    @DatabaseField(columnName = "BoothOrderModifier")
    public String boothOrderModifier;

    /** The co-exhibitors as JSON; see getCoExhibitors(). */
    @DatabaseField(columnName = "coExhibitors")
    public String coExhibitors;

    /**
     * Booth number as text; getCompanyDisplayName treats "0", empty and null all as no number, and
     * the search list's number ordering drops booths whose number is "0".
     */
    @DatabaseField(columnName = "companyBoothNumber")
    public String companyBoothNumber;

    @DatabaseField(columnName = "companyDescriptionLong")
    public String companyDescriptionLong;

    @DatabaseField(columnName = "companyDescriptionShort")
    public String companyDescriptionShort;

    /**
     * The search screen narrows the exhibitor list to booths whose keywords hold the chosen
     * category.
     */
    @DatabaseField(columnName = "companyKeywords")
    public String companyKeywords;

    @DatabaseField(columnName = "companyName")
    public String companyName;

    @DatabaseField(columnName = "companyWebsite")
    public String companyWebsite;

    @DatabaseField(columnName = "cShareLogo")
    public String cShareLogo;

    @DatabaseField(columnName = "exLogo1")
    public String exLogo1;

    @DatabaseField(columnName = "exLogo2")
    public String exLogo2;

    @DatabaseField(columnName = "exLogo3")
    public String exLogo3;

    @DatabaseField(columnName = "exLogo4")
    public String exLogo4;

    /**
     * The search screen matches this against "1" when it lists exhibitors.
     */
    @DatabaseField(columnName = "isExhibitor")
    public String isExhibitor;

    /**
     * The search screen matches this against "1" when it lists sponsors.
     */
    @DatabaseField(columnName = "isSponsor")
    public String isSponsor;

    @DatabaseField(columnName = "mapCoords")
    public String mapCoords;

    @DatabaseField(columnName = "nameSort")
    public String nameSort;

    @DatabaseField(columnName = "redText")
    public String redText;

    @DatabaseField(columnName = "sponsorLevelLabel")
    public String sponsorLevelLabel;

    /** The booth's staff as the server sends them, a JSON list; read through getStaff(). */
    @DatabaseField(columnName = "staff")
    public String staffJson;

    @DatabaseField(columnName = "boothFile")
    public String boothFile;

    @DatabaseField(columnName = "companyFacebook")
    public String companyFacebook;

    @DatabaseField(columnName = "companyInstagram")
    public String companyInstagram;

    @DatabaseField(columnName = "companyLinkedIn")
    public String companyLinkedIn;

    @DatabaseField(columnName = "companyTwitter")
    public String companyTwitter;

    /** The sponsor level as a number; sponsors are listed in its order. */
    @DatabaseField(columnName = "sponsorLevel")
    public String sponsorLevel;

    /**
     * Kept as text; isVisited treats only "1" as visited.
     */
    @DatabaseField(columnName = "visited")
    public String visited;

    @DatabaseField(columnName = "yellowText")
    public String yellowText;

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

    public String getBitmapURL() {
        return bitmapURL;
    }

    public String getBlueText() {
        return blueText;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    /**
     * Takes the text form; isBookmarked reads true only after "1" is stored here.
     */
    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getBoothColor() {
        return boothColor;
    }

    public String getBoothID() {
        return boothID;
    }

    public String getCompanyBoothNumber() {
        return companyBoothNumber;
    }

    public String getCompanyKeywords() {
        return companyKeywords;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getExLogo1() {
        return exLogo1;
    }

    public String getExLogo2() {
        return exLogo2;
    }

    public String getExLogo3() {
        return exLogo3;
    }

    public String getExLogo4() {
        return exLogo4;
    }

    public String getMapCoords() {
        return mapCoords;
    }

    public String getNameSort() {
        return nameSort;
    }

    public String getRedText() {
        return redText;
    }

    public String getVisited() {
        return visited;
    }

    public void setVisited(String visited) {
        this.visited = visited;
    }

    public String getYellowText() {
        return yellowText;
    }

    /** The company name, with the booth number in front when withBooth is true and a number is set. */
    public String getCompanyDisplayName(boolean withBooth) {
        // A null name becomes empty text, so the result is never null; a number "112" with a null
        // name gives "112 - ".
        String name = companyName != null ? companyName : "";
        // Example: number "112" and name "Acme" give "112 - Acme" when withBooth is true; a number
        // that is "0", empty or null gives just "Acme".
        if (withBooth && companyBoothNumber != null && !companyBoothNumber.isEmpty() && !"0".equals(companyBoothNumber)) {
            return companyBoothNumber + " - " + name;
        }
        return name;
    }

    public boolean hasLogo() {
        // The text is trimmed before the check, so whitespace alone such as "  " counts as no
        // logo.
        return bitmapURL != null && !bitmapURL.trim().isEmpty();
    }

    public boolean isBookmarked() {
        return "1".equals(bookmarked);
    }

    public boolean isVisited() {
        return "1".equals(visited);
    }

    /** The brochure or other file of the booth, a URL. */
    public String getBoothFile() {
        return boothFile;
    }

    public String getCompanyFacebook() {
        return companyFacebook;
    }

    public String getCompanyInstagram() {
        return companyInstagram;
    }

    public String getCompanyLinkedIn() {
        return companyLinkedIn;
    }

    public String getCompanyTwitter() {
        return companyTwitter;
    }

    /**
     * Stores the raw JSON; nothing parses or checks it until getStaff.
     */
    public void setStaff(String staffJson) {
        this.staffJson = staffJson;
    }

    /** The staff parsed from their JSON; an empty list when there are none or the JSON is unreadable. */
    public List<BoothStaffItem> getStaff() {
        // Null or blank JSON returns a new empty list without calling Gson.
        if (staffJson == null || staffJson.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the element type BoothStaffItem at run time,
            // which a plain List.class would lose, leaving Gson to build maps instead of staff
            // items. Each call parses again and returns a new list, so changes to that list never
            // reach staffJson.
            List<BoothStaffItem> staff = new Gson().fromJson(staffJson, new TypeToken<List<BoothStaffItem>>() { }.getType());
            // Gson returns null for the JSON text null; that case becomes an empty list, so
            // callers never see null.
            return staff != null ? staff : new ArrayList<>();
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw a runtime exception, which is caught here and read
            // as no staff.
            return new ArrayList<>();
        }
    }

    public boolean hasCoExhibitors() {
        // This only checks for non-blank text, so JSON that is present but unreadable still
        // answers true while getCoExhibitors returns null.
        return coExhibitors != null && !coExhibitors.trim().isEmpty();
    }

    /** The co-exhibitors parsed from their JSON; null when there are none or the JSON is unreadable. */
    public CoExhibitors getCoExhibitors() {
        if (!hasCoExhibitors()) {
            return null;
        }
        try {
            // Parses the whole object with its exhibitors list into a fresh object on each call.
            return new Gson().fromJson(coExhibitors, CoExhibitors.class);
        } catch (RuntimeException e) {
            // Unreadable JSON reads as no co-exhibitors, the same null an empty column gives.
            return null;
        }
    }

    /**
     * A menu web link for this booth: the account's id and key and the booth's id in place of the
     * link's @@@@ACCOUNTID@@@@, @@@@KEY@@@@ and @@@@BOOTHID@@@@ placeholders (empty when unknown).
     */
    public String getBoothARSLinks(String webLink, String accountID, String accountKey) {
        // A null link yields null rather than text, so callers must check the result.
        if (webLink == null) {
            return null;
        }
        // String.replace swaps every occurrence, not only the first. For example,
        // "x?a=@@@@ACCOUNTID@@@@&b=@@@@BOOTHID@@@@" with account "42" and booth "B7" gives
        // "x?a=42&b=B7".
        return webLink.replace("@@@@ACCOUNTID@@@@", accountID != null ? accountID : "")
                .replace("@@@@KEY@@@@", accountKey != null ? accountKey : "")
                .replace("@@@@BOOTHID@@@@", boothID != null ? boothID : "");
    }
}
