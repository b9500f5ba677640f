package com.velnevio.mydefaultpname.posters

import org.greenrobot.eventbus.EventBus
import events.PlaybackStateEvent
import events.PlaybackUpdateEvent
import playback.OnPreparedListener

// Prepared callback for PosterPlayerService; variant selects which behaviour is used.
class PosterPlayerListener(
	val service: PosterPlayerService,
	val variant: Int = 0
) : OnPreparedListener {
	/** The variants that the service asks for: START plays from the start, END resumes. */
	object EventLevel {
		const val START = 1
		const val END = 2
	}

	/**
	 * Every variant marks the service prepared before anything else, so code reacting to the
	 * posted events sees it set.
	 */
	override fun onPrepared() {
		when(variant) {
			0 -> {
				service.audioReady = true
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			1 -> {
				service.audioReady = true
				service.startPlayback()
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			else -> {
				service.audioReady = true
				// Assumes audioPlayer is set whenever this listener fires; a null player throws
				// here.
				service.audioPlayer!!.start()
				EventBus.getDefault().post(PlaybackStateEvent())
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
		}
	}
}
