/*
 * Keeps the playback status in a companion field shared by every instance and readable from Java,
 * so the status survives the service being destroyed and recreated. onStartCommand sets up a
 * MediaPlayer that starts itself once prepared. Completion or an error calls finishPlayback, which
 * marks the state done and stops the service; onDestroy then releases the player.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.media.MediaPlayer
import androidx.core.net.toUri
import com.velnevio.mydefaultpname.EventScribeApplication
import logging.Logger

/**
 * Plays the event's intro audio (the config's audioIntro address) once, when started with the
 * "playMe" extra, and stops itself when it ends or cannot be played.
 */
class IntroAudioService : BaseService() {
    var player: MediaPlayer? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val audio = EventScribeApplication.getConfigInfo()?.getAudioIntro()
        // Only one playback at a time; a start while the intro plays is ignored.
        if (intent?.getStringExtra("playMe") == null || audio.isNullOrEmpty() || state == STATE_PLAYING) {
            return START_NOT_STICKY
        }
        try {
            val mediaPlayer = MediaPlayer()
            player = mediaPlayer
            mediaPlayer.setDataSource(applicationContext, audio.toUri())
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { finishPlayback() }
            // Returning true marks the error as handled, so the completion listener is not also
            // called.
            mediaPlayer.setOnErrorListener { _, _, _ -> finishPlayback(); true }
            // Set before prepareAsync, so a start that arrives during preparation is already
            // refused.
            state = STATE_PLAYING
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Logger.error("Could not play the intro audio: $e")
            finishPlayback()
        }
        return START_NOT_STICKY
    }

    fun finishPlayback() {
        state = STATE_DONE
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        if (state == STATE_PLAYING) {
            state = STATE_DONE
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1
        const val STATE_DONE = 2

        /** Where the intro audio stands: idle, playing or done. */
        @JvmField
        var state = STATE_IDLE
    }
}
