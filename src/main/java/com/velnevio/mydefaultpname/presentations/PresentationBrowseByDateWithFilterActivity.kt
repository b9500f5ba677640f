/*
 * Reuses the session browser's filter screen as it is and only turns off strictSessions. This is
 * done after the parent's onCreate has finished, so it overrides any value set there.
 */
package com.velnevio.mydefaultpname.presentations

import android.os.Bundle
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity

/**
 * The presentations by day with the day and search filters: the session browser's list, also
 * holding the presentations that belong to no session.
 */
class PresentationBrowseByDateWithFilterActivity : SessionBrowseByDateWithFilterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        strictSessions = false
    }
}
