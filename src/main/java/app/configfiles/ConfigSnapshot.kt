/*
 * Wraps a config file's JSON without copying it, so later changes to that object show through.
 */
package app.configfiles

import org.json.JSONObject

/**
 * The values of one config file as they were read, kept as the JSON object that holds them.
 */
class ConfigSnapshot private constructor(@JvmField val values: JSONObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ConfigSnapshot = ConfigSnapshot(json)
    }
}
