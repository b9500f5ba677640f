/*
 * Each stroke is an ORMLite row linked to its NotesData, with its endpoints, quality and two
 * flags. The no-argument constructor serves ORMLite, and the full one builds a stroke as drawn.
 * doesIntersect uses the orientation test: side gives the sign of a cross product, and within is a
 * bounding-box check for the collinear cases.
 */
package com.velnevio.mydefaultpname.coords;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import java.io.Serializable;

/**
 * One stroke of a slide drawing: a line (or a highlight rectangle) from (x1, y1) to (x2, y2),
 * in the coordinates of the slide image at the given quality.
 */
public class CoordsData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "eventId")
    public String eventId;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "lastSegment")
    public boolean lastSegment;

    /**
     * foreignAutoRefresh makes ORMLite load the whole NotesData when a stroke is read, not just
     * its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public NotesData notesData;

    @DatabaseField(columnName = "quality")
    public int quality;

    @DatabaseField(columnName = "rect")
    public boolean rect;

    @DatabaseField(columnName = "x1")
    public float x1;

    @DatabaseField(columnName = "x2")
    public float x2;

    @DatabaseField(columnName = "y1")
    public float y1;

    @DatabaseField(columnName = "y2")
    public float y2;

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

    public NotesData getNotesData() {
        return notesData;
    }

    /** The quality of retina slides: strokes on them are twice as thick. */
    public static final int HIGH_QUALITY = 2;

    public CoordsData() {
    }

    /**
     * notesData stays null until assigned, and id stays 0 until ORMLite generates it on insert.
     */
    public CoordsData(float x1, float y1, float x2, float y2, boolean rect, boolean lastSegment, int quality,
            String appEventID, String appClientID, String eventId) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.rect = rect;
        this.lastSegment = lastSegment;
        this.quality = quality;
        this.appEventID = appEventID;
        this.appClientID = appClientID;
        this.eventId = eventId;
    }

    /** True when the segment from (ax, ay) to (bx, by) crosses or touches this stroke. */
    public boolean doesIntersect(float ax, float ay, float bx, float by) {
        // d1 and d2 place the test segment's ends against this stroke's line, and d3 and d4 place
        // the stroke's ends against the test segment. Opposite nonzero signs in both pairs mean a
        // proper crossing. For stroke (0,0)-(2,2) and segment (0,2)-(2,0): d1=4, d2=-4, d3=-4,
        // d4=4, so the result is true.
        float d1 = side(x1, y1, x2, y2, ax, ay);
        float d2 = side(x1, y1, x2, y2, bx, by);
        float d3 = side(ax, ay, bx, by, x1, y1);
        float d4 = side(ax, ay, bx, by, x2, y2);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        // A zero means a point lies on the other line. It counts only if within also places it
        // inside that segment's box, so touching ends and overlapping collinear segments return
        // true.
        return (d1 == 0 && within(x1, y1, x2, y2, ax, ay)) || (d2 == 0 && within(x1, y1, x2, y2, bx, by))
                || (d3 == 0 && within(ax, ay, bx, by, x1, y1)) || (d4 == 0 && within(ax, ay, bx, by, x2, y2));
    }

    private static float side(float px, float py, float qx, float qy, float rx, float ry) {
        // Zero when r is on the line through p and q; the sign tells which side r is on.
        return (qx - px) * (ry - py) - (qy - py) * (rx - px);
    }

    private static boolean within(float px, float py, float qx, float qy, float rx, float ry) {
        // An inclusive box test. It shows that r lies on segment pq only when r is already known
        // to be collinear, which is how doesIntersect calls it.
        return Math.min(px, qx) <= rx && rx <= Math.max(px, qx) && Math.min(py, qy) <= ry && ry <= Math.max(py, qy);
    }
}
