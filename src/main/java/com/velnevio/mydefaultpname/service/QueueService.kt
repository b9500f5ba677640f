/*
 * onStartCommand checks the intent, runs downloadAudio on ThreadPools.executor and stops by
 * startId when that ends. downloadAudio reads the PresentationData row and picks one segment list.
 * It writes each missing URL into the image loader's disk cache, keyed by the URL. Each segment
 * succeeds or fails on its own.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.ImageLoader
import com.velnevio.mydefaultpname.presentations.PresentationData
import threading.ThreadPools
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a presentation's audio in the background, in the foreground-service notification, so
 * that its slides play offline. The intent names the presentation ("idExtra"), the job
 * ("serviceableExtra"; 2 is the audio) and whether the updated slide deck's audio is meant
 * ("updatedSlides"). The audio segments (the presentation's mp3Segs or updatedMp3Segs: their URLs,
 * separated by commas) go to the app's download cache (the image loader's disk cache, where the
 * downloaded poster audio is kept too); a segment already there is not fetched again. The service
 * stops once the queue is done.
 */
class QueueService : BaseService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val presentationId = intent?.getStringExtra("idExtra")
        // A missing intent, a missing id or any job other than 2 ends this start without
        // downloading.
        if (intent == null || presentationId == null || intent.getIntExtra("serviceableExtra", 0) != 2) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val updatedSlides = intent.getBooleanExtra("updatedSlides", false)
        ThreadPools.executor.execute {
            try {
                downloadAudio(presentationId, updatedSlides)
            } finally {
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    private fun downloadAudio(presentationId: String, updatedSlides: Boolean) {
        val dao: Dao<PresentationData, String> = EventDbHelper.getInstance(applicationContext).daoFor(PresentationData::class.java)
        // With no stored row or no segment list there is nothing to fetch.
        val presentation = dao.queryForId(presentationId) ?: return
        val segments = (if (updatedSlides) presentation.updatedMp3Segs else presentation.mp3Segs) ?: return
        val loader = ImageLoader.getInstance()
        // Nothing is fetched until the app has initialised the image loader, because its disk
        // cache is the target.
        if (!loader.isInited) {
            return
        }
        val cache = loader.diskCache
        // Example: "a.mp3, b.mp3,," gives a.mp3 and b.mp3, and the blanks left by stray commas are
        // dropped.
        for (url in segments.split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            // A segment already on disk skips the network, so queueing the same presentation again
            // fetches only what is missing.
            if (cache.get(url)?.exists() == true) {
                continue
            }
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // use closes the stream before the connection is dropped, and no progress
                    // listener is given.
                    connection.inputStream.use { cache.save(url, it, null) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // A segment that cannot be fetched now is fetched on the next queueing.
            }
        }
    }
}
