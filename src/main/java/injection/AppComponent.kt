/*
 * Builds the app's object graph by hand. Shared objects are chained lazy singletons: the HTTP
 * client and base URL make Retrofit, Retrofit makes the ApiService, and that makes the LeadApi.
 * The database gives the LeadService, and both feed one LeadRepository. Constructing the component
 * fills the view model map, which the view model factory wraps. The dispatching injector is built
 * on first use and maps each screen or worker class to the routine that sets its fields. inject
 * must run on the application before any screen asks for injection, since that call hands the
 * application this injector.
 */
package injection

import android.content.Context
import app.bridge.ApiRepository
import app.profiler.GetUserListUseCase
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.janus.AccountDatabase
import com.velnevio.mydefaultpname.janus.AccountPreferences
import com.velnevio.mydefaultpname.janus.AccountRepository
import lms.LmsHomeViewModel
import userlist.UserListViewModel
import androidx.lifecycle.ViewModel
import app.checkin.DependencyProvider
import app.di.DependencyFactory
import app.di.InjectionProvider
import app.di.MapViewModelFactory
import app.database.EventDbHelper
import app.image.ImageLoader
import app.imagecache.ImageLoaderFactory
import app.leads.api.LeadApi
import app.media.AppServices
import app.media.CompatAdapter
import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.apps.AppInfo
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.MilaRoSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.AppRepository
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import janus.search.JanusAppsFragment
import leads.LeadService
import module.AppModule
import okhttp3.OkHttpClient
import javax.inject.Provider

/**
 * The application's component, written by hand in the form Dagger generates: it holds the
 * providers of the shared objects, injects the application with the dispatching injector, and
 * that injector fills the @Inject fields of each screen, fragment and worker that asks for it
 * (through [ActivityInjector] and the small injectors below).
 */
