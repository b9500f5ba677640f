/*
 * ORMLite-mapped, serializable record of one news item: every column is text, and id is the key
 * column. Fields are public and most also have setters. isNew is the only logic; it turns dateTime
 * into a last-day check using a format the caller supplies.
 */
package com.velnevio.mydefaultpname.news;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One news item of the event, as the news XML gives it.
 */
public class NewsData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "c")
    public String c;

    /**
     * Comma-separated. NewsTraverseActivity pairs these pieces by position with the image URLs, so
     * the nth caption goes with the nth image.
     */
    @DatabaseField(columnName = "captions")
    public String captions;

    /**
     * Shown as is in the news row; only dateTime is parsed.
     */
    @DatabaseField(columnName = "dateString")
    public String dateString;

    @DatabaseField(columnName = "dateTime")
    public String dateTime;

    @DatabaseField(columnName = "exURL")
    public String exURL;

    @DatabaseField(columnName = "i")
    public String i;

    @DatabaseField(columnName = "icons")
    public String icons;

    /**
     * The key column (id = true). ORMLite does not generate it, so it must be set before the row
     * is stored.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    /**
     * One or more image URLs separated by commas; NewsSearchActivity.getImageNames splits it.
     */
    @DatabaseField(columnName = "imageUrl")
    public String imageUrl;

    @DatabaseField(columnName = "intURL")
    public String intURL;

    @DatabaseField(columnName = "iType")
    public String iType;

    /**
     * Stored as text, but NewsSearchActivity sorts by its integer value and puts missing or
     * non-numeric values last.
     */
    @DatabaseField(columnName = "order")
    public String order;

    @DatabaseField(columnName = "text")
    public String text;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "uts")
    public String uts;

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

    public void setC(String c) {
        this.c = c;
    }

    public void setCaptions(String captions) {
        this.captions = captions;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getExURL() {
        return exURL;
    }

    public void setExURL(String exURL) {
        this.exURL = exURL;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntURL() {
        return intURL;
    }

    public void setIntURL(String intURL) {
        this.intURL = intURL;
    }

    public void setIType(String iType) {
        this.iType = iType;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }

    /**
     * True when the item is dated within the last day. dateTime is read with the given format; an
     * unreadable date counts as not new.
     */
    public boolean isNew(SimpleDateFormat format) {
        // A missing date is never new, and returning here avoids handing null to the format.
        if (dateTime == null) {
            return false;
        }
        try {
            Date date = format.parse(dateTime);
            // 86,400,000 ms is 24 hours. An item parsed as 23 hours old gives 82,800,000 and is
            // new; one 25 hours old is not. A date in the future gives a negative difference and
            // also counts as new.
            return date != null && System.currentTimeMillis() - date.getTime() < 86400000L;
        } catch (ParseException e) {
            // A string the format cannot read counts as not new instead of failing the row.
            return false;
        }
    }
}
