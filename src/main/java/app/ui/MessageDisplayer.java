/*
 * Static helpers only; the private constructor keeps the class from being instantiated. Every
 * message path ends in one long Toast, and every network question ends in isOnWifi, so the aliases
 * always give the same answer.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Shows short messages to the user, and tells whether the device is on wifi (the screens that
 * warn about cellular data ask it).
 */
public final class MessageDisplayer {
    private MessageDisplayer() {
    }

    /** A toast; it stays up even when the screen that showed it finishes. */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, CharSequence message) {
        show(context, message);
    }

    /** Whether the default network is a connected wifi network. */
    public static boolean isOnWifi(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can give null, and getActiveNetworkInfo is null when there is no
        // default network; both count as not on wifi.
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network of TYPE_WIFI counts: cellular, ethernet, or a wifi network that
        // is still connecting all give false.
        return active != null && active.isConnected()
                && active.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable(Context context) {
        return isOnWifi(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isOnWifi(context);
    }

    /** Asked before the feed loads: off wifi, the feed warns that it uses cellular data. */
    public static boolean isNetworkAvailable(Context context) {
        return isOnWifi(context);
    }
}
