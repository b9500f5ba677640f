/*
 * Writes debug and error lines for crash reporting through android.util.Log. Each write asks
 * canLog first, so a disabled level costs only the isLoggable check. One shared instance sits in
 * the companion.
 */
package logging

import android.util.Log

/**
 * The log of crash reporting, under the tag "FirebaseCrashlytics"; a message is written only when
 * that tag is loggable at its level.
 */
class CrashLogger {

    /**
     * By default a tag is loggable from INFO up, so debug lines are dropped unless the tag's level
     * is lowered.
     */
    fun canLog(level: Int): Boolean = Log.isLoggable(TAG, level)

    fun debug(message: String) {
        if (canLog(Log.DEBUG)) Log.d(TAG, message)
    }

    fun error(message: String, error: Throwable?) {
        if (canLog(Log.ERROR)) Log.e(TAG, message, error)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"

        @JvmField
        val instance = CrashLogger()
    }
}
