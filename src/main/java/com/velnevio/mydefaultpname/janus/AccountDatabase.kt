/*
 * Reads the launcher's settings row through the EventDbHelper instance.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import app.database.EventDbHelper

/**
 * The launcher's stored settings (the super container's settings JSON, table JanusJson), where
 * the LMS login of the launcher is set.
 */
class AccountDatabase(context: Context) {

    /**
     * Fetched once at construction and reused for every read.
     */
    private val helper = EventDbHelper.getInstance(context)

    /** The stored settings row, or null before the launcher's settings were downloaded. */
    fun loadSettings(): JanusJsonTable? =
        helper.daoFor(JanusJsonTable::class.java).queryForAll().firstOrNull() as JanusJsonTable?
}
