/*
 * onCreate puts an empty Bundle into extras only when none came, and does so after the base
 * onCreate. Code that reads extras after this point finds a bundle rather than null.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle

/**
 * The sessions by day, opened from the menu without a search bundle: the session browser with its
 * day buttons over every session of the event. A session row opens the presentation search for
 * that session with a bundle of its own.
 */
class SessionDayMenuActivity : SessionBrowseByDateWithFilterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (extras == null) {
            extras = Bundle()
        }
    }
}
