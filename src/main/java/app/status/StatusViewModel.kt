package app.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profiler.GetUserListUseCase
import app.result.Result2

/** Holds the state of one user-list request: loading, then its result or its error. */
class StatusViewModel(val getUserListUseCase: GetUserListUseCase) : ViewModel() {

    /** The latest state; empty until a request reports. */
    val state = MutableLiveData<Result2>()
}
