package injection

import android.content.Context
import androidx.lifecycle.ViewModel
import app.checkin.DependencyProvider
import app.di.DependencyFactory
import app.di.MapViewModelFactory
import app.database.EventDbHelper
import app.image.ImageLoader
import app.imagecache.ImageLoaderFactory
import app.leads.api.LeadApi
import app.media.AppServices
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.AppRepository
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import janus.search.JanusAppsFragment
import leads.LeadService
import module.AppModule
import okhttp3.OkHttpClient
import retrofit2.Retrofit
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

    @JvmField
    val contextProvider: Provider<Context> = DependencyFactory(application, 1) as Provider<Context>

    @JvmField
    val databaseProvider: Provider<EventDbHelper> =
        DoubleCheck.provider(DependencyProvider(contextProvider, 4) as Provider<EventDbHelper>)

    @JvmField
    val httpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(Provider { appModule.provideHttpClient() })

    /** The base URL of the REST API; the server setting of the shared client redirects it. */
    @JvmField
    val baseUrlProvider: Provider<String> = DependencyFactory(appModule, 5) as Provider<String>

    @JvmField
    val retrofitProvider: Provider<Retrofit> =
        DoubleCheck.provider(Provider { appModule.provideRetrofit(httpClientProvider.get(), baseUrlProvider.get()) })

    @JvmField
    val apiServiceProvider: Provider<Any> = DoubleCheck.provider(DependencyProvider(appModule, retrofitProvider))

    private val leadApiProvider: Provider<LeadApi> =
        DoubleCheck.provider(DependencyProvider(apiServiceProvider, 2) as Provider<LeadApi>)

    private val leadServiceProvider: Provider<LeadService> =
        DoubleCheck.provider(DependencyProvider(databaseProvider, 1) as Provider<LeadService>)

    @JvmField
    val appInfoProvider: Provider<AppInfo> = Provider { EventScribeApplication.getAppInfo() }

    @JvmField
    val configInfoProvider: Provider<ConfigInfo> = Provider { EventScribeApplication.getConfigInfo() }

    @JvmField
    val janusRepositoryProvider: Provider<AppRepository> =
        DoubleCheck.provider(Provider { AppRepository(contextProvider.get()) })

    @JvmField
    val appConfigProvider: Provider<JanusJson> = Provider { janusRepositoryProvider.get().loadConfig() }

    /** The view models that the screens ask the factory for, by class. */
    @JvmField
    val viewModels = LinkedHashMap<Class<out ViewModel>, Provider<ViewModel>>()

    @JvmField
    val viewModelFactoryProvider: Provider<MapViewModelFactory> =
        DependencyFactory(DependencyFactory(viewModels), 0) as Provider<MapViewModelFactory>

    private val dispatchingInjector: DispatchingAndroidInjector<Any> by lazy {
        val injectors = LinkedHashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()
        fun bind(type: Class<*>, inject: (Any) -> Unit) {
            injectors[type] = Provider { AndroidInjector.Factory<Any> { AndroidInjector<Any> { target -> inject(target) } } }
        }
        val screens = listOf(
            FeedImageActivity::class.java, FeedNewFeedActivity::class.java, JanusAppsFragment::class.java,
            JanusLoadActivity::class.java, JanusQrScannerActivity::class.java, LeadActionsActivity::class.java,
            LeadListActivity::class.java, MilaRoActivity::class.java, LeadQuestionsActivity::class.java,
            LeadRatingSyncWorker::class.java, LeadScannerActivity::class.java, LeadTagsSyncWorker::class.java,
            RetrieveEventInfoRxWorkService::class.java, WebviewActivity::class.java,
        )
        // The position in this list is the index ActivityInjector fills that kind of target by.
        screens.forEachIndexed { index, type -> bind(type) { ActivityInjector(this, index).bind(it) } }
        bind(UserListActivity::class.java) { (it as UserListActivity).viewModelFactory = viewModelFactoryProvider.get() }
        bind(LmsHomeActivity::class.java) { (it as LmsHomeActivity).viewModelFactory = viewModelFactoryProvider.get() }
        // These screens ask for injection but declare no @Inject field.
        bind(LmsLoginActivity::class.java) { }
        bind(LeadEditActivity::class.java) { }
        bind(EventAccessTokenWorkService::class.java) {
            (it as EventAccessTokenWorkService).tokenRepository = EventTokenRepository()
        }
        DispatchingAndroidInjector_Factory.newInstance<Any>(injectors, emptyMap())
    }

    /** The injector that the application hands to every screen that asks for injection. */
    fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingInjector

    override fun inject(instance: EventScribeApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingInjector)
    }

    /** The image loader the screens share. */
    fun appHelper(): ImageLoader = ImageLoaderFactory.getLoader(0)

    fun leadApi(): LeadApi = leadApiProvider.get()

    fun leadService(): LeadService = leadServiceProvider.get()
}
