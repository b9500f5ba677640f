package userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import model.UserItem
import app.userdata.UserResponseMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.profiler.GetUserListUseCase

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

    override fun onCleared() {
        subscriptions.clear()
    }
}
