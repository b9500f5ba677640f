package com.velnevio.mydefaultpname.posters;

import java.io.Serializable;

/**
 * The "posters" block of the event's JSON: how a poster's profile is laid out.
 */
public class PosterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private String posterTrackLabel = "Track";
    /** "True" shows the poster's date and time. */
    private String showDateTime = "True";
    /** "1" hides date and time, "2" hides the time only. */
    private String hideDateTime = "0";
    /** The abstract stays hidden until this date (Eastern time); empty for none. */
    private String posterEmbargoDate;
    private boolean abstractBelowPresenterTable;

    public String getPosterTrackLabel() {
        return posterTrackLabel;
    }

    public String getshowDateTime() {
        return showDateTime;
    }

    public String getHideDateTime() {
        return hideDateTime;
    }

    public String getPosterEmbargoDate() {
        return posterEmbargoDate;
    }

    public boolean getAbstractBelowPresenterTable() {
        return abstractBelowPresenterTable;
    }
}
