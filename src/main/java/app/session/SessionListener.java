/*
 * A single parser turns settings JSON into AppSettings, given a time source, and may throw
 * JSONException.
 */
package app.session;

import app.settings.AppSettings;
import app.time.TimeSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the crash reporter's settings from their JSON.
 */
public interface SessionListener {
    AppSettings parseSettings(TimeSource currentTime, JSONObject json) throws JSONException;
}
