/*
 * Implements JsonParseCallback: execute hands the URL and this callback to the downloader, which
 * passes the downloaded text to parseAndStore. That method parses every country before it touches
 * the database, then replaces the whole table in one batch.
 */
package com.velnevio.mydefaultpname.janus

import app.dispatch.EntityDao
import com.google.firebase.sessions.settings.a_2
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.ProfileLocations.State
import network.DownloaderFactory
import org.json.JSONObject
import parsing.JsonParseCallback

/**
 * The download of the country list (mode 0): every country with its code and its states, stored
 * in place of the stored list through the country DAO that [holder] holds. The profile editor
 * offers them.
 */
class GlanceDateSelectListener(@JvmField val holder: a_2, @JvmField val mode: Int) : JsonParseCallback {

    /** Downloads and stores the list; false when it could not be had. */
    fun execute(): Boolean = DownloaderFactory.instance.forUrl(URL).download(URL, null, this)

    override fun parseAndStore(jsonString: String, url: String): Boolean {
        // A reply without a countries array returns false and leaves the stored list as it is;
        // text that is not JSON throws from the JSONObject constructor.
        val countries = JSONObject(jsonString).optJSONArray("countries") ?: return false
        val rows = ArrayList<Country>()
        for (i in 0 until countries.length()) {
            val item = countries.getJSONObject(i)
            val country = Country()
            country.countryName = item.optString("countryName")
            country.countryCode = item.optString("countryCode")
            val states = ArrayList<State>()
            val names = item.optJSONArray("states")
            // A country without states gets an empty list; the !! only runs when names is
            // non-null.
            for (j in 0 until (names?.length() ?: 0)) {
                states.add(State(names!!.getString(j)))
            }
            country.states = states
            rows.add(country)
        }
        @Suppress("UNCHECKED_CAST")
        val dao = (holder.c as EntityDao).dao as Dao<Country, Any>
        // The delete and inserts run as one batch, after parsing is done, so a parse failure never
        // empties the table.
        dao.callBatchTasks {
            dao.deleteBuilder().delete()
            for (row in rows) {
                dao.create(row)
            }
        }
        return true
    }

    companion object {
        const val URL = "https://www.conference-app.example/app/lists/CountryStates2019-01.asp"
    }
}
