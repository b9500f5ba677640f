/*
 * Every public method ends in write, which picks the android.util.Log priority and, when the
 * message is null, puts the calling location in its place. Several names share one level: log and
 * info write INFO; debug, logDebug and d write DEBUG; error, e, logError and report write ERROR;
 * and logFatal writes ASSERT. The @JvmOverloads defaults let Java callers call each one with no
 * argument.
 */
package logging

import android.util.Log

/**
 * The app's log. Each call writes one line to android.util.Log under the tag "Logger", at the
 * level its name gives. Calls without a message (the release build dropped their text) log the
 * class and method that made them.
 */
object Logger {
    private const val TAG = "Logger"

    /** The logger itself, for callers that hold it as a value. */
    @JvmStatic
    val instance: Logger
        get() = this

    /**
     * The same object as instance, under another name.
     */
    val DEFAULT: Logger
        get() = this

    @JvmStatic @JvmOverloads fun log(message: String? = null) = write(Log.INFO, message)

    @JvmStatic @JvmOverloads fun info(message: String? = null) = write(Log.INFO, message)

    @JvmStatic @JvmOverloads fun verbose(message: String? = null) = write(Log.VERBOSE, message)

    @JvmStatic @JvmOverloads fun debug(message: String? = null) = write(Log.DEBUG, message)

    @JvmStatic @JvmOverloads fun logDebug(message: String? = null) = write(Log.DEBUG, message)

    @JvmStatic @JvmOverloads fun d(message: String? = null) = write(Log.DEBUG, message)

    @JvmStatic @JvmOverloads fun warn(message: String? = null) = write(Log.WARN, message)

    /** A warning with the error that caused it (its stack trace follows the message). */
    @JvmStatic fun warning(message: String?, error: Throwable?) =
        write(Log.WARN, if (error == null) message else message + "\n" + Log.getStackTraceString(error))

    @JvmStatic @JvmOverloads fun error(message: String? = null) = write(Log.ERROR, message)

    @JvmStatic @JvmOverloads fun e(message: String? = null) = write(Log.ERROR, message)

    @JvmStatic @JvmOverloads fun logError(message: String? = null) = write(Log.ERROR, message)

    /** An error worth reporting: a caught exception the caller could not handle. */
    @JvmStatic @JvmOverloads fun report(message: String? = null) = write(Log.ERROR, message)

    /** A caught exception the caller could not handle, with its stack trace. */
    @JvmStatic fun report(error: Throwable) = write(Log.ERROR, Log.getStackTraceString(error))

    @JvmStatic @JvmOverloads fun logFatal(message: String? = null) = write(Log.ASSERT, message)

    /** android.util.Log writes each line at once, so there is nothing left to flush. */
    @JvmStatic fun flush() {}

    /**
     * Log.println writes at the given priority without asking Log.isLoggable, unlike CrashLogger.
     */
    private fun write(priority: Int, message: String?) {
        Log.println(priority, TAG, message ?: caller())
    }

    private fun caller(): String {
        // A new Throwable's trace starts inside caller() itself, and the static and overload
        // bridges of this object also carry Logger's class name. Skipping every Logger frame
        // therefore lands on the first caller outside it, giving text such as
        // "app.Home.onCreate:42".
        val frame = Throwable().stackTrace.firstOrNull { it.className != Logger::class.java.name }
        return if (frame == null) "(unknown)" else "${frame.className}.${frame.methodName}:${frame.lineNumber}"
    }
}
