/*
 * Runs a background login. After a connectivity check, it reads the account, client and event ids
 * from the intent and makes sure app info exists for the event, fetching container info when it
 * does not. It then posts a form to that app's launchpad URL. On success it stores the poster
 * flag, marks the app logged in and current, records a JanusMyAppsData row, queues event info work
 * and posts LoginSuccessEvent. Every failure instead ends in an error event on the default
 * EventBus.
 */
package com.velnevio.mydefaultpname.login

import android.content.Intent
import android.util.Log
import androidx.work.a0_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountLoginResult
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.container.ContainerInfoRequest
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.service.BaseIntentService
import app.database.EventDbHelper
import org.greenrobot.eventbus.EventBus
import app.dispatch.EntityDao
import events.ErrorMessageEvent
import events.ValidationException
import util.StringUtils
import java.sql.SQLException
import app.navigation.Navigator
import network.DownloaderFactory as RequestDispatcher
import okhttp3.FormBody
import app.queries.AppInfoQuery
import com.velnevio.mydefaultpname.account.LoginSuccessEvent
import prefs.AppPreferences
import network.NetworkUtils

class LoginService : BaseIntentService("LoginService") {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Read from the intent on each call, defaulting to true, and saved under a per-event
     * preferences key after a successful login.
     */
    @JvmField
    var showPoster = true

    /**
     * Resolves the Janus record for appEventID, then requests container info for its eventId. The
     * cast fails if no record is found, and the InterruptedException comes from the closing sleep.
     */
    @Throws(InterruptedException::class)
    fun loadContainerInfo(appEventID: String?) {

        val janusAppDataDao = EntityDao(
            applicationContext,
            14
        )

        val qp = QueryParams().apply {
            add("appEventID", appEventID)
        }

        val janusAppData = janusAppDataDao.j(qp) as JanusAppData
        val eventID = janusAppData.eventId

        val eventInfoRequest = ContainerInfoRequest(
            EventScribeApplication.instance,
            eventID
        )

        val utcTime = a0_2.f().toString()

        // The URL carries the event id as ContainerID, the utcTime string as h and a fixed android
        // source.
        val containerInfoUrl =
            "https://www.eventhub.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" +
                eventID +
                "&h=" +
                utcTime +
                "&source=android"

        RequestDispatcher.instance.forUrl(containerInfoUrl).download(containerInfoUrl, eventInfoRequest, null)

        // onHandleIntent queries app info again right after this returns, so the two-second pause
        // sits between the request and that lookup.
        val maxSleepTime = 2000
        Thread.sleep(maxSleepTime.toLong())

    }

    /**
     * Any exception is logged and turned into null, so a failed query and a missing row look the
     * same to callers.
     */
    fun findAppInfo(eventId: String?): AppInfo? {
        return try {
            val repo = AppInfoQuery(applicationContext, 2)
            val qp = QueryParams().apply {
                add("eventID", eventId)
            }
            repo.j(qp) as AppInfo?
        } catch (e: Exception) {
            Log.e("LoginService", e.message ?: "")
            null
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        startNotification()

        // When offline, only an ErrorMessageEvent is posted and nothing else runs.
        if (!NetworkUtils.isConnected(applicationContext)) {
            EventBus.getDefault().post(ErrorMessageEvent("Internet Connection is down.  Please check internet and try again later."))
            return
        }

        // A null intent skips all login work. The three id extras must be present, because each is
        // asserted non-null while the form is built.
        intent?.apply {
            showPoster = getBooleanExtra("showPosterIdExtra", true)

            val username = getStringExtra("accountIdExtra")
            val password = getStringExtra("clientIdExtra")
            val eventID = getStringExtra("eventIdExtra")

            val accountLoginResult = AccountLoginResult(applicationContext, eventID, password)
            val accountLoginsRequest = FormBody.Builder()
                .add("aid", username!!)
                .add("eventID", eventID!!)
                .add("clientID", password!!)
                .build()

            // Any exception in the lookup, the container load or the form post ends in the generic
            // ValidationException, and this includes app info still missing at myAppInfo!!.
            try {

                val appInfo = findAppInfo(eventID)
                if (appInfo == null) {
                    this@LoginService.loadContainerInfo(eventID)
                }

                val myAppInfo = findAppInfo(eventID)
                val url = myAppInfo!!.launchpadUrl

                StringUtils.postForm(url, accountLoginsRequest, accountLoginResult)
            } catch (e: Exception) {
                EventBus.getDefault().post(ValidationException("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."))
                return
            }

            // Null details are handled like a failed request; otherwise a non-null accountError
            // carries its own message into the else branch.
            if (accountLoginResult.accountDetails == null) {
                EventBus.getDefault().post(ValidationException("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."))
                return
            }

            if (accountLoginResult.accountError == null) {
                val d: AccountDetails = accountLoginResult.accountDetails

                AppPreferences.getPreferences().apply {
                    // For example, appEventID 123 gives the key showPoster123, so each app keeps
                    // its own flag.
                    val key = "showPoster" + d.appEventID
                    edit().apply {
                        putBoolean(key, showPoster)
                        apply()
                    }
                }

                EventScribeApplication.setAccountDetails(d)

                // updating our local appInfo data object for this app
                val apps = findAppInfo(d.appEventID)
                // The app is marked logged in and saved as the current app before the database
                // update. An SQLException from update is dropped and login continues.
                apps!!.loggedIn = true
                AppPreferences.saveCurrentApp(apps.eventID, apps.clientID)

                val appInfoDao = EventDbHelper.getInstance(applicationContext).daoFor(AppInfo::class.java)
                try {
                    appInfoDao.update(apps)
                } catch (e: SQLException) {
                }

                // adding our myapps object for this login to our db table
                EventDbHelper.getInstance(EventScribeApplication.instance)
                val myAppsDao =
                    EventDbHelper.getInstance(applicationContext)
                        .daoFor(JanusMyAppsData::class.java)

                val janusAppDataDao =
                    EntityDao(applicationContext, 14)

                val qp = QueryParams().apply {
                    add("appEventID", apps.eventID)
                }

                // Without a Janus record, no JanusMyAppsData row is written and no event info work
                // is queued, yet LoginSuccessEvent is still posted.
                val janusAppData = janusAppDataDao.j(qp) as JanusAppData?
                val janusMyAppsData = JanusMyAppsData()

                janusAppData?.also {
                    janusMyAppsData.janusEventId = it.eventId
                    // Stored as a string of epoch milliseconds.
                    janusMyAppsData.lastUpdatedTime = "" + System.currentTimeMillis()

                    try {
                        myAppsDao.create(janusMyAppsData)
                    } catch (e: SQLException) {
                    }

                    Navigator.enqueueEventInfoWork(this@LoginService, it.eventId)
                }

                // Posted only after the preferences, the app info and the MyApps row have been
                // written.
                EventBus.getDefault().post(LoginSuccessEvent(d))
            } else {
                EventBus.getDefault().post(ValidationException(accountLoginResult.accountError))
            }
        }
    }
}
