/*
 * Runs one of several unrelated actions picked by mode, casting target to the type that mode
 * expects; a target of any other type throws ClassCastException. Modes that are not listed do
 * nothing.
 */
package app.velrivik

import app.dispatch.PreloadTask
import app.inject.LeadDeleteTask
import app.inject.LeadSyncTask
import com.velnevio.mydefaultpname.container.ContainerLauncher

import io.reactivex.rxjava3.functions.Action

import org.greenrobot.eventbus.EventBus

/**
 * A deferred action whose work is chosen by [mode] and applied to [target]; Completables and
 * timers run it.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val mode: Int) : Action {

    override fun run() {
        // Modes 1 and 3 do work; the other listed modes only check their request and leave a
        // request that passes untouched.
        when (mode) {
            // One preload of event images (the preload step of the event download).
            1 -> (target as PreloadTask).preloadByType()
            // The container is opened by whoever subscribes to it (the splash screen), on the bus.
            3 -> EventBus.getDefault().post(target as ContainerLauncher)
            // The lead requests' parameter checks: a request without the lead (or code) it is
            // about fails before it is sent.
            7, 8, 9, 21, 22 -> require(!(target as LeadFilter).content.isNullOrEmpty()) { "Nothing given to look up" }
            // Each require throws IllegalArgumentException with its message, and that fails the
            // Completable running this action.
            10, 11 -> require((target as HermesQrLogin).token.isNotEmpty()) { "No presenter id given" }
            13 -> require((target as LeadSyncTask).guid.toString().isNotEmpty()) { "No lead GUID given" }
            17, 19 -> require(!(target as LeadDeleteTask).lead.accountId.isNullOrEmpty()) { "No lead account id given" }
        }
    }
}
