package injection

import android.content.Context
import dagger.android.HasAndroidInjector

/**
 * Fills the @Inject fields of a worker from the application's injector, as a screen's are when it
 * asks for injection.
 */
fun Context.injectMessageDisplayer(target: Any) {
    (applicationContext as HasAndroidInjector).androidInjector().inject(target)
}
