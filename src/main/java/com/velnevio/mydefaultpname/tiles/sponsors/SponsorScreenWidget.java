/*
 * Maps one sponsor page to an ORMLite row under its SponsorScreen. The row holds a background
 * colour, a flick flag, a time interval and a foreign progress bar. The page's image sets arrive
 * either as the plain imageSet list or as the eagerly loaded imageSetCollection, and getImages
 * returns them as one map keyed by id.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a sponsor show: its image sets, progress bar and timing.
 */
public class SponsorScreenWidget implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "bgRGBA")
    public String bgRGBA;

    @DatabaseField(columnName = "flickEnabled")
    public boolean flickEnabled;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    public List<SponsorScreenImageSet> imageSet;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<SponsorScreenImageSet> imageSetCollection;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SponsorScreenProgress progress;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SponsorScreen screen;

    @DatabaseField(columnName = "timeInterval")
    public float timeInterval;

    public String getBgRGBA() {
        return bgRGBA;
    }

    public boolean isFlickEnabled() {
        return flickEnabled;
    }

    public List<SponsorScreenImageSet> getImageSet() {
        return imageSet;
    }

    public SponsorScreenProgress getProgress() {
        return progress;
    }

    public void setProgress(SponsorScreenProgress progress) {
        this.progress = progress;
    }

    public float getTimeInterval() {
        return timeInterval;
    }

    /** The image sets by id, from the JSON list or, once saved, from the stored rows. */
    public Map<String, SponsorScreenImageSet> getImages() {
        Map<String, SponsorScreenImageSet> images = new LinkedHashMap<>();
        List<SponsorScreenImageSet> sets = imageSet;
        // The list takes priority whenever it is non-null, even when empty. The stored rows are
        // used only when there is no list at all.
        if (sets == null && imageSetCollection != null) {
            sets = new ArrayList<>(imageSetCollection);
        }
        if (sets != null) {
            for (SponsorScreenImageSet set : sets) {
                // The LinkedHashMap keeps the list's order, and a repeated id replaces the earlier
                // set in place. For example, sets with ids 3, 5 and 3 give the keys "3" and "5",
                // with "3" holding the last set.
                images.put(String.valueOf(set.id), set);
            }
        }
        return images;
    }
}
