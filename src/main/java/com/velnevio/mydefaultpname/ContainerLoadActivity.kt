/*
 * Shows a full-screen splash image, requests the permissions in
 * PermissionUtils.requiredPermissions, and moves on through startNextScreen once that request's
 * callback fires. startNextScreen loads or creates the SettingsInfo record and stores it on
 * EventScribeApplication. It then either enqueues ContainerWorkService through WorkManager when a
 * loaded event id is saved, or schedules a ContainerLauncher after delaySeconds. The timer's
 * Disposable is kept in timerSubscription so onDestroy can cancel a launch still pending.
 * ContainerLauncher events from the event bus reach onEvent, which starts the container on the UI
 * thread.
 */
package com.velnevio.mydefaultpname

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.work.ExistingWorkPolicy
import androidx.work.a0_2
import androidx.work.workDataOf

import app.velrivik.ActionRunnable

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.settings.SettingsInfo
import androidx.work.OneTimeWorkRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

import java.sql.SQLException
import java.util.concurrent.TimeUnit

import logging.Logger

import app.database.EventDbHelper

import app.permission.PermissionUtils

import prefs.AppPreferences

import androidx.work.WorkManager


import org.greenrobot.eventbus.Subscribe

class ContainerLoadActivity : BaseConferenceActivity() {
    /**
     * Holds the pending delayed-launch timer; it stays null unless one of the timer branches in
     * startNextScreen runs.
     */
    @JvmField
    var timerSubscription: Disposable? = null
    @JvmField
    val delaySeconds = 2

    override fun setup() {
        // NO ACTION
    }

    @Subscribe(priority = 1)
    fun onEvent(event: ContainerLauncher) {
        runOnUiThread(
            Runnable { // needs to be run on UI thread
                event.startContainer(this@ContainerLoadActivity)
            })
    }

    override fun onDestroy() {
        // Disposing stops a launch still waiting on its timer from firing after the activity is
        // gone; the null check covers the WorkManager branch, which starts no timer.
        if (timerSubscription != null && !timerSubscription!!.isDisposed) {
            timerSubscription!!.dispose()
        }
        super.onDestroy()
    }

    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.splash)

        val mphoneButtonImageView = findViewById<View>(R.id.splash) as ImageView
        mphoneButtonImageView.setImageResource(R.drawable.container_splash)
        // The next screen is not chosen until the permission request returns its callback.
        requestPermissionsIfNeeded(
            PermissionUtils.requiredPermissions
        ) { requirementFlags, _ ->
            startNextScreen(this@ContainerLoadActivity)
        }
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun startNextScreen(activity: ContainerLoadActivity) {
            //Initialize the Settings Object
            var settings: SettingsInfo?
            try {
                // An IndexOutOfBoundsException from a0_2.G is logged and treated the same as
                // finding no settings.
                settings = a0_2.G(activity)
            } catch (e: IndexOutOfBoundsException) {
                settings = null
                Logger.logDebug()
            }

            val settingsDao =
                EventDbHelper.getInstance(activity).daoFor(
                    SettingsInfo::class.java
                )
            // With no settings found, a fresh SettingsInfo is built and saved through the DAO; the
            // new object is used whether or not the save succeeds.
            if (settings == null) {
                settings = SettingsInfo()
                try {
                    settingsDao.create(settings)
                } catch (e: SQLException) {
                }
            }
            EventScribeApplication.settingsInfo = settings
            // Any saved loadedEventID other than "-1" sends that id to ContainerWorkService as
            // containerEventIdExtra.
            if (AppPreferences.getVal("loadedEventID") != "-1") {
                val appID: String = AppPreferences.getVal("loadedEventID")
                val workRequestBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                workRequestBuilder.setInputData(
                    workDataOf("containerEventIdExtra" to appID))
                val workRequest = workRequestBuilder.build()
                // REPLACE under the unique name containerWork cancels any earlier request of that
                // name, so repeated visits leave one job.
                WorkManager.getInstance(activity)
                    .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)
            } else if (AppPreferences.getSharedPreferences()
                    .getLong("janusDownloadTime", 0).toInt() != 0
            ) {
                // Reached only when no event id is saved but janusDownloadTime is non-zero; the
                // stored container type is used, or 2 when none is stored.
                val containerType: Int = AppPreferences.getSharedPreferences()
                    .getInt("loadedContainerType", 2)
                val launcher = ContainerLauncher(containerType, "9543")
                // After delaySeconds the launcher runs on the main thread through ActionRunnable.
                activity.timerSubscription = Completable.timer(
                    activity.delaySeconds.toLong(), TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActionRunnable(launcher, 3))
            } else {
                // With no saved event and a zero janusDownloadTime, container type 2 is used, the
                // same as the default above.
                val launcher = ContainerLauncher(
                    2,
                    "9543"
                )
                activity.timerSubscription = Completable.timer(
                    activity.delaySeconds.toLong(), TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActionRunnable(launcher, 3))
            }
        }
    }
}
