/*
 * create only bundles its arguments into a new Chain, without checks or copies, so each field is
 * exactly the object that was passed. Nothing here builds or caches the parts, and each call
 * returns a distinct Chain. Chain is a plain holder whose fields are read directly from Java.
 */
package app.factory

import app.callbacks2.ViewUtils
import app.delegate.SwitchingDelegate
import app.helpers.AppCallbacks
import app.leads.api.LeadApi
import app.media.AppServices
import com.google.firebase.sessions.settings.a_2
import leads.LeadService

/**
 * Builds the repository chain that the event-info sync service works through: its progress
 * tracker is made over what [create] returns. Each service instance gets its own chain.
 */
object LeadRepositoryFactory {

    /** The parts of one chain: the services, the lead API, and the app-user and database sources. */
    class Chain(
        @JvmField val appServices: AppServices,
        @JvmField val leadService: LeadService,
        @JvmField val leadApi: LeadApi,
        @JvmField val callbacks: AppCallbacks,
        @JvmField val viewUtils: ViewUtils,
        @JvmField val appUsers: SwitchingDelegate,
        /** The repository over the local database (a_2 kind 0). */
        @JvmField val database: a_2,
    )

    @JvmStatic
    fun create(
        appServices: AppServices,
        leadService: LeadService,
        leadApi: LeadApi,
        callbacks: AppCallbacks,
        viewUtils: ViewUtils,
        appUsers: SwitchingDelegate,
        database: a_2,
    ): Chain = Chain(appServices, leadService, leadApi, callbacks, viewUtils, appUsers, database)
}
