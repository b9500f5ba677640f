/*
 * Looks a data type number up in a fixed map of tables. It then counts the event's rows in that
 * table through the event database helper's DAO, and answers with whether any exist.
 */
package permissions

import app.database.EventDbHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.gdpr.GdprData
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.surveys.SurveyData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.todos.TodoData
import com.velnevio.mydefaultpname.whoswho.WhoData

/**
 * Which data of a conference is already stored, by data type (the numbers of wi.DataTypes): a
 * type is there when its table holds rows of the conference's event.
 */
class FeaturePermissions(@JvmField val mode: Int, @JvmField val conference: Conference?) {

    /**
     * Queries the database on every call; nothing is cached, so a row stored since the last call
     * is seen.
     */
    fun has(type: Int): Boolean {
        // Numbers with no table, such as 10, 11, 25 or any number above 33, answer false without a
        // query.
        val table = TABLES[type] ?: return false
        // Without a conference or an event id there is nothing to count, so the answer is false.
        val eventId = conference?.eventId ?: return false
        @Suppress("UNCHECKED_CAST")
        val dao = EventDbHelper.getInstance(EventScribeApplication.instance)
            .daoFor<com.j256.ormlite.dao.Dao<Any, *>, Any>(table as Class<Any>)
        // Example: has(12) for event "42" counts the ScheduleData rows whose appEventID is "42".
        val where = dao.queryBuilder().where().eq("appEventID", eventId)
        // the grab bag grids (24) share their table with the home screen grid (23)
        if (type == 24) {
            where.and().eq("gridType", "GrabBag")
        }
        // Counts rows instead of loading them, so the check reads no record data; one stored row
        // is enough for true.
        return where.countOf() > 0
    }

    companion object {
        /**
         * Both 23 and 24 map to HomeScreenGrid. Type 23 has no grid type filter, so any stored
         * grid of the event, GrabBag grids included, answers true for it.
         */
        private val TABLES: Map<Int, Class<*>> = mapOf(
            1 to PresentationData::class.java, 2 to PosterData::class.java, 3 to AppUser::class.java,
            4 to AttendeeData::class.java, 5 to BoothData::class.java, 6 to PresenterData::class.java,
            7 to PosterPresenterData::class.java, 8 to ConfigInfo::class.java, 9 to NewsData::class.java,
            12 to ScheduleData::class.java, 14 to MessageData::class.java, 15 to NotesData::class.java,
            16 to ExhibitorNotesData::class.java, 17 to TaskData::class.java, 18 to SurveyData::class.java,
            19 to AchievementData::class.java, 20 to WhoData::class.java, 21 to PlayerData::class.java,
            23 to HomeScreenGrid::class.java, 24 to HomeScreenGrid::class.java, 26 to MeetingData::class.java,
            27 to DocumentData::class.java, 28 to TeamMember::class.java, 29 to TodoData::class.java,
            30 to FeedData::class.java, 31 to GdprData::class.java, 33 to PosterPresenterScheduleData::class.java
        )
    }
}
