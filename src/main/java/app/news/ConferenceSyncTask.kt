/*
 * Decides, for one integer kind of conference data, whether a download should run, which address
 * to fetch and which parser reads the response, and records follow-up state once the download is
 * done. Each override switches on kind. Any kind outside the listed codes falls to the else
 * branches, which share one default URL, handler mode and feature check. Several kinds prefer a
 * zip URL from the conference config over a built query. isNeeded compares that zip with a value
 * stored in AppPreferences under a per-appEventID key, and onDownloaded writes that value. Slide
 * and poster-asset addresses read presentation IDs from companion fields that every instance
 * shares.
 */
package app.news

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.assets.PosterAssetsHandler
import app.booths.BoothXmlHandler
import app.conference.download.ConferenceDownloader
import app.dispatch.EntityDao
import app.eventinfo.EventInfoJsonHandler
import parsing.JsonParseCallback
import app.queries.AppInfoQuery
import app.messages.sync.MessageListParser
import app.posters.PosterNotesParser
import app.posterpresenters.PosterPresenterDaoHolder
import app.posters.PosterDaoHolder
import prefs.AppPreferences
import app.presenterschedules.PosterPresenterScheduleDaoHolder
import app.privacy.ConsentXmlHandler
import app.sync.AppUserRepository
import util.StringUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountLoginResult
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.AccountXmlHandler
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.appusers.AppUsersXmlHandler
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigXmlHandler
import com.velnevio.mydefaultpname.documents.DocumentsXmlHandler
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PresentersXmlHandler
import com.velnevio.mydefaultpname.service.SlidesJsonHandler
import org.xml.sax.helpers.DefaultHandler
import java.net.MalformedURLException
import java.net.URL

/**
 * Downloads one kind of conference data, selected by [kind].
 */
class ConferenceSyncTask(@JvmField val kind: Int, conference: Conference?) : ConferenceDownloader(conference) {

    // the flag is not used
    constructor(ignored: Boolean, kind: Int, conference: Conference?) : this(kind, conference)

    // the slide presentation ID given to this task, if any
    private var taskSlidePresentationID: String? = null

    /**
     * slidePresentationID lives in the companion object, so this value is shared by every
     * ConferenceSyncTask. This task also keeps its own copy, which its slide URL uses.
     */
    constructor(presentationId: String, conference: Conference?) : this(KIND_SLIDES, conference) {
        // Writing the shared field means a later task built with the kind-only constructor, whose
        // own copy stays null, falls back to this ID in getSourceUrl.
        slidePresentationID = presentationId
        // getSourceUrl checks this copy first, so another task overwriting the shared field later
        // does not change this task's slide URL.
        taskSlidePresentationID = presentationId
    }

    /**
     * Four kinds answer from whether their store already holds data for the event, and the rest
     * defer to the base class. The schedule branch keys its lookup by the application's current
     * conference eventId, not this task's account appEventID, so the two differ when another
     * conference is current.
     */
    override fun needsRefresh(): Boolean {
        return when (kind) {
            KIND_APP_USERS -> AppUserRepository.hasData(conference.account.appEventID)
            KIND_POSTERS -> {
                // Posters report a refresh only when isNeeded also passes, so a missing event flag
                // or disabled poster feature gives false without consulting PosterDaoHolder.
                if (isNeeded()) {
                    PosterDaoHolder.hasData(conference.account.appEventID)
                } else false
            }
            KIND_POSTER_PRESENTERS -> PosterPresenterDaoHolder.hasData(conference.account.appEventID)
            KIND_POSTER_PRESENTER_SCHEDULES -> PosterPresenterScheduleDaoHolder.hasData(EventScribeApplication.getCurrentConference().eventId)
            else -> super.needsRefresh()
        }
    }

