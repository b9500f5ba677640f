/*
 * Wipes one event from the device in two steps, and their order matters. Downloaded files go
 * first, while the presentation and poster rows that name them still exist; the rows go after.
 * Files are found through GlanceDataLoader and EntityDao queries filtered on appEventID. Rows are
 * removed by one ORMLite delete per class in EVENT_TABLES, using the same filter.
 * LogoutCompletedEvent is posted whether or not an event id was given, so a listener waiting for
 * logout is always released.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import app.database.EventDbHelper
import app.dispatch.EntityDao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.LogoutCompletedEvent
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.bitly.BitlyData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.coords.CoordsData
import com.velnevio.mydefaultpname.courses.CourseData
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.gdpr.GdprData
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.pages.PageData
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.reporting.TimeSaver
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.sessions.SessionData
import com.velnevio.mydefaultpname.sponsors.SponsorData
import com.velnevio.mydefaultpname.surveys.SurveyData
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.todos.TodoData
import com.velnevio.mydefaultpname.tracks.TrackData
import com.velnevio.mydefaultpname.whoswho.WhoData
import org.greenrobot.eventbus.EventBus

/**
 * Removes everything stored for the event given as "eventIdExtra": the downloaded presentation
 * and poster files, then the event's rows of every table, and posts [LogoutCompletedEvent] when
 * done.
 */
class CleanDataService : BaseIntentService("CleanDataService") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        // Without "eventIdExtra", nothing is removed, yet the completion event below is still
        // posted.
        val eventId = intent?.getStringExtra("eventIdExtra")
        if (eventId != null) {
            // When no conference can be loaded, only the file deletion is skipped; the event's
            // rows are still deleted.
            val conference = Conference.getConference(eventId)
            // One filter serves both file queries.
            val params = QueryParams()
            params.whereEquals("appEventID", eventId)
            if (conference != null) {
                // Each row is wrapped in a Presentation so that its deleteDownloads can locate the
                // files. The cast throws if the loader returns another type.
                for (presentation in GlanceDataLoader(applicationContext, conference).queryList(params)) {
                    Presentation(presentation as PresentationData, conference).deleteDownloads()
                }
                // Which poster files are removed depends on the conference config and the
                // account's posterQuality.
                for (poster in EntityDao(applicationContext, 12).queryList(params)) {
                    (poster as PosterData).deleteDownloads(conference.config, conference.account.posterQuality)
                }
            }
            val helper = EventDbHelper.getInstance(applicationContext)
            // One delete statement per table, each limited to rows whose appEventID equals this
            // event, so rows of other events remain.
            for (type in EVENT_TABLES) {
                // The cast only satisfies daoFor's generic signature; it does not change which DAO
                // is returned.
                @Suppress("UNCHECKED_CAST")
                val delete = helper.daoFor(type as Class<Any>).deleteBuilder()
                // Every class in EVENT_TABLES must have an appEventID column, or ORMLite rejects
                // this where clause.
                delete.where().eq("appEventID", eventId)
                delete.delete()
            }
            // Called after the deletes, and only when an event id was given.
            EventScribeApplication.clearCachedInfo()
        }
        // Posted from the thread running onHandleIntent, outside the event id check.
        EventBus.getDefault().post(LogoutCompletedEvent())
    }

    /**
     * EVENT_TABLES lists every table wiped per event; a new per-event table must be added there,
     * or its rows survive logout. It includes ReportingData, TimeSaver and SyncData, so the
     * event's unsent usage records and queued writes are dropped too.
     */
    companion object {
        /**
         * The tables that hold rows of an event.
         */
        private val EVENT_TABLES = listOf(
            AccountDetails::class.java,
            AppUser::class.java,
            AttendeeData::class.java,
            BackgroundLog::class.java,
            BannerData::class.java,
            BitlyData::class.java,
            BoothData::class.java,
            ExpoScheduleData::class.java,
            ExhibitorNotesData::class.java,
            BoothSpeakerData::class.java,
            ConfigInfo::class.java,
            CoordsData::class.java,
            CourseData::class.java,
            DocumentData::class.java,
            DocumentAssetData::class.java,
            FeedData::class.java,
            GdprData::class.java,
            HomeScreenGrid::class.java,
            MapData::class.java,
            MeetingData::class.java,
            MessageData::class.java,
            NewsData::class.java,
            PageData::class.java,
            PhotoData::class.java,
            PosterData::class.java,
            PresentationData::class.java,
            NotesData::class.java,
            PosterPresenterData::class.java,
            PosterPresenterScheduleData::class.java,
            PresenterData::class.java,
            ReportingData::class.java,
            TimeSaver::class.java,
            ScheduleData::class.java,
            SessionData::class.java,
            SponsorData::class.java,
            SurveyData::class.java,
            QuestionData::class.java,
            QuestionResponseData::class.java,
            SyncData::class.java,
            TaskData::class.java,
            AchievementData::class.java,
            PlayerData::class.java,
            TeamMember::class.java,
            TodoData::class.java,
            TrackData::class.java,
            WhoData::class.java
        )
    }
}
