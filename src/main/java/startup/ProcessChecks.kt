/*
 * Compares the current process's name with the package name to tell whether code runs in the app's
 * default process.
 */
package startup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/** Tells the app's main process from the other processes it may run in. */
object ProcessChecks {
    /** Whether this code runs in the process named after the package (the default process). */
    @JvmStatic
    fun isDefaultProcess(context: Context): Boolean = processName(context) == context.packageName

    private fun processName(context: Context): String? {
        // From API 28 the name comes directly from Application; earlier it is looked up among the
        // running processes by pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null list or no matching pid gives null, which never equals the package name, so the
        // check answers false.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
