/*
 * Builds one dependency per call to get, with the integer id choosing which object to create from
 * the held value. Factories chain: most cases cast value to another DependencyFactory or
 * DataSourceProvider and call its get first. For example, id 3 resolves a use case through a
 * nested provider before wrapping it in UserListViewModel. This class caches nothing. Ids 1 and 2
 * return the held value itself, and id 5 returns a fixed string.
 */
package app.di

import androidx.lifecycle.ViewModel
import api.ApiRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import com.google.firebase.sessions.settings.a_2
import data.DataSourceProvider
import data.LocalDataSource
import app.callbacks3.DatabaseRepository
import app.di.InjectionProvider
import java.util.Collections
import javax.inject.Provider
import local.MediaLocalDataSource
import media.MediaDataSource
import module.AppModule
import repository.LocalDataRepository
import app.status.StatusViewModel
import app.profiler.GetUserListUseCase
import userlist.UserListViewModel

/**
 * Provider that builds the dependency selected by [id] from the object held in [value].
 */
class DependencyFactory(val value: Any, val id: Int) : InjectionProvider {

    // Only the provider is kept; the data source argument is not stored.
    constructor(dataSource: MediaLocalDataSource, provider: InjectionProvider, id: Int) : this(provider, id)

    /**
     * Wraps the map read-only and selects id 2, so get hands back that same unmodifiable view.
     */
    constructor(map: LinkedHashMap<*, *>) : this(Collections.unmodifiableMap(map), 2)

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // Any id outside 0 to 11, including negatives, falls to the else branch, which needs value
        // to be a DependencyFactory that yields a_2.
        when (id) {
            0 -> {
                // Reads the nested factory's value field directly instead of calling its get, so
                // that inner factory must hold the view model map itself.
                val viewModels = (value as DependencyFactory).value as Map<Class<out ViewModel>, Provider<ViewModel>>
                return MapViewModelFactory(viewModels)
            }
            1 -> return value as EventScribeApplication
            2 -> return value as Map<*, *>
            3 -> {
                val provider = value as DependencyFactory
                val useCase = try {
                    provider.get()
                } catch (e: Throwable) {
                    throw e
                }
                return UserListViewModel(useCase as GetUserListUseCase)
            }
            4 -> {
                val useCase = (value as DependencyFactory).get() as GetUserListUseCase
                return StatusViewModel(useCase)
            }
            5 -> {
                // The cast only checks the type: a wrong value throws ClassCastException before
                // the string is returned.
                value as AppModule
                return "https://conference.example/"
            }
            6 -> {
                val localDataSource = (value as DataSourceProvider).get() as LocalDataSource
                return LocalDataRepository(localDataSource)
            }
            7 -> {
                val localDataSource = (value as DataSourceProvider).get() as MediaLocalDataSource
                return MediaDataSource(localDataSource)
            }
            8 -> {
                val localDataSource = (value as DataSourceProvider).get() as DatabaseRepository
                return a_2(localDataSource)
            }
            9 -> {
                val userRemoteDataSource = (value as DataSourceProvider).get() as ApiRepository
                return a_2(userRemoteDataSource)
            }
            10 -> {
                val mediaDataSource = (value as DependencyFactory).get() as MediaDataSource
                return GetUserListUseCase(mediaDataSource)
            }
            11 -> {
                val settings = (value as DependencyFactory).get() as a_2
                return GetUserListUseCase(settings)
            }
            else -> {
                val settings = (value as DependencyFactory).get() as a_2
                // Differs from id 11 only in the extra false argument passed to
                // GetUserListUseCase.
                return GetUserListUseCase(settings, false)
            }
        }
    }
}
