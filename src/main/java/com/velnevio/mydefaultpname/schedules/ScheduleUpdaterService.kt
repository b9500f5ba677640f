/*
 * Looks up the conference from "eventId", then clears cached slide files for each id list in turn.
 * For each schedule id, it loads the stored ScheduleData row and finds its presentation through
 * GlanceDataLoader. It then deletes the cached file of every slide number. The updatedSlides flag
 * chooses which deck's slide count and file names are used. Ids with no stored row or no
 * presentation are skipped.
 */
package com.velnevio.mydefaultpname.schedules

import android.content.Intent
import app.database.EventDbHelper
import app.imagecache.DownloadedFileLocator
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.service.BaseIntentService

/**
 * Runs after the schedule rows were saved (ScheduleSaveTask): for the schedules in "scheduleIds"
 * the slides of their presentation changed, and for those in "updatedScheduleIds" the updated
 * deck changed. The slide images downloaded before are deleted, so the slide viewer fetches the
 * new deck the next time it opens.
 */
class ScheduleUpdaterService : BaseIntentService("ScheduleUpdaterService") {

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // A null intent throws here. An unknown event id ends the work with nothing deleted.
        val conference = Conference.getConference(intent!!.getStringExtra("eventId")) ?: return
        clearSlides(conference, intent.getStringArrayListExtra("scheduleIds"), false)
        clearSlides(conference, intent.getStringArrayListExtra("updatedScheduleIds"), true)
    }

    private fun clearSlides(conference: Conference, scheduleIds: List<String>?, updatedSlides: Boolean) {
        if (scheduleIds.isNullOrEmpty()) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val dao = EventDbHelper.getInstance(applicationContext).daoFor(ScheduleData::class.java) as Dao<ScheduleData, String>
        val loader = GlanceDataLoader(applicationContext, conference)
        for (scheduleId in scheduleIds) {
            val schedule = dao.queryForId(scheduleId) ?: continue
            val presentation = loader.findPresentation(schedule.schedulePresentationID) ?: continue
            // Slide numbers start at 1. A count of 0 gives an empty range, so nothing is deleted.
            for (slide in 1..presentation.getSlidesCount(updatedSlides)) {
                // A slide with no valid cached file yields null and is skipped.
                DownloadedFileLocator.getValidCachedFile(
                    presentation.getFilenameURL(slide.toString(), updatedSlides))?.delete()
            }
        }
    }
}