    /**
     * Zip-based kinds share one pattern. An empty config zip, or one that differs from the value
     * stored under prefix plus appEventID, lets the download run subject to a feature check, and
     * an equal stored value skips it. For example, speakerZip "s2" with stored "s1" returns
     * hasPresentations(), while stored "s2" returns false.
     */
    override fun isNeeded(): Boolean {
        return when (kind) {
            // News, events, poster presenters, their schedules, user schedule and privacy always
            // run.
            KIND_NEWS -> true
            KIND_APP_USERS -> {
                // Unlike the other zip kinds, app users need no feature flag: an empty zip or a
                // mismatch with the stored value is enough.
                !StringUtils.isNotEmpty(appUserZip2) || AppPreferences.getString("appUserZip" + conference.account.appEventID) != appUserZip2
            }
            KIND_EVENTS -> true
            // Documents depend only on the config feature, with no stored marker, so they are
            // fetched whenever the feature is on.
            KIND_DOCUMENTS -> conference.config.hasDocumentData()
            KIND_POSTERS -> {
                // Posters, poster assets and poster notes share this condition: the per-event flag
                // in AppPreferences and the poster feature must both be on.
                AppPreferences.hasEventFlag(conference.account.appEventID) && conference.config.hasPosters()
            }
            KIND_PRESENTATIONS -> {
                // The zip test comes first, so an unchanged presZip returns false even when
                // presentations are enabled.
                if (!StringUtils.isNotEmpty(conference.config.presZip)
                        || (AppPreferences.getString("presentationZip" + conference.account.appEventID)
                                != conference.config.presZip)) {
                    conference.config.hasPresentations()
                } else false
            }
            KIND_POSTER_PRESENTERS -> true
            KIND_POSTER_PRESENTER_SCHEDULES -> true
            KIND_SPEAKERS -> {
                // Speakers are gated on hasPresentations rather than a speaker-specific feature.
                if (!StringUtils.isNotEmpty(speakerZip2) || AppPreferences.getString("speakerZip" + conference.account.appEventID) != speakerZip2) {
                    conference.config.hasPresentations()
                } else false
            }
            KIND_SURVEYS -> conference.config.hasSurveys()
            KIND_POSTER_ASSETS -> {
                AppPreferences.hasEventFlag(conference.account.appEventID) && conference.config.hasPosters()
            }
            KIND_TASKS -> conference.config.hasTasks()
            KIND_ACHIEVEMENTS -> conference.config.hasTasks()
            KIND_POSTER_NOTES -> {
                AppPreferences.hasEventFlag(conference.account.appEventID) && conference.config.hasPosters()
            }
            // leaderboardUrl always ends in a fixed query string.
            KIND_LEADERBOARD -> StringUtils.isNotEmpty(leaderboardUrl)
            KIND_TEAM_MEMBERS -> {
                // Access is decided by the account's role against the team-member roles named in
                // the boost settings of the event JSON.
                val isTeamMemberAccess = conference.account.hasTeamMemberAccess(conference.config.eventJson.boostSettings.boostTeamMemberRoles)
                if (isTeamMemberAccess && StringUtils.isNotEmpty(conference.config.teamMemberZip)) {
                    // The zip string itself is the preference key, and onDownloaded stores "1"
                    // under it. A new zip URL therefore downloads until it is marked, while an
                    // already marked one is skipped.
                    val currentTeamMembersZip = AppPreferences.getString(conference.config.teamMemberZip)
                    !"1".equals(currentTeamMembersZip)
                } else false
            }
            KIND_ATTENDEES -> {
                if (!StringUtils.isNotEmpty(attendeeZip2) || AppPreferences.getString("attendeeZip" + conference.account.appEventID) != attendeeZip2) {
                    conference.config.hasAttendees()
                } else false
            }
            KIND_USER_SCHEDULE -> true
            KIND_PRESENTATION_NOTES -> conference.config.hasPresentations()
            KIND_SLIDES -> conference.config.hasVersionedSlides()
            KIND_TODOS -> {
                // Only accounts whose role is in BoostPermissions.plannerRoles fetch to-do data.
                val role = conference.account.role
                conference.config.eventJson.boostSettings
                BoostPermissions.plannerRoles.contains(role)
            }
            KIND_MESSAGES -> conference.config.hasNotifications()
            KIND_EXHIBITORS -> {
                // Here the feature check comes first. An empty exZip keeps the download running on
                // each sync, because onDownloaded records nothing for it.
                conference.config.hasExhibitors() && (!StringUtils.isNotEmpty(exhibitorZip) || AppPreferences.getString("exhibitorZip" + conference.account.appEventID) != exhibitorZip)
            }
            KIND_PRIVACY -> true
            KIND_WHOS_WHO -> {
                // Who's who needs a numeric mode and a non-empty URL. The URL itself, not a zip,
                // is compared with the value stored under the whosWhoZip key.
                StringUtils.isNumeric(conference.config.whosWhoMode) && StringUtils.isNotEmpty(conference.config.whosWhoURL) &&
                        AppPreferences.getString("whosWhoZip" + conference.account.appEventID) != conference.config.whosWhoURL
            }
            else -> conference.config.hasExhibitors() && !StringUtils.isNumeric(conference.config.getINetKa())
        }
    }

