/*
 * Runs an account-deletion request as a WorkManager coroutine job on the IO dispatcher. doWork
 * first promotes the job to the foreground using the notification from pauseForegroundInfo. It
 * then reads the account fields from its input data, sends them as a form post through
 * buildAccountResponse, and reports the outcome on the default EventBus. A non-empty reply is
 * parsed as JSON into an AlertMessage. An empty reply or any exception posts
 * AccountDeleteErrorMessage instead.
 */
package com.velnevio.mydefaultpname.account

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.util.HashMap
import java.util.Random

import app.contact.NetworkUtils
import app.messages.AlertMessage as AccountDeletedMessage

import org.greenrobot.eventbus.EventBus

class AccountDeleteWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = coroutineScope {
        return@coroutineScope withContext(Dispatchers.IO) {
            try {
                // This runs before the network call, so the whole request happens while an ongoing
                // notification is shown.
                setForeground(pauseForegroundInfo())
                // Each input can be missing and so null; buildAccountResponse leaves a null
                // field's key and value out of the body.
                val accountID = inputData.getString("accountID")
                val accountKey = inputData.getString("accountKey")
                val accountEventID = inputData.getString("accountEventID")
                val accountClientID = inputData.getString("accountClientID")
                val json = buildAccountResponse(
                    accountID,
                    accountKey,
                    accountEventID,
                    accountClientID
                )
                // An empty reply is reported as an error message but still returns Result.success
                // below, because only exceptions lead to failure.
                if (json.isNotEmpty()) {
                    val jo = JSONObject(json)
                    // Missing keys fall back to fixed texts, so a reply of {} still gives a
                    // complete message.
                    val title = if (jo.has("title")) jo.getString("title") else "Account Deleted"
                    val msg = if (jo.has("msg")) jo.getString("msg") else "Account deletion may take up to 30 days."
                    EventBus.getDefault().post(AccountDeletedMessage(title, msg))
                } else {
                    EventBus.getDefault().post(AccountDeleteErrorMessage())
                }
                Result.success()
            } // Indicate whether the work finished successfully with the Result
            catch (throwable: Exception) {
                Logger.logError()
                // Any exception, network or JSON, ends as failure and posts an error message, so
                // listeners learn of it.
                EventBus.getDefault().post(AccountDeleteErrorMessage())
                // The job ends with Result.failure, which WorkManager does not retry.
                Result.failure()
            }
        }
    }

    private fun pauseForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        val builder = NotificationBuilder(
            context, "default"
        )
        builder.setSmallIcon(R.mipmap.icon)
        builder.setContentTitle(
            "AccountDeleteWorkService"
        )
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setOngoing(true)
        val notification = builder.build()

        // On API 34 and up the data-sync foreground service type is passed; older versions get 0.
        if (Build.VERSION.SDK_INT >= 34) {
            return ForegroundInfo( // int notificationId,
                Random().nextInt(), // Notification
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {

            return ForegroundInfo( // int notificationId,
                Random().nextInt(), // Notification
                notification,
                0
            )
        }
    }

    @Throws(Exception::class)
    private fun buildAccountResponse(
        accountID: String?,
        accountKey: String?,
        accountEventID: String?,
        accountClientID: String?
    ): String {
        //Build the contact string
        var textResponse = ""
        val values = HashMap<String, String?>(35)
        values["AccountID"] = accountID
        values["accountKey"] = accountKey
        values["eventID"] = accountEventID
        values["clientID"] = accountClientID
        values["action"] = "4"
        val postData = StringBuilder(50)
        var first = true
        // HashMap iteration order is not insertion order, so fields can appear in the body in any
        // order.
        for ((key, value) in values) {
            // The first flag puts '&' before every field but the first; fields a=1 and b=2 give
            // a=1&b=2.
            if (!first) {
                postData.append("&")
            } else {
                first = false
            }
            if (value != null) {
                postData.append(key)
                postData.append("=")
                // Values are URL-encoded, so a value holding '&' or '=' stays one field.
                postData.append(java.net.URLEncoder.encode(value, "UTF-8"))
            }
        }
        // The body is posted to the conference's serverUrl plus the fixed request path, and the
        // reply text is returned unchanged; any exception thrown here reaches the catch in doWork.
        textResponse = NetworkUtils.postForm(
            EventScribeApplication.getConference().app.serverUrl + "/app/accounts/AccountDeleteRequest2022-01.asp",
            postData.toString()
        )
        return textResponse
    }
}
