/*
 * The class carries a type constant and an event id. launch turns them into either the container's
 * own event or an activity start. startContainer hands the launcher to a LayoutPoster together
 * with the splash screen. The preference write happens only on the activity path, so opening the
 * container's own event leaves the saved type as it was.
 */
package com.velnevio.mydefaultpname.container

import android.app.Activity
import android.content.Intent

import app.queries.AppInfoQuery
import app.slideshow.LayoutPoster

import com.velnevio.mydefaultpname.BucketListActivity
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.ContainerSearchActivity
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import events.EventLauncher

import prefs.AppPreferences

/**
 * Opens the screen of a container: its type picks the screen, and the container's event id goes
 * with it. It is posted on the event bus once a container is ready (the splash screen then starts
 * it), or launched directly by the screens that go back to the container.
 */
class ContainerLauncher(@JvmField val containerType: Int, @JvmField val containerEventId: String?) {

    /**
     * Opens the container's screen and remembers its type as "loadedContainerType", so a later
     * start, a logout or a back from an event opens the same kind again. With [newTask] the screen
     * starts a new task in place of whatever was open.
     */
    fun launch(activity: Activity, newTask: Boolean) {
        // A single event is its own container: its info lists the event itself, which the event
        // list leaves out (ContainerSearchActivity), so the event opens at once.
        val own = if (containerType != TYPE_EVENT_LIST || containerEventId == null) emptyList<Any>()
            else AppInfoQuery(activity, 2).query(QueryParams().apply { put("janusEventId", containerEventId); put("eventID", containerEventId) })
        // The query is skipped, leaving the list empty, for any type other than TYPE_EVENT_LIST or
        // for a null id. When rows match, only the first one opens.
        if (own.isNotEmpty()) {
            EventLauncher(activity).apply { event = own[0] as AppInfo }.launch()
            return
        }
        // Stored before the screen starts; the values of the constants below are what this
        // preference holds.
        AppPreferences.getPreferences().edit().putInt("loadedContainerType", containerType).apply()
        // Any type other than 0 and 1, such as TYPE_APP_LIST (2), opens JanusLoadActivity.
        val screen = when (containerType) {
            TYPE_EVENT_LIST -> ContainerSearchActivity::class.java
            TYPE_BUCKETS -> BucketListActivity::class.java
            else -> JanusLoadActivity::class.java
        }
        val intent = Intent(activity, screen).putExtra("containerEventIdExtra", containerEventId)
        if (newTask) {
            // CLEAR_TASK with NEW_TASK clears the existing task before the screen starts, so back
            // leaves the app instead of returning to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(intent)
    }

    /** Opens the container from the splash screen, which then closes. */
    fun startContainer(activity: ContainerLoadActivity) {
        LayoutPoster(0, this, activity).run()
    }

    /**
     * These integers are written to "loadedContainerType", so changing a value changes how a saved
     * preference is read back.
     */
    companion object {
        /** The container's events, searchable and filtered by its footer. */
        const val TYPE_EVENT_LIST = 0

        /** The container's buckets, each opening its events. */
        const val TYPE_BUCKETS = 1

        /** The list of every app, downloaded first on a fresh install. */
        const val TYPE_APP_LIST = 2
    }
}