    /**
     * Each zip-based kind records the zip it just fetched, so isNeeded can skip it next
     * time. Empty zips are not recorded, so those kinds keep downloading on every sync.
     */
    override fun onDownloaded() {
        // Kinds with no branch here, such as news, slides, messages or the two poster presenter
        // kinds, record nothing and so keep their isNeeded answer unchanged.
        when (kind) {
            KIND_APP_USERS -> {
                if (StringUtils.isNotEmpty(appUserZip2)) {
                    AppPreferences.setString("appUserZip" + conference.account.appEventID, appUserZip2)
                }
            }
            KIND_EVENTS -> {
                // The conference is reloaded by eventId first, so the account IDs passed to the
                // worker come from the reloaded Conference rather than the instance this task
                // started with.
                conference = Conference.getConference(conference.eventId)
                val inputData = Data.Builder()
                        .putString("accountClientID", conference.account.accountClientID)
                        .putString("accountEventID", conference.account.accountEventID)
                        .putString("accountID", conference.account.accountID)
                        .build()
                // The request carries the client, event and account IDs as input Data for
                // AccountUpdaterWorkService to read.
                val request = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                        .setInputData(inputData)
                        .build()
                // Unique work named AccountUpdater with REPLACE cancels any pending or running
                // account update of that name and enqueues this one, so repeated event syncs leave
                // at most one queued.
                WorkManager.getInstance(EventScribeApplication.getInstance().applicationContext).enqueueUniqueWork(
                        "AccountUpdater",
                        ExistingWorkPolicy.REPLACE,
                        request
                )
            }
            KIND_POSTERS -> {
                if (StringUtils.isNotEmpty(conference.config.posterZip)) {
                    AppPreferences.setString("posterZip" + conference.account.appEventID, conference.config.posterZip)
                }
            }
            KIND_PRESENTATIONS -> {
                if (StringUtils.isNotEmpty(conference.config.presZip)) {
                    // This is the key isNeeded compares presZip against, so the next sync skips
                    // presentations until the config names another zip.
                    AppPreferences.setString("presentationZip" + conference.account.appEventID, conference.config.presZip)
                }
            }
            KIND_SPEAKERS -> {
                if (StringUtils.isNotEmpty(speakerZip2)) {
                    // The next speaker sync is skipped while speakerZip stays equal to this stored
                    // value.
                    AppPreferences.setString("speakerZip" + conference.account.appEventID, speakerZip2)
                }
            }
            KIND_POSTER_ASSETS -> {
            }
            KIND_TEAM_MEMBERS -> {
                if (StringUtils.isNotEmpty(conference.config.teamMemberZip)) {
                    // isNeeded treats a stored "1" under the zip key as already fetched.
                    AppPreferences.setString(conference.config.teamMemberZip, "1")
                }
                // This per-event marker is written even when no team-member zip was set.
                AppPreferences.setStringFor("teamMembersDownloaded", "1", conference.eventId)
            }
            KIND_ATTENDEES -> {
                if (StringUtils.isNotEmpty(attendeeZip2)) {
                    // Matches the attendeeZip key isNeeded reads, so an unchanged attendee zip is
                    // skipped next time.
                    AppPreferences.setString("attendeeZip" + conference.account.appEventID, attendeeZip2)
                }
            }
            KIND_EXHIBITORS -> {
                if (StringUtils.isNotEmpty(exhibitorZip)) {
                    AppPreferences.setString("exhibitorZip" + conference.account.appEventID, exhibitorZip)
                }
            }
            KIND_WHOS_WHO -> {
                if (StringUtils.isNotEmpty(conference.config.whosWhoURL)) {
                    // Storing the URL means who's who downloads again only after the configured
                    // URL changes.
                    AppPreferences.setString("whosWhoZip" + conference.account.appEventID, conference.config.whosWhoURL)
                }
            }
        }
    }

