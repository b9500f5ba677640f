package io.getstream.chat.android.state.event.handler.internal.batch

/**
 * The moment that a batch of events is stamped with (milliseconds); CountingEmitter keeps it as
 * its target.
 */
class c_2(@JvmField val time: Long = System.currentTimeMillis())
