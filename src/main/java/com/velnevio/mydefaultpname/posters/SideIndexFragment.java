/*
 * Holds its constructor arguments until run, then hands them to
 * PosterSearchActivity.setupDayFilter.
 */
package com.velnevio.mydefaultpname.posters;

import java.util.List;

/**
 * Posted to the UI thread by the poster list's day-based searches: builds the day filter buttons
 * for the posters found. Kind 2 (the weekday search) keys the days by short weekday name; the
 * other kinds (0, 1, 3) by the full date.
 */
public final class SideIndexFragment implements Runnable {
    public final PosterSearchActivity activity;
    public final List<PosterData> posters;
    public final int kind;

    public SideIndexFragment(PosterSearchActivity activity, List<PosterData> posters, int kind) {
        this.activity = activity;
        this.posters = posters;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 passes true; 0, 1, 3 or any other value passes false, which keys the days by
        // date.
        activity.setupDayFilter(posters, kind == 2);
    }
}
