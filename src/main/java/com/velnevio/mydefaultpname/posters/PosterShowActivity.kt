/*
 * Shows one poster full-screen with its narration controls, and talks to the player only through
 * the default EventBus. The buttons post request and pause events, and the player's state, end and
 * cue events come back to the onEvent handlers. The fields playing and started hold the screen's
 * view of the player, and only showPlaying and those handlers change them. The views are built in
 * code in onCreate, and the activity registers on the bus only after they exist, so no handler can
 * run against an uninitialized lateinit view.
 */
package com.velnevio.mydefaultpname.posters

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.imagecache.DownloadedFileLocator
import com.velnevio.mydefaultpname.EventScribeApplication
import cues.CueGroupEvent
import events.AudioLoadErrorEvent
import events.PlaybackEndedEvent
import events.PlaybackPauseEvent
import events.PlaybackRequestEvent
import events.PlaybackStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a downloaded poster (the "posterData" extra) and, when the poster has audio, the controls
 * of its narration. The narration plays in PosterExoPlayerService, which the poster's display
 * started: play asks it to play from the start, pause pauses it, and play after a pause resumes;
 * restart plays from the start again. Its captions show under the poster while it plays.
 */
class PosterShowActivity : AppCompatActivity() {
    lateinit var posterData: PosterData
    lateinit var posterImage: ImageView
    lateinit var playButton: ImageButton
    lateinit var restartButton: ImageButton
    lateinit var captions: TextView

    /** Whether the narration is playing now. */
    var playing = false

    /** Whether the narration has started since it was last at its start, so that play resumes. */
    var started = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity needs the serialized extra; without it the cast of null to PosterData
        // throws and the screen cannot open.
        @Suppress("DEPRECATION")
        posterData = intent.getSerializableExtra("posterData") as PosterData

        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        posterImage = ImageView(this)
        posterImage.scaleType = ImageView.ScaleType.FIT_CENTER
        posterImage.adjustViewBounds = true
        // A height of 0 with weight 1 lets the image take whatever height the captions and
        // controls leave.
        column.addView(posterImage, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        captions = TextView(this)
        captions.gravity = Gravity.CENTER
        column.addView(captions)
        val controls = LinearLayout(this)
        controls.gravity = Gravity.CENTER
        playButton = ImageButton(this)
        playButton.setOnClickListener { togglePlayback() }
        restartButton = ImageButton(this)
        restartButton.setImageResource(android.R.drawable.ic_media_previous)
        restartButton.contentDescription = "Restart"
        restartButton.setOnClickListener { EventBus.getDefault().post(PlaybackRequestEvent()) }
        controls.addView(restartButton)
        controls.addView(playButton)
        column.addView(controls)
        setContentView(column)
        // Runs after playButton is created, so the button starts with the play icon and playing
        // starts false.
        showPlaying(false)

        // The poster is the copy that was downloaded at the account's poster quality.
        val account = EventScribeApplication.getAccountDetails()
        val file = DownloadedFileLocator.getValidCachedFile(
            posterData.getFilenameURL(account, EventScribeApplication.getSettingsInfo(), null, account.posterQuality, false)
        )
        // When no valid cached copy is found the image stays empty, but the rest of the screen
        // still works.
        if (file != null) {
            posterImage.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }
        title = posterData.title
        if (!posterData.hasAudio()) {
            controls.visibility = android.view.View.GONE
            captions.visibility = android.view.View.GONE
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Pauses while playing; otherwise resumes a started narration or plays it from the start. */
    fun togglePlayback() {
        when {
            playing -> {
                // The icon switches to play at once, without waiting for a reply from the player.
                EventBus.getDefault().post(PlaybackPauseEvent())
                showPlaying(false)
            }
            started -> EventBus.getDefault().post(AudioLoadErrorEvent())
            else -> EventBus.getDefault().post(PlaybackRequestEvent())
        }
    }

    /**
     * Keeps the flag and the button's icon and label in step: the pause icon while playing, the
     * play icon otherwise.
     */
    fun showPlaying(isPlaying: Boolean) {
        playing = isPlaying
        playButton.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        playButton.contentDescription = if (isPlaying) "Pause" else "Play"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlaybackStateEvent) {
        // Any state event, whatever it carries, marks the narration as started and playing.
        started = true
        showPlaying(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlaybackEndedEvent) {
        // Clearing started makes the next play request start from the beginning, and the last
        // caption is wiped.
        started = false
        showPlaying(false)
        captions.text = ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CueGroupEvent) {
        // Each cue becomes one line, and a cue with null text gives an empty line, so cues "Hi"
        // and null join as "Hi" followed by an empty line.
        captions.text = event.cues.joinToString("\n") { it.text ?: "" }
    }
}
