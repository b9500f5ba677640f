/*
 * In mode 1, adds an always-shown search item whose action view is a SearchView, and passes its
 * text events to the activity's findInPage.
 */
package menu

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import menus.DefaultMenuHelper

/**
 * The options menu of a web page screen, on top of the screen's own menu ([settings]). [mode] 1
 * adds a search box that finds the typed text in the page; 0 adds nothing.
 */
class MenuHandler(
    @JvmField val activity: WebviewActivity,
    @JvmField val settings: DefaultMenuHelper,
    @JvmField val mode: Int
) {

    fun onCreateOptionsMenu(menu: Menu) {
        if (mode != 1) {
            return
        }
        val item = menu.add(Menu.NONE, R.id.web_search, Menu.NONE, R.string.search)
        item.setIcon(android.R.drawable.ic_menu_search)
        // COLLAPSE_ACTION_VIEW shows the item as an icon that expands into the search box when
        // tapped.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        val searchView = SearchView(activity)
        searchView.queryHint = activity.getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submitted query goes to findInPage; returning true tells SearchView that the
            // submit was handled.
            override fun onQueryTextSubmit(query: String?): Boolean {
                activity.findInPage(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box clears the marks; typing waits for the search key.
                if (newText.isNullOrEmpty()) {
                    activity.findInPage(null)
                }
                return true
            }
        })
        // Without the action view, the item would be a plain icon with no box to type in.
        item.actionView = searchView
    }
}
