/*
 * parseAndStore parses the text, loads the PresentationData row named by presentationID and writes
 * the count and token back with a single update. It returns true only after that update has run.
 */
package com.velnevio.mydefaultpname.service

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import org.json.JSONException
import org.json.JSONObject
import parsing.JsonParseCallback

/**
 * Stores the slide list of one presentation (presentationID, changeToken, slideCount, slides):
 * the stored presentation takes the slide count and the change token. An unknown presentation
 * stores nothing.
 */
class SlidesJsonHandler(@JvmField val conference: Conference) : JsonParseCallback {

    override fun parseAndStore(jsonString: String, url: String): Boolean {
        return try {
            val json = JSONObject(jsonString)
            val dao: Dao<PresentationData, String> = EventDbHelper.getInstance(EventScribeApplication.instance)
                .daoFor(PresentationData::class.java) as Dao<PresentationData, String>
            // A missing presentationID key throws JSONException and so returns false, just as an
            // unknown id does.
            val presentation = dao.queryForId(json.getString("presentationID")) ?: return false
            // slideCount wins when present; otherwise the length of the slides array is used, and
            // with neither the count is 0. Example: no slideCount and 12 slides stores "12".
            val count = json.optInt("slideCount", json.optJSONArray("slides")?.length() ?: 0)
            presentation.slideCount = count.toString()
            presentation.updatedSlideCount = count.toString()
            presentation.slidesChangeToken = json.optString("changeToken")
            dao.update(presentation)
            true
        } catch (e: JSONException) {
            false
        }
    }
}
