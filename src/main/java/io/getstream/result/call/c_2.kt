/*
 * Serves as two callbacks at once. As a Guava Function, apply converts only when kind is 3 and
 * throws for any other kind. As a transport schedule callback, onSchedule ignores kind and logs
 * only when scheduling failed, so a null error stays silent.
 */
package io.getstream.result.call

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

/**
 * A shared callback; [kind] says what it stands for. Kind 27 is told when a session event has
 * been scheduled on its transport, and logs a failure. Kind 3 turns a subtitle cue into the
 * bundle that the cue encoder stores (Cue.toSerializableBundle).
 */
class c_2(@JvmField val kind: Int) : TransportScheduleCallback, com.google.common.base.Function<Any?, Any?> {

    override fun apply(input: Any?): Any? = when (kind) {
        3 -> (input as androidx.media3.common.text.Cue).toSerializableBundle()
        else -> throw IllegalStateException("Kind $kind converts nothing")
    }

    override fun onSchedule(error: Exception?) {
        if (error != null) {
            Log.e("FirebaseSessions", "Error logging Session event to Transport", error)
        }
    }
}