class AppComponent(
    @JvmField val appModule: AppModule,
    @JvmField val appServices: AppServices,
    application: EventScribeApplication,
) : AndroidInjector<EventScribeApplication> {

    /** A provider of the graph that builds its object once and then returns it. */
    private fun singleton(create: () -> Any): InjectionProvider = object : InjectionProvider {
        // Kotlin's lazy uses synchronized mode by default, so create runs at most once even when
        // several threads call get first. If create throws, it runs again on the next get.
        private val value by lazy(create)
        override fun get(): Any = value
    }

    /**
     * Not wrapped in singleton, so every get goes back to DependencyFactory.
     */
    private val contextSource: InjectionProvider = DependencyFactory(application, 1)

    /**
     * The database helper is built from the context source on the first get and then kept.
     */
    private val databaseSource: InjectionProvider = singleton { DependencyProvider(contextSource, 4).get() }

    /** The shared HTTP client; its server setting redirects every request (see AppModule). */
    @JvmField
    val httpClientProvider: InjectionProvider = singleton { appModule.provideHttpClient() }

    /** The base URL of the REST API. */
    private val baseUrlSource: InjectionProvider = DependencyFactory(appModule, 5)

    /**
     * Reads the client and the base URL once, on the first get; a later change in what
     * baseUrlSource returns never reaches this Retrofit.
     */
    private val retrofitSource: InjectionProvider = singleton {
        appModule.provideRetrofit(httpClientProvider.get() as OkHttpClient, baseUrlSource.get() as String)
    }

    /**
     * The ApiService, LeadApi and LeadService are each built once, so every caller of leadApi() or
     * leadService() shares the same instance.
     */
    private val apiServiceSource: InjectionProvider = singleton { DependencyProvider(appModule, retrofitSource).get() }

    private val leadApiSource: InjectionProvider = singleton { DependencyProvider(apiServiceSource, 2).get() }

    private val leadServiceSource: InjectionProvider = singleton { DependencyProvider(databaseSource, 1).get() }

    /**
     * These Provider fields are not singletons: each get runs the lambda and casts again, so
     * appInfo and configInfo are read anew on every call.
     */
    @JvmField
    val contextProvider: Provider<Context> = Provider { contextSource.get() as Context }

    @JvmField
    val databaseProvider: Provider<EventDbHelper> = Provider { databaseSource.get() as EventDbHelper }

    @JvmField
    val appInfoProvider: Provider<AppInfo> = Provider { EventScribeApplication.getAppInfo() }

    @JvmField
    val configInfoProvider: Provider<ConfigInfo> = Provider { EventScribeApplication.getConfigInfo() }

    /**
     * The lambda reads janusRepositorySource only when called. A get made before construction
     * reaches that property's initializer finds it still null and throws NullPointerException.
     */
    @JvmField
    val janusRepositoryProvider: Provider<AppRepository> = Provider { janusRepositorySource.get() as AppRepository }

    private val janusRepositorySource: InjectionProvider = singleton { AppRepository(contextProvider.get()) }

    /**
     * Each get calls loadConfig on the shared AppRepository; nothing here keeps the result.
     */
    @JvmField
    val appConfigProvider: Provider<JanusJson> = Provider { janusRepositoryProvider.get().loadConfig() }

    /** The view models that the screens ask the factory for, by class. */
    @JvmField
    val viewModels = LinkedHashMap<Class<out ViewModel>, Provider<ViewModel>>()

    /** The lead repository that the lead screens, use cases and workers share. */
    private val leadRepositorySource: InjectionProvider = singleton { LeadRepository(leadService(), leadApi()) }

    /**
     * Initializers and init blocks run in textual order. This runs after leadRepositorySource
     * exists and before viewModelFactorySource, so the map is full by the time the factory source
     * wraps it.
     */
    init {
        // A lambda is passed instead of the repository, so the repository is only created when a
        // lead view model is first requested.
        LeadViewModels.register(viewModels) { leadRepositorySource.get() as LeadRepository }
        // The launcher's LMS home reads the LMS account from its database and preferences.
        viewModels[LmsHomeViewModel::class.java] = Provider {
            val context = contextProvider.get()
            // Each LMS home view model gets a new AccountRepository over a new AccountDatabase and
            // AccountPreferences for the same context.
            LmsHomeViewModel(AccountRepository(AccountDatabase(context), AccountPreferences(context)))
        }
        // The user list pages through the users that the API serves.
        viewModels[UserListViewModel::class.java] = Provider {
            // The remote repository is new for each view model but wraps the single shared
            // ApiService.
            val remote = ApiRepository(apiServiceSource.get() as ApiService)
            UserListViewModel(GetUserListUseCase(com.google.firebase.sessions.settings.a_2(remote)))
        }
    }

    /**
     * Not a singleton, so each get asks DependencyFactory again.
     */
    private val viewModelFactorySource: InjectionProvider = DependencyFactory(DependencyFactory(viewModels), 0)

    @JvmField
    val viewModelFactoryProvider: Provider<MapViewModelFactory> =
        Provider { viewModelFactorySource.get() as MapViewModelFactory }

    /**
     * Built on first access, through inject or androidInjector, after every source it uses has
     * been initialized.
     */
    private val dispatchingInjector: DispatchingAndroidInjector<Any> by lazy {
        val injectors = LinkedHashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()
        // Registers a class in the LinkedHashMap, so binding the same class again replaces the
        // earlier entry. Each Factory ignores the instance it is created for, and its injector
        // fills whatever target inject receives.
        fun bind(type: Class<*>, inject: (Any) -> Unit) {
            injectors[type] = Provider { AndroidInjector.Factory<Any> { AndroidInjector<Any> { target -> inject(target) } } }
        }
        // Indexes follow list order: LeadQuestionsActivity is 8 and WebviewActivity is 13.
        // Inserting a class mid-list shifts the index of every class after it; appending leaves
        // the others unchanged.
        val screens = listOf<Class<*>>(
            FeedImageActivity::class.java, FeedNewFeedActivity::class.java, JanusAppsFragment::class.java,
            JanusLoadActivity::class.java, JanusQrScannerActivity::class.java, LeadActionsActivity::class.java,
            LeadListActivity::class.java, MilaRoActivity::class.java, LeadQuestionsActivity::class.java,
            LeadRatingSyncWorker::class.java, LeadScannerActivity::class.java, LeadTagsSyncWorker::class.java,
            RetrieveEventInfoRxWorkService::class.java, WebviewActivity::class.java,
        )
        // The position in this list is the index ActivityInjector fills that kind of target by.
        screens.forEachIndexed { index, type -> bind(type) { ActivityInjector(this, index).bind(it) } }
        // These screens only need the view model factory, which is set straight onto their field.
        bind(UserListActivity::class.java) { (it as UserListActivity).viewModelFactory = viewModelFactoryProvider.get() }
        bind(LmsHomeActivity::class.java) { (it as LmsHomeActivity).viewModelFactory = viewModelFactoryProvider.get() }
        // The brick wall home screen asks for injection before its super.onCreate (ActivitySetup).
        bind(com.velnevio.mydefaultpname.home.BrickWallActivity::class.java) {
            (it as com.velnevio.mydefaultpname.home.BrickWallActivity).imageCache = viewModelFactoryProvider.get()
        }
        // The modules' binders fill the screens and workers that they stand for.
        bind(BannerActivity::class.java) { CompatAdapter(2).bind(it) }
        bind(LmsLoginActivity::class.java) { CompatAdapter(0).bind(it) }
        // This worker is filled by the AppServices given to this component.
        bind(EventAccessTokenWorkService::class.java) { appServices.bind(it) }
        // LeadEditActivity declares its factory without @Inject; it is filled all the same.
        bind(LeadEditActivity::class.java) { (it as LeadEditActivity).viewModelFactory = viewModelFactoryProvider.get() }
        // The other lead sync workers are filled like the rating and tags workers.
        listOf(LeadNotesSyncWorker::class.java, LeadQuestionsSyncWorker::class.java, LeadScannedSyncWorker::class.java, MilaRoSyncWorker::class.java)
            .forEach { type -> bind(type) { (it as LeadSyncWorker).leadApi = leadApi(); it.leadService = leadService() } }
        // Only class keys are bound; the string-keyed map is empty. DispatchingAndroidInjector
        // throws IllegalArgumentException for an instance whose exact class has no entry, so every
        // class that asks for injection must be bound above.
        DispatchingAndroidInjector_Factory.newInstance<Any>(injectors, emptyMap())
    }

    /** The injector that the application hands to every screen that asks for injection. */
    fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingInjector

    /**
     * Handing over the injector also forces the lazy dispatchingInjector to be built here.
     */
    override fun inject(instance: EventScribeApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingInjector)
    }

    /** The image loader the screens share. */
    fun appHelper(): ImageLoader = ImageLoaderFactory.getLoader(0)

    /**
     * Returns the same instance on every call, the one the lead repository was built with, so the
     * sync workers and the repository share it.
     */
    fun leadApi(): LeadApi = leadApiSource.get() as LeadApi

    fun leadService(): LeadService = leadServiceSource.get() as LeadService
}
