package com.velnevio.mydefaultpname.posters

import app.dispatch.DispatchCallable
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference

/**
 * Saves a downloaded poster list for [conference]: each poster keeps the bookmark, notes and
 * contacts flag stored for it, and stored posters missing from the list are deleted (see
 * DispatchCallable kind 3).
 */
class PosterSaver(
    @JvmField val conference: Conference?,
    @JvmField val posters: ArrayList<PosterData>,
    @JvmField val posterDao: Dao<PosterData, String>,
) {
    fun save() {
        DispatchCallable(this, 3).call()
    }
}
