/*
 * Injects an activity's fields; the injector does the work, and this only forwards to it.
 */
package app.dispatch3

import android.app.Activity

/**
 * Sets a screen up before its super.onCreate: fills its injected fields from the application's
 * injector (Injector.inject).
 */
object ActivitySetup {
    @JvmStatic
    fun apply(activity: Activity) {
        Injector.inject(activity)
    }
}
