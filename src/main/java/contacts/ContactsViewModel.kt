/*
 * users is the items list itself, not a copy, so changes to items show through it. liveData holds
 * no value until one is set.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * The chat contacts screen's data: every contact of the event ([items], also read as [users]) and
 * the contacts on screen ([liveData]), which a search narrows down.
 */
class ContactsViewModel : ViewModel() {
    val items = ArrayList<AppUser>()
    val liveData = MutableLiveData<List<AppUser>>()

    val users: List<AppUser>
        get() = items
}
