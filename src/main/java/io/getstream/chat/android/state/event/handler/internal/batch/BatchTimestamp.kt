package io.getstream.chat.android.state.event.handler.internal.batch

/**
 * The moment that a batch of events is stamped with (milliseconds); CountingEmitter keeps it as
 * its target.
 */
class BatchTimestamp(@JvmField val time: Long = System.currentTimeMillis())
