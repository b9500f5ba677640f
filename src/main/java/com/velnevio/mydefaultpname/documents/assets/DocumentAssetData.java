/*
 * A database row, mapped through ORMLite column annotations, for one asset of a document, tied to
 * its client, event and document ids. The link flag is stored as text, and isExternalLink() turns
 * it into a boolean. isPdf() and isMp3() tell the kind of file from the end of the url alone.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One file or link of a document.
 */
public class DocumentAssetData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "documentID")
    public String documentID;

    /**
     * With generatedId the database picks the id on insert, so an object that has not been stored
     * yet reads 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /** Stored as "1" or "0". */
    @DatabaseField(columnName = "isExternalLink")
    public String isExternalLink;

    @DatabaseField(columnName = "trackerId")
    public String trackerId;

    @DatabaseField(columnName = "type")
    public String type;

    @DatabaseField(columnName = "url")
    public String url;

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

    public String getTrackerId() {
        return trackerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact text "1" counts; null, "0" and "true" all give false.
     */
    public boolean isExternalLink() {
        return "1".equals(isExternalLink);
    }

    public boolean isPdf() {
        // Lowercasing with Locale.US keeps the result the same whatever the device language, so
        // "a/B.PDF" gives true. A url with a query after the name, as in "a.pdf?x=1", gives false,
        // and a null url gives false.
        return url != null && url.toLowerCase(java.util.Locale.US).endsWith(".pdf");
    }

    public boolean isMp3() {
        return url != null && url.toLowerCase(java.util.Locale.US).endsWith(".mp3");
    }
}
