package userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import model.UserItem

import app.profiler.GetUserListUseCase

class UserListViewModel(private val getUserListUserCase: GetUserListUseCase) : ViewModel() {

    /**
     * Starts with no value; observers get nothing until a list is posted.
     */
    val users = MutableLiveData<List<UserItem>>()
}
