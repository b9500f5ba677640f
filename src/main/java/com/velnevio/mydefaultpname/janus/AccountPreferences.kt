package com.velnevio.mydefaultpname.janus

import android.content.Context
import prefs.AppPreferences

/**
 * The LMS user kept in the preferences: the id that the LMS login page ends on ("lmsUserId", "-1"
 * when nobody has logged in).
 */
class AccountPreferences(context: Context) {

    /** The LMS user's id, or null when nobody has logged in. */
    fun loadUserId(): String? =
        AppPreferences.getString("lmsUserId").takeUnless { it.isNullOrEmpty() || it == AppPreferences.NOT_SET }
}
