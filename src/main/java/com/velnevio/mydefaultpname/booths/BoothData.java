package com.velnevio.mydefaultpname.booths;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One exhibitor booth of the event, as the exhibitor XML gives it.
 */
public class BoothData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID", canBeNull = false)
    public String appClientID;

    @DatabaseField(columnName = "appEventID", canBeNull = false)
    public String appEventID;

    @DatabaseField(columnName = "bitmapURL")
    public String bitmapURL;

    @DatabaseField(columnName = "blueText")
    public String blueText;

    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "boothColor")
    public String boothColor;

    @DatabaseField(columnName = "boothID", id = true)
    public String boothID;

    @DatabaseField(columnName = "BoothOrderModifier")
    public String boothOrderModifier;

    /** The co-exhibitors as JSON; see getCoExhibitors(). */
    @DatabaseField(columnName = "coExhibitors")
    public String coExhibitors;

    @DatabaseField(columnName = "companyBoothNumber")
    public String companyBoothNumber;

    @DatabaseField(columnName = "companyDescriptionLong")
    public String companyDescriptionLong;

    @DatabaseField(columnName = "companyDescriptionShort")
    public String companyDescriptionShort;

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

    @DatabaseField(columnName = "isExhibitor")
    public String isExhibitor;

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

    @DatabaseField(columnName = "staff")
    public String staff;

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

    public void setBitmapURL(String bitmapURL) {
        this.bitmapURL = bitmapURL;
    }

    public String getBlueText() {
        return blueText;
    }

    public void setBlueText(String blueText) {
        this.blueText = blueText;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getBoothColor() {
        return boothColor;
    }

    public void setBoothColor(String boothColor) {
        this.boothColor = boothColor;
    }

    public String getBoothID() {
        return boothID;
    }

    public void setBoothID(String boothID) {
        this.boothID = boothID;
    }

    public String getCompanyBoothNumber() {
        return companyBoothNumber;
    }

    public void setCompanyBoothNumber(String companyBoothNumber) {
        this.companyBoothNumber = companyBoothNumber;
    }

    public String getCompanyKeywords() {
        return companyKeywords;
    }

    public void setCompanyKeywords(String companyKeywords) {
        this.companyKeywords = companyKeywords;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getExLogo1() {
        return exLogo1;
    }

    public void setExLogo1(String exLogo1) {
        this.exLogo1 = exLogo1;
    }

    public String getExLogo2() {
        return exLogo2;
    }

    public void setExLogo2(String exLogo2) {
        this.exLogo2 = exLogo2;
    }

    public String getExLogo3() {
        return exLogo3;
    }

    public void setExLogo3(String exLogo3) {
        this.exLogo3 = exLogo3;
    }

    public String getExLogo4() {
        return exLogo4;
    }

    public void setExLogo4(String exLogo4) {
        this.exLogo4 = exLogo4;
    }

    public String getMapCoords() {
        return mapCoords;
    }

    public void setMapCoords(String mapCoords) {
        this.mapCoords = mapCoords;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getRedText() {
        return redText;
    }

    public void setRedText(String redText) {
        this.redText = redText;
    }

    public String getSponsorLevelLabel() {
        return sponsorLevelLabel;
    }

    public void setSponsorLevelLabel(String sponsorLevelLabel) {
        this.sponsorLevelLabel = sponsorLevelLabel;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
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

    public void setYellowText(String yellowText) {
        this.yellowText = yellowText;
    }

    /** The company name, with the booth number in front when withBooth is true and a number is set. */
    public String getCompanyDisplayName(boolean withBooth) {
        String name = companyName != null ? companyName : "";
        if (withBooth && companyBoothNumber != null && !companyBoothNumber.isEmpty() && !"0".equals(companyBoothNumber)) {
            return companyBoothNumber + " - " + name;
        }
        return name;
    }

    public boolean hasLogo() {
        return bitmapURL != null && !bitmapURL.trim().isEmpty();
    }

    public boolean isBookmarked() {
        return "1".equals(bookmarked);
    }

    public boolean isVisited() {
        return "1".equals(visited);
    }

    public boolean hasCoExhibitors() {
        return coExhibitors != null && !coExhibitors.trim().isEmpty();
    }

    /** The co-exhibitors parsed from their JSON; null when there are none or the JSON is unreadable. */
    public CoExhibitors getCoExhibitors() {
        if (!hasCoExhibitors()) {
            return null;
        }
        try {
            return new Gson().fromJson(coExhibitors, CoExhibitors.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
