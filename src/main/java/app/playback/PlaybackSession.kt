package app.playback

/** A playback session and the listener that must be attached to it. */
class PlaybackSession(@JvmField var listener: Any?)
