/*
 * One player and the segment list live in fields that onStartCommand, the MediaPlayer callbacks
 * and the EventBus handler all share. onCreate registers with EventBus; onDestroy unregisters and
 * releases the player. Every new start replaces the list and restarts at segment 0, which drops
 * whatever was playing. Playback moves on only through playSegment, which is called again on
 * completion, on error, or when setting up a segment throws.
 */
package com.velnevio.mydefaultpname.presentations

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.ImageLoader
import com.velnevio.mydefaultpname.service.BaseService
import events.ActivityClosedEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Plays the audio of the presentation that the intent names ("presentationIdExtra"): its audio
 * segments (mp3Segs, URLs separated by commas) one after the other, each from the download cache
 * when it is stored there, else from the server. It stops when the presentation screen closes
 * (ActivityClosedEvent) or after the last segment.
 */
class PresentationPlayerService : BaseService() {
    var player: MediaPlayer? = null
    var segments: List<String> = emptyList()
    var segmentIndex = 0

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A missing intent or id stops the service, and START_NOT_STICKY keeps the system from
        // restarting it with no intent.
        val presentationId = intent?.getStringExtra("presentationIdExtra") ?: run {
            stopSelf()
            return START_NOT_STICKY
        }
        val dao: Dao<PresentationData, String> = EventDbHelper.getInstance(applicationContext).daoFor(PresentationData::class.java)
        val presentation = dao.queryForId(presentationId)
        // For example " a.mp3, ,b.mp3" yields [a.mp3, b.mp3]. An unknown id or an empty field
        // yields no segments, and the next call stops the service at once.
        segments = presentation?.mp3Segs?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        segmentIndex = 0
        playSegment()
        return START_NOT_STICKY
    }

    /** Plays the segment at segmentIndex, or stops the service when none is left. */
    fun playSegment() {
        // The previous player is released before anything else, so only one plays at a time and
        // its native resources are freed.
        player?.release()
        player = null
        if (segmentIndex >= segments.size) {
            stopSelf()
            return
        }
        val url = segments[segmentIndex]
        val loader = ImageLoader.getInstance()
        // The disk cache is asked only when the image loader is initialised, and a cached file is
        // used only if it still exists on disk.
        val cached = if (loader.isInited) loader.diskCache.get(url) else null
        val source = if (cached != null && cached.exists()) Uri.fromFile(cached) else Uri.parse(url)
        try {
            val mediaPlayer = MediaPlayer()
            player = mediaPlayer
            mediaPlayer.setDataSource(applicationContext, source)
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { segmentIndex++; playSegment() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and the index advances only once.
            mediaPlayer.setOnErrorListener { _, _, _ -> segmentIndex++; playSegment(); true }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Logger.error("Could not play the presentation audio: $e")
            segmentIndex++
            playSegment()
        }
    }

    @Subscribe
    fun onEvent(event: ActivityClosedEvent?) {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        EventBus.getDefault().unregister(this)
    }
}
