/*
 * Implements the permission actions for a conference activity, with behaviour picked by style. For
 * style 0, launchScanner gets a LicenseViewModel from the host's anchorView and bottomBarHelper,
 * gives it fresh LiveData fields observed by a Dispatcher, then subscribes a RecordConsumer to an
 * EventResource built on that view model. Any other style hands off to Navigator.
 */
package app.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.resource.EventResource
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import app.dispatch.DispatchingTask
import app.dispatch.LicenseViewModel
import app.dispatch.RecordConsumer
import app.navigation.Navigator
import app.dispatch3.Dispatcher

class LifecycleDelegate(
    val host: BaseConferenceActivity,
    val style: Int
) : PermissionAction {

    override fun getRequestCode(): Int = if (style == 0) 1 else 1

    override fun reloadPage() {
        if (style == 0) {
            host.showCameraDisabledDialog()
        } else {
            host.showCameraDisabledDialog()
        }
    }

    override fun launchScanner() {
        if (style == 0) {
            val dispatcher = Dispatcher(host)
            // If either value is null, style 0 does nothing at all and does not fall back to
            // navigation.
            if (host.anchorView != null && host.bottomBarHelper != null) {
                val owner = host.anchorView

                val factoryObj = host.bottomBarHelper

                dispatcher.viewModel = ViewModelProvider(owner!!, factoryObj!!).get(LicenseViewModel::class.java)

                // Replacing the field first means the Dispatcher observes this new instance, not
                // one left from an earlier launch.
                dispatcher.viewModel.order = MutableLiveData()
                // Only anchorView and bottomBarHelper are checked, so a null defaultLifecycle
                // throws here.
                dispatcher.viewModel.order.observe(host.defaultLifecycle!!, dispatcher::qrToken)

                dispatcher.viewModel.visualLicenseFlow = MutableLiveData()
                dispatcher.viewModel.visualLicenseFlow.observe(host.defaultLifecycle!!, dispatcher::exportPinsJson)

                val viewModel = dispatcher.viewModel
                val apiRepository = EventResource(null, DispatchingTask(viewModel, 0), 5)
                apiRepository.subject.subscribe(RecordConsumer(viewModel, 1))
            }
        } else {
            Navigator.navigate(host)
        }
    }
}
