/*
 * Gives static access to one private SharedPreferences file, fetched from the running application
 * on each call so that callers need no context. Many methods are aliases of getPreferences,
 * getString, putString, putEventValue, putLong and saveCurrentApp, and they behave the same.
 * Writes go through apply. The display helpers convert dp to pixels with the system display
 * metrics.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The app's stored settings: the "CurrentUser" SharedPreferences file. A string that was never
 * stored reads as "-1" and a long as 0, so a fresh install has no loaded event ("loadedEventID"
 * is "-1") and no recorded downloads. Per-event values are stored under their key followed by the
 * event id.
 */
public final class AppPreferences {
    public static final String FILE = "CurrentUser";
    public static final String NOT_SET = "-1";

    private AppPreferences() {
    }

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    public static SharedPreferences getPreferences() {
        return application().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    public static SharedPreferences getSharedPrefs() {
        return getPreferences();
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    public static SharedPreferences prefs() {
        return getPreferences();
    }

    public static SharedPreferences get() {
        return getPreferences();
    }

    /** The stored string, or "-1" when there is none. */
    public static String getString(String key) {
        return getPreferences().getString(key, NOT_SET);
    }

    public static String getVal(String key) {
        return getString(key);
    }

    public static String read(String key) {
        return getString(key);
    }

    /**
     * apply updates the values in memory at once and writes the file in the background, so a later
     * read in this process already sees the value.
     */
    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void write(String key, String value) {
        putString(key, value);
    }

    /** The string stored for one event: key followed by the event id. */
    public static String getEventValue(String key, String eventId) {
        // Example: key "k" with event "42" reads the value stored under "k42"; a null eventId
        // makes the key end in "null".
        return getString(key + eventId);
    }

    public static void putEventValue(String key, String value, String eventId) {
        putString(key + eventId, value);
    }

    public static void setString(String key, String value, String eventId) {
        putEventValue(key, value, eventId);
    }

    public static void setStringFor(String key, String value, String eventId) {
        putEventValue(key, value, eventId);
    }

    /** The stored long, or 0 when there is none. */
    public static long getLongVal(String key) {
        return getPreferences().getLong(key, 0L);
    }

    /**
     * Takes the value before the key, the reverse of putString.
     */
    public static void putLong(long value, String key) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void setLong(long value, String key) {
        putLong(value, key);
    }

    /** Records the event and client that are loaded; "-1" for both clears them. */
    public static void saveCurrentApp(String eventId, String clientId) {
        // Both ids go into one edit, so they are always written together.
        getPreferences().edit()
                .putString("loadedEventID", eventId)
                .putString("loadedClientID", clientId)
                .apply();
    }

    /** Whether eventId is the event that is loaded (as {@link #saveCurrentApp} recorded it). */
    public static boolean hasEventFlag(String eventId) {
        // While nothing has been saved, the stored id reads "-1", so only "-1" itself matches
        // then; a null eventId is never the loaded one.
        return eventId != null && eventId.equals(getString("loadedEventID"));
    }

    public static void saveEvent(String eventId, String clientId) {
        saveCurrentApp(eventId, clientId);
    }

    public static void saveUserIds(String eventId, String clientId) {
        saveCurrentApp(eventId, clientId);
    }

    /** The screen's metrics, independent of the app's own resource configuration. */
    public static DisplayMetrics displayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpFloat(int dp) {
        return dp * displayMetrics().density;
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp(int dp) {
        // Example: at density 1.5, dp(3) is 4.5 before rounding, which gives 5.
        return Math.round(dpFloat(dp));
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    /**
     * The application of this process. The settings are read from places that hold no context
     * (workers, parsers, static helpers), so the running application is looked up.
     */
    private static Context application() {
        try {
            // ActivityThread is reached by reflection because it is not public API; its
            // currentApplication is null before the application exists.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or method, or a failed call, surfaces as an IllegalStateException
            // with the cause attached.
            throw new IllegalStateException("No application to read the settings of", e);
        }
        throw new IllegalStateException("No application to read the settings of");
    }
}
