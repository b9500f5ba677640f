/*
 * Wires the base search activity to an AttendeeSearchController. The controller is created on
 * first need and cached. Filtering runs through it with an AppUserRepository that is created on
 * first use, and each load replaces the list adapter with one the controller builds.
 */
package com.velnevio.mydefaultpname.appusers.ui

import adapter.AdapterHost
import adapters.AdapterDelegate
import android.view.View
import android.widget.AdapterView
import attendee.AttendeeSearchController
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.BaseActivity
import support.ViewContainer

/**
 * The event's app users by last name, in letter sections, narrowed by the search text; a tap opens
 * the user's details. The search, the list and the click are the attendee search controller's.
 */
class AppUserSearchActivity : BaseActivity(), AdapterHost, ViewContainer {

    private var searchState: AdapterDelegate? = null
    private var appUsers: AppUserRepository? = null

    override fun setup() {
    }

    /** The controller of the list, built on first use for the loaded event's account. */
    private fun state(): AdapterDelegate = searchState ?: run {
        val conference = getConference()
        // The controller's permissions come from the account's role and the event's boost
        // settings.
        val permissions = BoostPermissions(conference.account.role, conference.config.eventJson.boostSettings)
        AttendeeSearchController(this, conference, false, permissions).also {
            // The controller reads the event id that it lists the users of from this field.
            it.listener = conference.account.appEventID
            // Registered as the controller's listener before it is cached, so later calls reach
            // this activity.
            it.setListener(this)
            searchState = it
        }
    }

    override fun filterItems(filter: CharSequence?): List<*>? {
        // One repository serves every filter pass once the first pass has created it.
        val store = appUsers ?: AppUserRepository(applicationContext).also { appUsers = it }
        return state().filter(filter, store, filterMode)
    }

    override fun onItemsLoaded(items: List<*>?) {
        setListAdapter(state().createAdapter(this))
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        state().onItemClick(this, position)
    }

    override fun hasBookmarks(): Boolean = state().hasBookmark()

    override fun setSearchFilterState(state: AdapterDelegate) {
        // The old controller is detached first so that it cannot call back after being replaced.
        // The new one is then attached and reruns the current search text.
        searchState?.setListener(null)
        searchState = state
        state.setListener(this)
        runSearch(searchFilter)
    }

    override fun onLoadComplete() {
        finishLoading()
    }
}
