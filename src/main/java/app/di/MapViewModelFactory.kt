/*
 * Creates view models by looking up the requested class in a map of providers and calling that
 * provider's get.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <@Suppress("unused") T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup uses the exact class as key, so a subclass of a registered type finds nothing.
        val viewModelProvider = viewModels[modelClass]

        return viewModelProvider?.get() as T
    }
}
