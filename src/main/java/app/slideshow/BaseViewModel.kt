package app.slideshow

import androidx.lifecycle.ViewModel

/**
 * The common base of the app's view models (the lead licence, chat search and rating screens).
 */
open class BaseViewModel : ViewModel()
