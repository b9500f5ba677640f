/*
 * Fills the injectable fields of one target, with index deciding which class the target is cast to
 * and which fields it receives. Most values come from AppComponent, through provider get() calls
 * or accessor methods. A few objects are built fresh on each bind call instead. A target whose
 * class does not match the index makes the cast throw ClassCastException before any field is set,
 * so each target type has to be paired with its own index when the injector is created.
 */
package injection

import api.ApiRepository
import app.binder.Binder
import app.checkin.AppUserLookup
import app.callbacks3.DatabaseRepository
import app.delegate.SwitchingDelegate
import app.dispatch.EntityDao
import app.factory.LeadRepositoryFactory
import app.helpers.AppCallbacks
import app.callbacks2.ViewUtils

import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import janus.search.JanusAppsFragment

// index selects which kind of target this injector fills
class ActivityInjector(private val component: AppComponent, private val index: Int) : Binder {

    override fun bind(target: Any) {
        // Indexes 0 to 12 each map to one class; every other value, including 13 and negatives,
        // falls to the WebviewActivity branch.
        when (index) {
            0 -> {
                val activity = target as FeedImageActivity
                activity.appHelper = component.appHelper()
                activity.appInfo = component.appInfoProvider.get()
                activity.configInfo = component.configInfoProvider.get()
            }
            1 -> {
                val activity = target as FeedNewFeedActivity
                activity.appHelper = component.appHelper()
                activity.appInfo = component.appInfoProvider.get()
                activity.configInfo = component.configInfoProvider.get()
            }
            2 -> {
                val fragment = target as JanusAppsFragment
                fragment.appHelper = component.appHelper()
                fragment.appInfo = component.appInfoProvider.get()
                // The fragment's janusConfig comes from appConfigProvider, while appRepository
                // comes from janusRepositoryProvider, the same source case 3 uses for
                // janusRepository.
                fragment.janusConfig = component.appConfigProvider.get()
                fragment.configInfo = component.configInfoProvider.get()
                fragment.appRepository = component.janusRepositoryProvider.get()
            }
            3 -> {
                val activity = target as JanusLoadActivity
                activity.appHelper = component.appHelper()
                activity.appInfo = component.appInfoProvider.get()
                activity.configInfo = component.configInfoProvider.get()
                activity.janusRepository = component.janusRepositoryProvider.get()
            }
            4 -> {
                val activity = target as JanusQrScannerActivity
                activity.appHelper = component.appHelper()
                activity.appInfo = component.appInfoProvider.get()
                activity.configInfo = component.configInfoProvider.get()
                // A new EntityDao is constructed on every bind from the context provider, rather
                // than taken from the component.
                activity.appDataStore = EntityDao(component.contextProvider.get(), 14)
            }
            // Cases 5 to 8, case 10 and the default branch all inject a viewModelFactory from the
            // same provider; only case 10 sets anything more.
            5 -> {
                (target as LeadActionsActivity).viewModelFactory = component.viewModelFactoryProvider.get()
            }
            6 -> {
                (target as LeadListActivity).viewModelFactory = component.viewModelFactoryProvider.get()
            }
            7 -> {
                (target as MilaRoActivity).viewModelFactory = component.viewModelFactoryProvider.get()
            }
            8 -> {
                (target as LeadQuestionsActivity).viewModelFactory = component.viewModelFactoryProvider.get()
            }
            9 -> {
                val worker = target as LeadRatingSyncWorker
                // Cases 9 and 11 give their two workers the same pair of fields from the same
                // component accessors.
                worker.leadApi = component.leadApi()
                worker.leadService = component.leadService()
            }
            10 -> {
                val activity = target as LeadScannerActivity
                activity.viewModelFactory = component.viewModelFactoryProvider.get()
                // Each bind creates its own AppUserLookup over the database from databaseProvider.
                activity.appUserLookup = AppUserLookup(component.databaseProvider.get(), 1)
            }
            11 -> {
                val worker = target as LeadTagsSyncWorker
                worker.leadApi = component.leadApi()
                worker.leadService = component.leadService()
            }
            12 -> {
                val service = target as RetrieveEventInfoRxWorkService
                // The repository is assembled anew on each bind from component services plus
                // several objects created here, two of them over the same database provider.
                val repo = LeadRepositoryFactory.create(
                    component.appServices,
                    component.leadService(),
                    component.leadApi(),
                    AppCallbacks(),
                    ViewUtils(23),
                    SwitchingDelegate(AppUserLookup(component.databaseProvider.get(), 0)),
                    com.google.firebase.sessions.settings.a_2(DatabaseRepository(component.databaseProvider.get())))

                // The service sees the repository only through the ApiRepository wrapper.
                service.progressTracker = ApiRepository(repo)
                // Both repositories are assigned as named references, not constructed per bind.
                service.eventRepository = ChatTokenRepository
                service.tokenRepository = EventTokenRepository
            }
            else -> {
                (target as WebviewActivity).viewModelFactory = component.viewModelFactoryProvider.get()
            }
        }
    }

}
