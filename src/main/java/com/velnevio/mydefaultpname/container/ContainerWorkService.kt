/*
 * A WorkManager CoroutineWorker whose doWork passes the worker itself to ContainerWorkDoWork and
 * returns that call's result. updateContainer warms the image cache from the stored AppInfo rows,
 * and onUpdateFinished posts the launcher. imageLoader and displayOptions are lateinit, so they
 * must be assigned before updateContainer runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.velnevio.mydefaultpname.container

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.image.ImageLoader
import app.imagecache.DisplayOptions
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.presentations.QueryParams
import app.queries.AppInfoQuery
import com.velnevio.mydefaultpname.apps.AppInfo

/**
 * Loads the container of the event id given as "containerEventIdExtra" (see [ContainerWorkDoWork])
 * and then opens it: the screen that waits for it receives a [ContainerLauncher] on the event bus.
 */
class ContainerWorkService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var displayOptions: DisplayOptions
    lateinit var imageLoader: ImageLoader
    var containerEventId: String? = null
    var containerInfo: ContainerInfo? = null
    var janusAppData: JanusAppData? = null
    var lastUpdateTime = 0L

    override suspend fun doWork(): Result = ContainerWorkDoWork(this).run()

    /**
     * Fetches the banners of the container's events into the image caches, so its event list
     * shows them at once.
     */
    fun updateContainer() {
        val params = QueryParams()
        params.put("janusEventId", containerEventId)
        // Reads every stored AppInfo of this container and requests both portBanner and
        // landBanner, skipping null or empty ones.
        for (event in AppInfoQuery(applicationContext, 2).query(params) as List<AppInfo>) {
            for (url in listOf(event.portBanner, event.landBanner)) {
                if (!url.isNullOrEmpty()) {
                    imageLoader.imageLoader.loadImage(url, displayOptions.options, imageLoader.listener)
                }
            }
        }
    }

    /**
     * Hands the loaded container to the screen that waits for it.
     */
    fun onUpdateFinished() {
        // The type is always TYPE_EVENT_LIST, so launch first checks for the container's own event
        // before it opens the event list.
        EventBus.getDefault().post(ContainerLauncher(ContainerLauncher.TYPE_EVENT_LIST, containerEventId))
    }
}
