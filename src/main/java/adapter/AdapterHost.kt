package adapter

import io.getstream.chat.android.offline.repository.domain.user.internal.c_2

/**
 * A screen that shows the levels of a browse menu: a level whose row is tapped hands the next
 * level here.
 */
interface AdapterHost {

    fun openMenu(menu: c_2)
}
