/*
 * Keeps the use case and exposes the latest result as live data.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profiler.GetUserListUseCase

/**
 * Holds the latest result of a load over the user list use case; its consumer (ResultConsumer
 * kind 7) posts each result into [state].
 */
class StatusViewModel(val getUserListUseCase: GetUserListUseCase) : ViewModel() {

    /**
     * Holds no value until the first result arrives.
     */
    val state = MutableLiveData<Any?>()
}
