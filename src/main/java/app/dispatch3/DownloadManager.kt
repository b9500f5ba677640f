/*
 * Maps an event data type number to the DownloadResult that fetches it, and runs that result.
 * download checks for a conference, builds the task with getDownload, asks isNeeded, and only then
 * calls download. The Outcome records whether a download ran and whether it succeeded.
 */
package app.dispatch3

import app.dispatch.HomeScreenSyncTask
import app.news.ConferenceSyncTask
import app.schedule.PresentationSyncTask
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConferenceFaqLoader
import com.velnevio.mydefaultpname.feed.FeedRequest
import downloads.DownloadResult

/**
 * The download of one event data type (the numbers of wi.DataTypes) for a conference.
 */
object DownloadManager {

    @JvmStatic
    fun getDownload(type: Int, conference: Conference): DownloadResult = when (type) {
        1 -> ConferenceSyncTask(ConferenceSyncTask.KIND_PRESENTATIONS, conference)
        2 -> ConferenceSyncTask(ConferenceSyncTask.KIND_POSTERS, conference)
        3 -> ConferenceSyncTask(ConferenceSyncTask.KIND_APP_USERS, conference)
        4 -> ConferenceSyncTask(ConferenceSyncTask.KIND_ATTENDEES, conference)
        5 -> ConferenceSyncTask(ConferenceSyncTask.KIND_EXHIBITORS, conference)
        6 -> ConferenceSyncTask(ConferenceSyncTask.KIND_SPEAKERS, conference)
        7 -> ConferenceSyncTask(ConferenceSyncTask.KIND_POSTER_PRESENTERS, conference)
        8 -> ConferenceSyncTask(ConferenceSyncTask.KIND_EVENTS, conference)
        9 -> ConferenceSyncTask(ConferenceSyncTask.KIND_NEWS, conference)
        12 -> PresentationSyncTask(conference)
        14 -> ConferenceSyncTask(ConferenceSyncTask.KIND_MESSAGES, conference)
        15 -> ConferenceSyncTask(ConferenceSyncTask.KIND_PRESENTATION_NOTES, conference)
        17 -> ConferenceSyncTask(ConferenceSyncTask.KIND_TASKS, conference)
        18 -> ConferenceSyncTask(ConferenceSyncTask.KIND_SURVEYS, conference)
        19 -> ConferenceSyncTask(ConferenceSyncTask.KIND_ACHIEVEMENTS, conference)
        20 -> ConferenceSyncTask(ConferenceSyncTask.KIND_WHOS_WHO, conference)
        21 -> ConferenceSyncTask(ConferenceSyncTask.KIND_LEADERBOARD, conference)
        22 -> ConferenceSyncTask(ConferenceSyncTask.KIND_POSTER_NOTES, conference)
        23 -> HomeScreenSyncTask(0, conference)
        24 -> HomeScreenSyncTask(1, conference)
        25 -> ConferenceFaqLoader(conference)
        26 -> ConferenceSyncTask(ConferenceSyncTask.KIND_USER_SCHEDULE, conference)
        27 -> ConferenceSyncTask(ConferenceSyncTask.KIND_DOCUMENTS, conference)
        28 -> ConferenceSyncTask(ConferenceSyncTask.KIND_TEAM_MEMBERS, conference)
        29 -> ConferenceSyncTask(ConferenceSyncTask.KIND_TODOS, conference)
        // Type 30 fetches the feed's General channel.
        30 -> FeedRequest(conference, "General", null, false)
        31 -> ConferenceSyncTask(ConferenceSyncTask.KIND_PRIVACY, conference)
        32 -> ConferenceSyncTask("0", conference)
        33 -> ConferenceSyncTask(ConferenceSyncTask.KIND_POSTER_PRESENTER_SCHEDULES, conference)
        // 16, and any number that names no other type: the exhibitor notes
        else -> ConferenceSyncTask(25, conference)
    }

    /**
     * Runs the download of [type] for the conference when it applies to the event: the outcome
     * is finished when it ran (a missing conference or a download that does not apply runs none)
     * and successful when the data was fetched and stored.
     */
    @JvmStatic
    fun download(type: Int, conference: Conference?): Outcome {
        // With no conference nothing runs, and the outcome is neither finished nor successful, the
        // same as for a type that is not needed.
        if (conference == null) {
            return Outcome(false, false)
        }
        val download = getDownload(type, conference)
        // A task that reports it is not needed is never started, so callers can tell it from a
        // failed run only because finished is false.
        if (!download.isNeeded()) {
            return Outcome(false, false)
        }
        // finished is true here even when download returns false, so finished alone does not mean
        // the data was stored.
        return Outcome(true, download.download())
    }

    /** What one run of [download] came to. */
    class Outcome(private val finished: Boolean, private val success: Boolean) {
        /**
         * A failed fetch gives finished() true and success() false.
         */
        fun finished() = finished

        fun success() = success
    }
}
