/*
 * Parses the JSON and writes each key through ConfigXmlHandler.setField, so both forms share one
 * column mapping, then replaces the event's ConfigInfo and MapData rows. Every value is turned
 * into text first, so the number 5 arrives as "5". Only a JSONException returns false; other
 * exceptions reach the caller.
 */
package app.eventinfo

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigXmlHandler
import com.velnevio.mydefaultpname.maps.MapData
import org.json.JSONException
import org.json.JSONObject
import parsing.JsonParseCallback

/**
 * Stores the event config when the server sends it as JSON: the keys of the object (or of its
 * "configInfo" member) are ConfigInfo columns, "maps" holds the event's maps. The config and its
 * maps replace the stored ones, as with the XML form.
 */
class EventInfoJsonHandler(@JvmField val mode: Int, @JvmField val conference: Conference) : JsonParseCallback {

    override fun parseAndStore(jsonString: String, url: String): Boolean {
        return try {
            val body = JSONObject(jsonString)
            val json = body.optJSONObject("configInfo") ?: body
            val store = ConfigXmlHandler(EventScribeApplication.instance, conference)
            // startDocument runs before any newRecord, in the same order an XML parse follows.
            store.startDocument()
            val config = store.newRecord(ConfigInfo())
            val maps = ArrayList<MapData>()
            for (key in json.keys()) {
                if (key == "maps") {
                    // A "maps" value that is not an array is skipped, so the stored maps are
                    // replaced by an empty list.
                    val list = json.optJSONArray(key) ?: continue
                    for (i in 0 until list.length()) {
                        val entry = list.getJSONObject(i)
                        val map = store.newRecord(MapData())
                        for (column in entry.keys()) {
                            store.setField(map, column, entry.get(column).toString())
                        }
                        maps.add(map)
                    }
                } else {
                    store.setField(config, key, json.get(key).toString())
                }
            }
            store.newRecord(config)
            // Rows are replaced only after the whole object has parsed, so a map entry that is not
            // an object throws before anything is stored.
            store.replaceEventRows(ConfigInfo::class.java, listOf(config))
            store.replaceEventRows(MapData::class.java, maps)
            true
        } catch (e: JSONException) {
            false
        }
    }
}
