/*
 * Plays a local audio file through AudioPlayer in a started service, driven by EventBus events as
 * in the ExoPlayer-based service but without captions. onStartCommand resets the player, sets
 * media audio attributes (or a stream type on older releases), sets the data source from
 * localMp3UriExtra, starts async preparation and installs a PosterPlayerListener. Play, pause,
 * close and load-error handlers branch on audioLoadFailed and audioReady, and onDestroy stops,
 * resets and releases the player before unregistering. Timed text passed to onTimedText is written
 * to the log.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.TimedText
import android.os.Build
import android.os.IBinder
import androidx.core.net.toUri
import audio.AudioPlayer
import com.velnevio.mydefaultpname.service.BaseService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.AudioLoadErrorEvent
import events.PlaybackPauseEvent
import events.PlaybackRequestEvent
import events.PlaybackStateEvent
import events.PosterViewsEvent
import logging.Logger
import events.ErrorMessageEvent

class PosterPlayerService : BaseService(), MediaPlayer.OnTimedTextListener {
    var audioPlayer: AudioPlayer? = null
    var localMp3Uri: String? = null
    var audioReady: Boolean = false
    var audioLoadFailed: Boolean = false

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        audioPlayer = AudioPlayer()
        // Reset right after construction, so the player starts from a known idle state.
        audioPlayer!!.reset()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check lets onDestroy run even if onCreate never created the player.
        if (audioPlayer != null) {
            try {
                // Stops only when prepared and playing; reset below runs in either case.
                if (audioPlayer!!.isPrepared && audioPlayer!!.isPlaying) {
                    audioPlayer!!.stop()
                }
                audioPlayer!!.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            audioPlayer!!.release()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * With a null intent, for example on a sticky restart, the earlier source and flags are kept.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            localMp3Uri = intent.getStringExtra("localMp3UriExtra")
            intent.getStringExtra("networkMp3UriExtra")
            try {
                audioPlayer!!.reset()
                audioReady = false
                audioLoadFailed = false
                // AudioAttributes are used on Android O and above; older releases get the
                // deprecated STREAM_MUSIC stream type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val audioAttributesBuilder =
                        AudioAttributes.Builder()
                    audioAttributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA)
                    audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    audioPlayer!!.setAudioAttributes(audioAttributesBuilder.build())
                } else {
                    @Suppress("DEPRECATION")
                    audioPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }
                // A missing localMp3UriExtra makes the !! throw, which the catch below turns into
                // audioLoadFailed.
                audioPlayer!!.setDataSource(applicationContext, this.localMp3Uri!!.toUri())
                // Returns at once; preparation completes in the background.
                audioPlayer!!.prepareAsync()
                audioPlayer!!.setListener(PosterPlayerListener(this))
            } catch (e: Exception) {
                Logger.error("Error while trying to set data to audio player: ${e.toString()}")
                audioLoadFailed = true
            }
        }
        return START_STICKY
    }

    @Subscribe
    fun onEvent(event: PlaybackRequestEvent) {
        if (audioLoadFailed) {
            EventBus.getDefault()
                .post(ErrorMessageEvent("Error: Could not load audio."))

        } else if (audioReady) {
            startPlayback()

        } else {
            audioPlayer!!.setListener(
                PosterPlayerListener(
                    this,
                    PosterPlayerListener.EventLevel.START
                )
            )
        }
    }

    @Subscribe
    fun onEvent(event: PlaybackPauseEvent?) {
        // Unlike the ExoPlayer version, a player still preparing is not paused.
        if (audioPlayer!!.isPrepared) {
            if (audioPlayer!!.isPlaying) {
                audioPlayer!!.pause()
            }
        }
    }

    @Subscribe
    fun onEvent(event: PosterViewsEvent?) {
        stopSelf()
    }

    @Subscribe
    fun onEvent(event: AudioLoadErrorEvent?) {
        if (audioLoadFailed) {
            EventBus.getDefault()
                .post(ErrorMessageEvent("Error: Could not load audio."))
        } else if (audioReady) {
            // Resumes from the current position, while startPlayback seeks to 0 first.
            audioPlayer!!.start()
            EventBus.getDefault().post(PlaybackStateEvent())
        } else {
            audioPlayer!!.setListener(
                PosterPlayerListener(
                    this,
                    PosterPlayerListener.EventLevel.END
                )
            )
        }
    }

    fun startPlayback() {
        // Seeking to 0 before start makes each request play from the beginning.
        audioPlayer!!.seekTo(0)
        audioPlayer!!.start()
        EventBus.getDefault().post(PlaybackStateEvent())
    }

    override fun onTimedText(mp: MediaPlayer?, text: TimedText?) {
        // Null timed text is skipped.
        if (text != null) {
            Logger.instance.log(text.text)
        }
    }
}
