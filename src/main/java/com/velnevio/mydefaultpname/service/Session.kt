/*
 * findLocalSessions reads SessionData rows through the EventDbHelper DAO, filtered only on the
 * appEventID column.
 */
package com.velnevio.mydefaultpname.service

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sessions.SessionData

/**
 * The sessions of a conference as they are stored on the device.
 */
object Session {

    @JvmStatic
    fun findLocalSessions(conference: Conference?): List<SessionData> {
        // A null conference or a null event id gives an empty list without touching the database.
        val eventId = conference?.eventId ?: return emptyList()
        val dao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(SessionData::class.java)
            as Dao<SessionData, String>
        return dao.queryForEq("appEventID", eventId)
    }
}
