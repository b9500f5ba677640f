package io.getstream.result.call

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

/**
 * A shared callback; [kind] says what it stands for. Kind 27 is told when a session event has
 * been scheduled on its transport, and logs a failure.
 */
class c_2(@JvmField val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) {
            Log.e("FirebaseSessions", "Error logging Session event to Transport", error)
        }
    }
}
