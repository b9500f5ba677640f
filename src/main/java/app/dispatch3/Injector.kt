/*
 * Passes the activity to Dagger's AndroidInjection, which throws when the application supplies no
 * injector.
 */
package app.dispatch3

import android.app.Activity
import dagger.android.AndroidInjection

/**
 * Fills a lead screen's injected fields (its view model factory) from the application's
 * injector; called before the screen's super.onCreate.
 */
object Injector {
    @JvmStatic
    fun inject(activity: Activity) {
        AndroidInjection.inject(activity)
    }
}
