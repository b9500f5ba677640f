package userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import model.UserItem
import app.userdata.UserResponseMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.profiler.GetUserListUseCase
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.core.Single

class UserListViewModel(private val getUserListUserCase: GetUserListUseCase) : ViewModel() {

    /**
     * Starts with no value; observers get nothing until a list is posted.
     */
    val users = MutableLiveData<List<UserItem>>()

    private val subscriptions = CompositeDisposable()

    /**
     * Loads one page of users: page 1 with reset starts the list again, later pages are added to
     * it. A failed load leaves the list as it was.
     */
    fun getPage(page: Int, reset: Boolean) {
        subscriptions.add(
            getUserListUserCase.getUsers(page)
                .map(UserResponseMapper.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    @Suppress("UNCHECKED_CAST")
                    val pageUsers = loaded as List<UserItem>
                    users.value = if (reset) pageUsers else (users.value ?: emptyList()) + pageUsers
                }, { })
        )
    }

    /** One page of users, as the list shows them (for a request run outside this model). */
    fun usersPage(page: Int): Single<Any> = getUserListUserCase.getUsers(page).map(UserResponseMapper.instance)

    /** Shows the users a successful page request gave; loading and failed results change nothing. */
    fun showPage(result: Result2) {
        if (result.status == Result.Status.SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            users.value = result.data as List<UserItem>?
        }
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}
