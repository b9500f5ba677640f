/*
 * Registers a Provider for each lead screen's view model class. Each get builds a new view model,
 * with new use cases, over the repository the lambda returns.
 */
package injection

import androidx.lifecycle.ViewModel
import app.dispatch.LicenseViewModel
import app.inject.LeadRepositoryHolder
import app.inject.LicenseFetcher
import app.leadusecases.LeadDataUseCase
import app.leadusecases.SaveLeadRatingsUseCase
import app.listeners.LeadEditViewModel
import app.milaro.MilaRoViewModel
import app.usecases.GetCategoryList
import app.usecases.LeadUseCase
import app.velrivik.LeadRepository
import app.velrivik.handlers.LeadActionsViewModel
import g8.LeadQuestionsViewModel
import javax.inject.Provider
import leads.LeadListViewModel

/**
 * The view models of the lead retrieval screens, each built on the shared lead repository.
 */
object LeadViewModels {
    /**
     * These puts replace any provider already mapped under the same class, so this call overrides
     * earlier registrations for these classes.
     */
    @JvmStatic
    fun register(viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>, repository: () -> LeadRepository) {
        viewModels[LeadListViewModel::class.java] = Provider {
            // repository() is called once per build, so all use cases of one view model share that
            // result; AppComponent's lambda returns the same singleton every time.
            val r = repository()
            LeadListViewModel(LeadUseCase(r, 0), LeadUseCase(r, 1), GetCategoryList(), LeadUseCase(r, 2))
        }
        viewModels[MilaRoViewModel::class.java] = Provider {
            val r = repository()
            MilaRoViewModel(SaveLeadRatingsUseCase(r), LeadDataUseCase(r, 1), LeadDataUseCase(r, 0))
        }
        viewModels[LeadEditViewModel::class.java] = Provider { LeadEditViewModel(repository()) }
        viewModels[LeadQuestionsViewModel::class.java] = Provider { LeadQuestionsViewModel(repository()) }
        viewModels[LeadActionsViewModel::class.java] = Provider { LeadActionsViewModel(repository()) }
        viewModels[LicenseViewModel::class.java] = Provider {
            val r = repository()
            LicenseViewModel(LeadRepositoryHolder(r, 0), LicenseFetcher(r, 0))
        }
    }
}
