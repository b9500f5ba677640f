/*
 * Runs the session browser unchanged except for two settings made after its onCreate.
 * strictSessions is turned off, and extras gets an empty Bundle when the screen was opened without
 * one, so code reading extras finds a Bundle.
 */
package com.velnevio.mydefaultpname.presentations

import android.os.Bundle
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity

/**
 * The presentations by day for a bundle opened without the filter screen: the session browser's
 * list with its day buttons, also holding the presentations that belong to no session.
 */
class PresentationBrowseByDateActivity : SessionBrowseByDateWithFilterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        strictSessions = false
        if (extras == null) {
            extras = Bundle()
        }
    }
}
