/*
 * Runs as a background work job that first promotes itself to a foreground notification, then
 * reads an event ID, account ID and client ID from its input data and requests account details for
 * that conference. Each outcome is reported on the default EventBus. On success it loads stored
 * details through the DAO, refreshes the application-wide account details when the app event ID
 * matches, and splits the lock data into parts. Bad credentials, missing lock data and malformed
 * lock data post separate events. An exception in either phase yields a failure result, while an
 * unsuccessful download still returns success.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.media3.common.BaseDao
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.QueryParams
import app.dispatch.EntityDao
import androidx.core.app.NotificationCompat
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Random
import util.StringUtils
import app.dispatch3.MixedTaskHolder as AccountDetailsRequest
import org.greenrobot.eventbus.EventBus
import app.delegate.SwitchingDelegate as h_2

class AccountUpdaterWorkService(context: Context, workerParams: WorkerParameters) :
	CoroutineWorker(context, workerParams) {

	/**
	 * If the foreground promotion throws, the worker returns failure and the account update never
	 * runs.
	 */
	override suspend fun doWork(): ListenableWorker.Result {
		return coroutineScope {
			// The network and database calls below run on the IO dispatcher.
			withContext(Dispatchers.IO) {

				try {
					val channelId = "default"
					val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
					notificationBuilder.setSmallIcon(R.mipmap.icon)
					notificationBuilder.setContentTitle(this@AccountUpdaterWorkService.javaClass.simpleName)
					notificationBuilder.setCategory("service")
					// the notification is ongoing
					notificationBuilder.setOngoing(true)
					val notification = notificationBuilder.build()

					// On Android 14 and later the foreground type is data sync, and earlier
					// versions pass 0. The notification ID is a fresh random integer on each run.
					this@AccountUpdaterWorkService.setForeground(
						ForegroundInfo(
							Random().nextInt(),
							notification,
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
						)
					)

				} catch (e: Exception) {
					Logger.logError()
					return@withContext ListenableWorker.Result.failure()
				}

				try {
					// A missing key gives a null string, which is passed on unchanged.
					val accountEventID = inputData.getString("accountEventID")
					val accountID = inputData.getString("accountID")
					val accountClientID = inputData.getString("accountClientID")

					val conference = Conference.getConference(accountEventID)
					val result = AccountDetailsRequest(conference, accountID, accountEventID, accountClientID)

					// When download returns false, no event is posted and the worker still reports
					// success.
					if (result.download()) {
						if (result.isAuthorized()) {
							val accountDetailsDao: BaseDao = EntityDao(applicationContext, 6)

							val queryParams = QueryParams()
							queryParams.add("AccountEventID", accountEventID)
							queryParams.add("AccountClientID", accountClientID)
							val updateAccountDetails = accountDetailsDao.j(queryParams) as AccountDetails

							// The cached details are replaced only when some are already set and
							// they belong to the same app event.
							if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails().getAppEventID() == updateAccountDetails.getAppEventID()) {
								EventScribeApplication.setAccountDetails(updateAccountDetails)
							}

							if (StringUtils.isNotEmpty(updateAccountDetails.lockData)) {

								val lockData = updateAccountDetails.lockData
								val lockDataHolder = h_2(23, false)
								// This splits on the literal delimiter "@@@" and drops trailing
								// empty pieces, so "a@@@b@@@" gives two parts.
								val splitData = lockData.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
								lockDataHolder.target = splitData

								// Valid lock data needs exactly five parts and a valid first part.
								// For example, "a@@@b@@@c@@@d@@@e" qualifies, while four or six
								// parts post InvalidLockDataEvent.
								if (splitData.size == 5 && StringUtils.isValid(splitData[0])) {
									EventBus.getDefault().post(AccountPair(lockDataHolder, updateAccountDetails.getAccountEventID()))
								} else {
									//Got AccountDetails but lockdata is invalid
									EventBus.getDefault().post(InvalidLockDataEvent())
								}
							} else {
								//Got AccountDetails but lockData does not exist
								EventBus.getDefault().post(InvalidLockDataEvent())
							}
						} else {
							//Account credentials are bad
							EventBus.getDefault().post(BadCredentialsEvent())
						}
					}
					// An exception thrown in this block skips this return and falls through to the
					// error log and failure result below.
					return@withContext ListenableWorker.Result.success()
				} catch (e: Exception) {
				}

				Logger.logError()
				return@withContext ListenableWorker.Result.failure()
			}
		}
	}
}
