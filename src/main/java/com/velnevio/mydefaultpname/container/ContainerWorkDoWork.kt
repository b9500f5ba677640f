/*
 * Carries out a foreground worker's job on behalf of ContainerWorkService, using the service
 * reference both for WorkManager calls and as shared state that it fills in. The run first
 * promotes the work to the foreground, then reads the event id from the input data and sets up
 * image display options and a loader on the service. When the network is up and the service holds
 * no container info, it starts a download; it then looks up the container info and matching
 * JanusAppData in local storage. If the info is still missing, it posts a ValidationException on
 * the default EventBus and stops. Otherwise it stamps the update time and calls updateContainer,
 * then onUpdateFinished.
 */
package com.velnevio.mydefaultpname.container

import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.a0_2
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.QueryParams as PresentationEvent
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.dispatch.EntityDao
import events.ValidationException
import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import network.DownloaderFactory
import org.greenrobot.eventbus.EventBus
import network.NetworkUtils
import java.util.Random

/**
 * Do work for [ContainerWorkService]: runs in the foreground on the IO dispatcher,
 * loads the container info of the requested event and starts its update.
 */
internal class ContainerWorkDoWork(private val service: ContainerWorkService) {

    /**
     * coroutineScope plus withContext(Dispatchers.IO) keeps the network and database calls off the
     * caller's thread, and any Exception thrown inside the try becomes Result.failure instead of
     * propagating.
     */
    suspend fun run(): Result = coroutineScope {
        withContext(Dispatchers.IO) {
            try {
                // setForeground runs before the input check, so the notification is shown even
                // when the event id turns out to be missing.
                service.setForeground(
                    NotificationCompat.Builder(service.applicationContext, "default")
                        .apply {
                            setSmallIcon(R.mipmap.icon)
                            setContentTitle(service.javaClass.simpleName)
                            setCategory(NotificationCompat.CATEGORY_SERVICE)
                            setOngoing(true)
                        }
                        .build()
                        .let { notification ->

                            if (Build.VERSION.SDK_INT >= 34) {
                                // From API 34 the ForegroundInfo declares the data-sync foreground
                                // service type, and older versions use the two-argument
                                // constructor.
                                ForegroundInfo(
                                    Random().nextInt(),
                                    notification,
                                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                                )
                            } else {
                                // The notification id is a fresh random int on every run, in both
                                // branches.
                                ForegroundInfo(
                                    Random().nextInt(),
                                    notification,
                                )
                            }
                        }
                )

                println("""@@@ inside doWork""")

                // A missing id ends the work as success, so WorkManager does not retry it, and
                // nothing below runs without an id.
                if (service.inputData.getString("containerEventIdExtra") == null) {
                    return@withContext Result.success()
                }

                // Images are cached in memory and on disk, and the loader's callbacks go through a
                // Handler on the main looper.
                val imageOptionsBuilder = DisplayImageOptions.Builder()
                imageOptionsBuilder.cacheInMemory(true)
                imageOptionsBuilder.cacheOnDisk(true)
                imageOptionsBuilder.handler(Handler(Looper.getMainLooper()))
                service.displayOptions = DisplayOptions()
                service.displayOptions.options = imageOptionsBuilder.build()
                service.imageLoader = ImageLoaderFactory.getLoader(0)
                // The id is read from inputData again after the null check above, and the later !!
                // on containerEventId relies on that check.
                service.containerEventId =
                    service.inputData.getString("containerEventIdExtra")

                // The download is attempted only when online and when the service has no container
                // info. Offline runs go straight to the local lookup.
                if (NetworkUtils.isNetworkAvailable(service.applicationContext)) {
                    if (service.containerInfo == null) {
                        val containerEventId = service.containerEventId
                        val request = ContainerInfoRequest(
                            EventScribeApplication.instance,
                            containerEventId
                        )
                        // The query string carries the event id, the value returned by a0_2.f()
                        // and a fixed source parameter.
                        val url =
                            "https://www.conference-app.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" +
                                containerEventId + "&h=" + a0_2.f() + "&source=android"
                        DownloaderFactory.instance.forUrl(url).download(url, request, null)
                    }
                }
                // containerInfo is reassigned from storage on every run, whether or not the
                // download branch ran, and is null when no row matches the id.
                service.containerInfo = EntityDao(service.applicationContext, 9)
                    .findFirst(
                        PresentationEvent()
                            .apply { addFilter("containerEventId", service.containerEventId!!) }
                    ) as ContainerInfo?

                service.janusAppData = EntityDao(service.applicationContext, 14)
                    .findFirst(
                        PresentationEvent()
                            .apply { addFilter("appEventID", service.containerEventId) }
                    ) as JanusAppData?

                if (service.containerInfo == null) {
                    // The message falls back to the raw event id when no JanusAppData matches it.
                    // For example, id "X" with no app data builds the message from "X".
                    val event: String = if (service.janusAppData != null) {
                        service.janusAppData!!.event
                    } else {
                        service.containerEventId!!
                    }
                    // The missing-info case reaches subscribers through EventBus rather than
                    // through the Result, so the work still ends as success.
                    EventBus.getDefault()
                        .post(
                            ValidationException(
                                EventScribeApplication.instance
                                    .getString(
                                        R.string.janus_no_internet_for_event,
                                        event,
                                    )
                            )
                        )

                    return@withContext Result.success()
                }

                // lastUpdateTime is set before updateContainer runs, so it records when the update
                // started.
                service.lastUpdateTime = System.currentTimeMillis()
                service.updateContainer()
                service.onUpdateFinished()

                Result.success()
            } catch (e: Exception) {
                // Logger.report() is given no exception, and the exception text is printed on the
                // next line.
                Logger.report()
                println("""@@@ error exception in containerworkservice: $e""")

                Result.failure()
            }
        }
    }
}
