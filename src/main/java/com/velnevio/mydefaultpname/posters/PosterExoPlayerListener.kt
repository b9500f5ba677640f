package com.velnevio.mydefaultpname.posters

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cues.CueGroupEvent
import org.greenrobot.eventbus.EventBus
import events.PlaybackEndedEvent
import events.PlaybackStateEvent
import events.PlaybackUpdateEvent
import logging.Logger
import androidx.media3.common.text.CueGroup as ThreadPriority

// Player listener for PosterExoPlayerService; variant selects which behaviour is used.
class PosterExoPlayerListener(
	val service: PosterExoPlayerService,
	val variant: Int = 0,
) : Player.Listener {
	/** The variants that the service asks for: START plays from the start, END resumes. */
	object EventLevel {
		const val START = 2
		const val END = 1
	}

	/** The audio is ready once the player has finished loading it. */
	override fun onIsLoadingChanged(isLoading: Boolean) {
		when(variant) {
			// Variants 0, 1 and the fallback all react only when loading ends; a start of loading
			// is ignored.
			0 -> if (!isLoading) {
				service.audioReady = true
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			1 -> if (!isLoading) {
				service.audioReady = true
				// Variant 1 starts playback once, right after marking the service prepared, then
				// posts a state event before the update event.
				service.player!!.removeListener(this)
				service.player!!.play()
				EventBus.getDefault().post(PlaybackStateEvent())
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			else -> if (!isLoading) {
				service.audioReady = true
				// The fallback hands control to the service once, before subscribers hear of the
				// update.
				service.player!!.removeListener(this)
				service.restartPlayback()
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
		}
	}

	override fun onPlaybackStateChanged(playbackState: Int) {
		when (variant) {
			// 4 is Player.STATE_ENDED
			0 -> if (playbackState == 4) {
				EventBus.getDefault().post(PlaybackEndedEvent())
			}
		}
	}

	override fun onCues(cueGroup: ThreadPriority) {
		when(variant) {
			0 -> {
				// Each call posts a new event carrying the cue list as received.
				val event = CueGroupEvent()
				event.cues = cueGroup.cues
				EventBus.getDefault().post(event)
			}
		}
	}

	override fun onPlayerError(error: PlaybackException) {
		when(variant) {
			0 -> {
				Logger.log()
			}
		}
	}
}
