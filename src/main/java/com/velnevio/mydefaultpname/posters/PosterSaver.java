/*
 * Holds the three inputs of one poster save together, in final fields set once by the constructor.
 * It does no work itself.
 */
package com.velnevio.mydefaultpname.posters;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;

/**
 * The posters of one download, with the conference they belong to and the poster table; the
 * poster save (DispatchCallable kind 3) stores them, keeping each poster's local bookmark and
 * notes, and drops the conference's posters that the download no longer lists.
 */
public final class PosterSaver {
    public final Conference conference;
    public final ArrayList<PosterData> posters;
    /**
     * A raw Dao, so the poster table's row and id types are not checked at compile time.
     */
    public final Dao posterDao;

    public PosterSaver(Conference conference, ArrayList<PosterData> posters, Dao posterDao) {
        this.conference = conference;
        this.posters = posters;
        this.posterDao = posterDao;
    }
}
