package adapter

import adapters.AdapterDelegate
import io.getstream.chat.android.offline.repository.domain.user.internal.c_2

/**
 * A screen that shows the levels of a browse menu: a level whose row is tapped hands the next
 * level here, and the screen shows it in place of the current one.
 */
interface AdapterHost {

    fun setSearchFilterState(newSearchFilterState: AdapterDelegate)

    fun openMenu(menu: c_2) = setSearchFilterState(menu)
}
