/*
 * A single provider type whose providerIndex chooses which object get() builds, using delegate to
 * supply the one dependency that object needs. Indexes 0, 1, 3 and 5 expect the delegate to return
 * an EventDbHelper, 2 and 6 an ApiService, 4 a Context, and any other index a Retrofit. A delegate
 * of the wrong type fails with ClassCastException. get() caches nothing itself.
 */
package app.checkin

import android.content.Context
import app.database.EventDbHelper
import app.media.AppServices
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import app.callbacks3.DatabaseRepository
import app.di.InjectionProvider
import leads.LeadService
import app.leads.api.LeadApi
import app.bridge.ApiRepository
import retrofit2.Retrofit
import module.AppModule

class DependencyProvider(val delegate: InjectionProvider, val providerIndex: Int) : InjectionProvider {
    /**
     * The module argument is not used. The index is fixed at 7, which goes to the else branch and
     * builds the ApiService from Retrofit.
     */
    constructor(module: AppModule, delegate: InjectionProvider) : this(delegate, 7)

    override fun get(): Any {
        return when (providerIndex) {
            0 -> {
                val db = delegate.get() as EventDbHelper
                AppUserLookup(db, 0)
            }
            1 -> {
                val db = delegate.get() as EventDbHelper
                LeadService(db)
            }
            2 -> {
                val api = delegate.get() as ApiService
                LeadApi(api)
            }
            3 -> {
                val db = delegate.get() as EventDbHelper
                AppServices()
            }
            4 -> {
                val context = delegate.get() as Context
                // A null database instance becomes an explicit NullPointerException instead of a
                // null result.
                EventDbHelper.getInstance(context) ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            5 -> {
                val db = delegate.get() as EventDbHelper
                DatabaseRepository(db)
            }
            6 -> {
                val api = delegate.get() as ApiService
                ApiRepository(api)
            }
            else -> {
                val retrofit = delegate.get() as Retrofit
                // A null result from Retrofit's create is reported the same way as in branch 4.
                retrofit.create(ApiService::class.java) ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }
}
