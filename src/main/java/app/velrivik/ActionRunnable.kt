package app.velrivik

import com.velnevio.mydefaultpname.container.ContainerLauncher

import io.reactivex.rxjava3.functions.Action

import org.greenrobot.eventbus.EventBus

/**
 * A deferred action whose work is chosen by [mode] and applied to [target]; Completables and
 * timers run it.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val mode: Int) : Action {

    override fun run() {
        when (mode) {
            // The container is opened by whoever subscribes to it (the splash screen), on the bus.
            3 -> EventBus.getDefault().post(target as ContainerLauncher)
        }
    }
}
