package com.velnevio.mydefaultpname.janus;

import android.graphics.Color;

/**
 * The settings of the event list screens (the stored JanusJson row, read by
 * {@link AppRepository#loadConfig()}): the colours of the lists and of the tab bar, and how many
 * days around today the upcoming list covers.
 */
public class JanusJson {

    /** Behind the lists and their search box. */
    public int backgroundColor = Color.WHITE;
    /** The tab bar. */
    public int menuBackgroundColor = Color.DKGRAY;
    /** Behind the open tab; -1 colours no tab. */
    public int selectedTabColor = -1;
    /** Events that start later than this many days from now are not upcoming; 0 sets no limit. */
    public int upcomingDaysAhead;
    /** Events that ended more than this many days ago are not upcoming. */
    public int upcomingDaysBehind;
}