    /**
     * Zip-based kinds return the config zip when it is non-empty and otherwise build a server
     * query. Most built addresses start from serverUrl and end with source=android. Some kinds
     * read accountEventID and accountClientID from the base class, while others read the
     * same-named account fields directly.
     */
    override fun getSourceUrl(): String? {
        return when (kind) {
            KIND_NEWS -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val clientId = accountClientID
                val accountID = conference.account.accountID
                // The query filters on this conference's appEventID, orders by uts descending and
                // limits to one, so the first element of the returned list holds the largest
                // stored uts.
                val newsDao = EntityDao(EventScribeApplication.getInstance(), 1)
                val newsQueryParams = QueryParams()
                newsQueryParams.addFilter("appEventID", conference.eventId)
                newsQueryParams.orderBy = "uts desc"
                newsQueryParams.limit = 1
                val newsEntries = newsDao.v(newsQueryParams)
                // With no stored news, UTS is "0". Otherwise it is that item's uts, so an item
                // with uts "1700" gives UTS=1700.
                val maxUts = if (newsEntries.size > 0) (newsEntries[0] as NewsData).uts else "0"
                "${serverUrl}/app/news/news2017-01.asp?eventID=${eventId}" +
                        "&clientID=$clientId&AccountID=$accountID&UTS=${maxUts}&source=android"
            }
            KIND_APP_USERS -> {
                // A non-empty app-user zip replaces the query URL outright, with no account
                // parameters added.
                if (StringUtils.isNotEmpty(appUserZip2)) {
                    appUserZip2
                } else {
                    val serverUrl = serverUrl
                    val accountEventID = conference.account.accountEventID
                    val accountID = conference.account.accountID
                    val accountAccessLevel = conference.account.accountAccessLevel
                    "${serverUrl}/app/appusers/appusers2022-01.asp?EventID=${accountEventID}" +
                            "&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
                }
            }
            KIND_EVENTS -> {
                // Event info uses a fixed host instead of serverUrl, and the conference's own
                // eventId and clientId instead of the account IDs.
                val eventId = conference.eventId
                val clientId = conference.clientId
                val accountID = conference.account.accountID
                val accountAccessLevel = conference.account.accountAccessLevel
                "https://www.conference-app.example/app/events/EventInfo2021-02.asp?EventID=${eventId}" +
                        "&ClientID=$clientId&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
            }
            KIND_DOCUMENTS -> {
                "${serverUrl}/app/documents/dockingDocuments2018-01.asp?EventID=${conference.eventId}" +
                        "&ClientID=${conference.clientId}&source=android"
            }
            KIND_POSTERS -> {
                // The fallback poster query mixes two IDs: AppEventID is the conference eventId,
                // while EventID and ClientID come from the poster config.
                if (StringUtils.isNotEmpty(conference.config.posterZip)) {
                    conference.config.posterZip
                } else {
                    val serverUrl = serverUrl
                    val eventId = conference.eventId
                    val posterEventId = conference.config.posterEventId
                    val posterClientId = conference.config.posterClientId
                    val str = "${serverUrl}/app/posters/posterDocking2017-01.asp?AppEventID=${eventId}" +
                            "&EventID=${posterEventId}&ClientID=${posterClientId}"
                    val accountID = conference.account.accountID
                    val accountAccessLevel = conference.account.accountAccessLevel
                    "$str&PLT=1&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
                }
            }
            KIND_PRESENTATIONS -> {
                if (StringUtils.isNotEmpty(conference.config.presZip)) {
                    conference.config.presZip
                } else {
                    val serverUrl = serverUrl
                    val eventId = accountEventID
                    val clientId = accountClientID
                    // Each config and account value here is URL-encoded before insertion, unlike
                    // the plain account fields used by most other kinds.
                    val uto = ConferenceDownloader.urlEncode(conference.config.uto)
                    val incLearningObj = ConferenceDownloader.urlEncode(conference.config.incLearningObj)
                    val incDisclo = ConferenceDownloader.urlEncode(conference.config.incDisclo)
                    val incAuthorList = ConferenceDownloader.urlEncode(conference.config.incAuthorList)
                    val bcfo = ConferenceDownloader.urlEncode(conference.config.bcfo)
                    val nsam = ConferenceDownloader.urlEncode(conference.config.noSlideAccessMessage)
                    val accountID = ConferenceDownloader.urlEncode(conference.account.accountID)
                    val aal = ConferenceDownloader.urlEncode(conference.account.accountAccessLevel)
                    val aucMp3 = ConferenceDownloader.urlEncode(conference.account.accountUCodesMp3)
                    "${serverUrl}/app/schedules/dockingPres2023-01.asp?EventID=${eventId}&ClientID=$clientId" +
                            "&PLT=1&UTO=${uto}&inclo=${incLearningObj}&incdisc=${incDisclo}&incal=${incAuthorList}" +
                            "&bcfo=${bcfo}&nsam=${nsam}&AccountID=$accountID&aal=${aal}&aucmp3=${aucMp3}&source=android"
                }
            }
            // Both poster presenter kinds fetch the same zip and get the same handler, so they
            // differ only in how needsRefresh checks stored data.
            KIND_POSTER_PRESENTERS -> conference.config.posterPresenterZip
            KIND_POSTER_PRESENTER_SCHEDULES -> conference.config.posterPresenterZip
            KIND_SPEAKERS -> {
                if (StringUtils.isNotEmpty(speakerZip2)) {
                    speakerZip2
                } else {
                    val serverUrl = serverUrl
                    val eventId = accountEventID
                    val clientId = accountClientID
                    val uto = ConferenceDownloader.urlEncode(conference.config.uto)
                    val accountID = ConferenceDownloader.urlEncode(conference.account.accountID)
                    val aal = ConferenceDownloader.urlEncode(conference.account.accountAccessLevel)
                    val aucMp3 = ConferenceDownloader.urlEncode(conference.account.accountUCodesMp3)
                    "${serverUrl}/app/schedules/Speaker2016-01.asp?EventID=${eventId}&ClientID=$clientId" +
                            "&PLT=1&UTO=${uto}&AccountID=$accountID&aal=${aal}&aucmp3=${aucMp3}&source=android"
                }
            }
            KIND_SURVEYS -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val clientId = accountClientID
                val accountID = conference.account.accountID
                val accountAccessLevel = conference.account.accountAccessLevel
                "${serverUrl}/app/surveys/surveyDocking2014-01.asp?eventID=${eventId}" +
                        "&clientID=$clientId&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
            }
            // Poster assets reuse posterAssetsUrl, which depends on the shared
            // posterPresentationID.
            KIND_POSTER_ASSETS -> posterAssetsUrl
            KIND_TASKS -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val clientId = accountClientID
                val accountID = conference.account.accountID
                val accountAccessLevel = conference.account.accountAccessLevel
                "${serverUrl}/app/Tasks/tasks2021-01.asp?EventID=${eventId}" +
                        "&ClientID=$clientId&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
            }
            KIND_ACHIEVEMENTS -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val clientId = accountClientID
                val accountID = conference.account.accountID
                val accountAccessLevel = conference.account.accountAccessLevel
                "${serverUrl}/app/Tasks/achievementsPull2014-01.asp?eventID=${eventId}" +
                        "&clientID=$clientId&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
            }
            KIND_POSTER_NOTES -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val accountID = conference.account.accountID
                val accountAccessLevel = conference.account.accountAccessLevel
                "${serverUrl}/app/posters/PosterNotesDocking2013-01.asp?EventID=${eventId}" +
                        "&AccountID=$accountID&TimeStamp=0&aal=${accountAccessLevel}&source=android"
            }
            KIND_LEADERBOARD -> leaderboardUrl
            // Team members have no built fallback, so an empty zip gives an empty address, and
            // isNeeded already refuses that case.
            KIND_TEAM_MEMBERS -> conference.config.teamMemberZip
            KIND_ATTENDEES -> {
                if (StringUtils.isNotEmpty(attendeeZip2)) {
                    attendeeZip2
                } else {
                    val serverUrl = serverUrl
                    val eventId = accountEventID
                    val accountID = conference.account.accountID
                    val accountAccessLevel = conference.account.accountAccessLevel
                    "${serverUrl}/app/attendees/attendeeDocking2016-01.asp?EventID=${eventId}" +
                            "&unixStamp=0&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
                }
            }
            KIND_USER_SCHEDULE -> {
                val serverUrl = serverUrl
                val accountEventID = conference.account.accountEventID
                val accountClientID = conference.account.accountClientID
                val accountID = conference.account.accountID
                "${serverUrl}/app/userSchedules/UserScheduleDocking2016-01.asp?EventID=${accountEventID}" +
                        "&ClientID=$accountClientID&AccountID=$accountID&version=c660309bf&source=android"
            }
            KIND_PRESENTATION_NOTES -> {
                val serverUrl = serverUrl
                val accountEventID = conference.account.accountEventID
                val accountID = conference.account.accountID
                // Presentation notes send the account key and TimeStamp=-1 instead of the access
                // level used elsewhere.
                val accountKey = conference.account.accountKey
                "${serverUrl}/app/notes/PresentationNotesDocking2019-01.asp?EventID=${accountEventID}" +
                        "&AccountID=$accountID&TimeStamp=-1&AccountKey=${accountKey}&source=android"
            }
            KIND_SLIDES -> {
                val serverUrl = serverUrl
                val eventId = accountEventID
                val clientId = accountClientID
                // The per-task ID wins. A task built without one uses whatever slidePresentationID
                // was last set, which starts as "0".
                val presentationId = taskSlidePresentationID ?: slidePresentationID
                ConferenceDownloader.urlEncode(conference.config.uto)
                ConferenceDownloader.urlEncode(conference.config.incLearningObj)
                ConferenceDownloader.urlEncode(conference.config.incDisclo)
                ConferenceDownloader.urlEncode(conference.config.incAuthorList)
                ConferenceDownloader.urlEncode(conference.config.bcfo)
                ConferenceDownloader.urlEncode(conference.config.noSlideAccessMessage)
                ConferenceDownloader.urlEncode(conference.account.accountID)
                ConferenceDownloader.urlEncode(conference.account.accountAccessLevel)
                ConferenceDownloader.urlEncode(conference.account.accountUCodesMp3)
                "${serverUrl}/app/slides/slides2019-02.asp?EventID=${eventId}&clientID=$clientId" +
                        "&accountid=1&presentationid=$presentationId"
            }
            KIND_TODOS -> {
                // To-dos use the app's serverUrl and pass only the conference eventId.
                conference.app.serverUrl + "/app/logistics/meetingPlanners/ToDo/ToDoDocking2016-01.asp?EventID=" +
                        conference.eventId
            }
            KIND_MESSAGES -> {
                val serverUrl = serverUrl
                val accountEventID = conference.account.accountEventID
                val accountID = conference.account.accountID
                // Sync time is the current time in whole seconds, so 1700000123456 ms becomes
                // "1700000123".
                val syncTime = "" + System.currentTimeMillis() / 1000L
                val messageDao = AppInfoQuery(EventScribeApplication.getInstance(), 3)
                val messageQueryParams = QueryParams()
                messageQueryParams.addFilter("appEventID", conference.eventId)
                messageQueryParams.orderBy = "id desc"
                // The query is filtered to this event and ordered by id descending. Its result is
                // cast to MessageData, and a null result sends MessageID=-1.
                val latestMessage = messageDao.j(messageQueryParams) as MessageData?
                val messageId = if (latestMessage != null) latestMessage.id else "-1"
                "${serverUrl}/app/messages/messages2023-01.asp?EventID=${accountEventID}" +
                        "&AccountID=$accountID&MessageSynchTime=$syncTime&MessageID=$messageId&source=android&JSON=1"
            }
            KIND_EXHIBITORS -> {
                if (StringUtils.isNotEmpty(exhibitorZip)) {
                    // A non-empty exhibitor zip is fetched as is. Otherwise the fallback query
                    // uses the base-class event and client IDs.
                    exhibitorZip
                } else {
                    val serverUrl = serverUrl
                    val eventId = accountEventID
                    val clientId = accountClientID
                    val accountID = conference.account.accountID
                    val accountAccessLevel = conference.account.accountAccessLevel
                    "${serverUrl}/app/schedules/dockingEx2016-01.asp?EventID=${eventId}&ClientID=$clientId" +
                            "&AccountID=$accountID&aal=${accountAccessLevel}&source=android"
                }
            }
            KIND_PRIVACY -> {
                "${serverUrl}/app/privacy/getConsentForm2018-01.asp?EventID=${conference.eventId}" +
                        "&ClientID=${conference.clientId}&source=android"
            }
            // This returns the configured URL unchanged, which may be null or empty.
            // isNeeded refuses this kind when the URL is empty.
            KIND_WHOS_WHO -> conference.config.whosWhoURL
            else -> {
                "${serverUrl}/app/exhibitors/ExNotesDocking2013-01.asp?EventID=${accountEventID}" +
                        "&AccountID=${conference.account.accountID}&TimeStamp=0&version=c660309bf&source=android"
            }
        }
    }

    private fun clearState() {}

    /**
     * Events, slides and messages get a JSON callback, and every other kind uses the base-class
     * value. Slides and messages also get no DefaultHandler from createHandler, so only this
     * callback is supplied for them.
     */
    override fun getRequestOptions(): JsonParseCallback? {
        return when (kind) {
            KIND_EVENTS -> EventInfoJsonHandler(0, conference)
            KIND_SLIDES -> SlidesJsonHandler(conference)
            KIND_MESSAGES -> MessageListParser(conference)
            else -> super.getRequestOptions()
        }
    }

    /**
     * One handler class can serve several kinds, told apart by its last integer argument.
     * PresentersXmlHandler gets 0 for speakers, 1 for tasks, 2 for achievements, 3 for the
     * leaderboard, 4 for who's who and 5 for any unlisted kind.
     */
    override fun createHandler(): DefaultHandler? {
        return when (kind) {
            KIND_NEWS -> NewsXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_APP_USERS -> AppUsersXmlHandler(EventScribeApplication.getInstance(), conference, 0)
            KIND_EVENTS -> ConfigXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_DOCUMENTS -> DocumentsXmlHandler(EventScribeApplication.getInstance(), conference, 0)
            KIND_POSTERS -> PosterXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_PRESENTATIONS -> DocumentsXmlHandler(EventScribeApplication.getInstance(), conference, 1)
            // Poster presenters and their schedules both use the DocumentsXmlHandler constructor
            // without a mode argument.
            KIND_POSTER_PRESENTERS -> DocumentsXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_POSTER_PRESENTER_SCHEDULES -> DocumentsXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_SPEAKERS -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 0)
            KIND_SURVEYS -> DocumentsXmlHandler(EventScribeApplication.getInstance(), conference, 3)
            // A URL object is built from posterAssetsUrl, and a MalformedURLException is printed
            // and turned into a null handler instead of propagating.
            KIND_POSTER_ASSETS -> try {
                PosterAssetsHandler(EventScribeApplication.getInstance(), URL(posterAssetsUrl))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
            KIND_TASKS -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 1)
            KIND_ACHIEVEMENTS -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 2)
            KIND_POSTER_NOTES -> PosterNotesParser(EventScribeApplication.getInstance(), conference)
            KIND_LEADERBOARD -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 3)
            KIND_TEAM_MEMBERS -> AppUsersXmlHandler(EventScribeApplication.getInstance(), conference, 1)
            KIND_ATTENDEES -> AccountXmlHandler(EventScribeApplication.getInstance(), conference, 2)
            // User schedules are parsed by AccountLoginResult in mode 2.
            KIND_USER_SCHEDULE -> AccountLoginResult(EventScribeApplication.getInstance(), conference, 2)
            KIND_PRESENTATION_NOTES -> AccountXmlHandler(EventScribeApplication.getInstance(), conference, 3)
            KIND_SLIDES -> null
            KIND_TODOS -> AppUsersXmlHandler(EventScribeApplication.getInstance(), conference, 2)
            KIND_MESSAGES -> null
            KIND_EXHIBITORS -> BoothXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_PRIVACY -> ConsentXmlHandler(EventScribeApplication.getInstance(), conference)
            KIND_WHOS_WHO -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 4)
            else -> PresentersXmlHandler(EventScribeApplication.getInstance(), conference, 5)
        }
    }

    /**
     * Built on each read from the poster config IDs and the shared posterPresentationID, so
     * changing that companion field changes the asset URL of every task that reads it afterwards.
     */
    val posterAssetsUrl: String
        get() {
            val serverUrl = serverUrl
            val posterEventID = conference.config.posterEventId
            val posterClientID = conference.config.posterClientId
            val presentationID = posterPresentationID
            conference.account.accountID
            conference.account.accountAccessLevel
            return "${serverUrl}/app/posters/posterAssets2021-01.asp?" +
                    "eventID=${posterEventID}&clientID=$posterClientID&accountID=1&presentationID=${presentationID}"
        }
    /**
     * The zip getters read the live config on each access, so a config refresh between
     * isNeeded and onDownloaded changes what gets recorded.
     */
    val appUserZip2: String?
        get() = conference.config.appUserZip
    val attendeeZip2: String?
        get() = conference.config.attendeeZip
    val exhibitorZip: String?
        get() = conference.config.exZip
    val speakerZip2: String?
        get() = conference.config.speakerZip

    /**
     * The leaderboard URL is never empty, so isNeeded always allows this kind.
     */
    val leaderboardUrl: String
        get() {
            // Uses the base-class event and client IDs on a fixed host instead of serverUrl.
            val eventId = accountEventID
            val clientId = accountClientID
            return "https://www.conference-app.example/app/Tasks/leaderboard2021-01.asp?eventID=${eventId}" +
                    "&clientID=$clientId&dm=0"
        }

    /**
     * Kind codes run from 0 to 24 with no gaps. A kind outside them reaches the else branches: the
     * exhibitor-plus-getINetKa check in isNeeded, the default address and PresentersXmlHandler
     * mode 5.
     */
    companion object {
        val KIND_NEWS = 0
        val KIND_APP_USERS = 1
        val KIND_EVENTS = 2
        val KIND_DOCUMENTS = 3
        val KIND_POSTERS = 4
        val KIND_PRESENTATIONS = 5
        val KIND_POSTER_PRESENTERS = 6
        val KIND_POSTER_PRESENTER_SCHEDULES = 7
        val KIND_SPEAKERS = 8
        val KIND_SURVEYS = 9
        val KIND_POSTER_ASSETS = 10
        val KIND_TASKS = 11
        val KIND_ACHIEVEMENTS = 12
        val KIND_POSTER_NOTES = 13
        val KIND_LEADERBOARD = 14
        val KIND_TEAM_MEMBERS = 15
        val KIND_ATTENDEES = 16
        val KIND_USER_SCHEDULE = 17
        val KIND_PRESENTATION_NOTES = 18
        val KIND_SLIDES = 19
        val KIND_TODOS = 20
        val KIND_MESSAGES = 21
        val KIND_EXHIBITORS = 22
        val KIND_PRIVACY = 23
        val KIND_WHOS_WHO = 24

        // the ID of the poster presentation whose assets are being downloaded
        @JvmField
        var posterPresentationID = "0"

        // the ID of the presentation whose slides are being downloaded
        @JvmField
        var slidePresentationID = "0"
    }
}
