package com.velnevio.mydefaultpname.posters

import org.greenrobot.eventbus.EventBus
import events.PlaybackStateEvent
import events.PlaybackUpdateEvent
import playback.OnPreparedListener

// Prepared callback for PosterPlayerService; variant selects which behaviour is used.
class PosterPlayerListener(
	val service: PosterPlayerService,
	val variant: Int
) : OnPreparedListener {
	/**
	 * Every variant marks the service prepared before anything else, so code reacting to the
	 * posted events sees it set.
	 */
	override fun onPrepared() {
		when(variant) {
			0 -> {
				service.prepared = true
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			1 -> {
				service.prepared = true
				service.onMediaReady()
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
			else -> {
				service.prepared = true
				// Assumes mediaPlayer is set whenever this listener fires; a null player throws
				// here.
				service.mediaPlayer!!.start()
				EventBus.getDefault().post(PlaybackStateEvent())
				EventBus.getDefault().post(PlaybackUpdateEvent())
			}
		}
	}
}
