/*
 * Answers whether a network is connected, either from a given context or from the process's
 * application, and frees views for collection. isOnline, isConnected and isUnavailable all come
 * down to isNetworkAvailable. findView searches below a root's children. clear strips an image
 * view through release before dropping its image and background.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Connectivity checks, and the view helpers that travel with them.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Whether the device has a default network and it is connected. */
    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager counts the same as no network.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // unavailable.
        return active != null && active.isConnected();
    }

    /**
     * Whether the running application has no connected network. Used where no context is at hand,
     * so the process's application is looked up.
     */
    public static boolean isUnavailable() {
        try {
            // ActivityThread.currentApplication is reached by reflection because it is not public
            // API. A null result also counts as unavailable.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null || !isNetworkAvailable((Context) app);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is also reported as unavailable.
            return true;
        }
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The first view with this id under one of root's children, or null. */
    public static View findView(int id, View root) {
        // The root itself is never matched. For a ViewGroup, each child's findViewById runs in
        // turn and the first child holding the id wins; a plain View gives null.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = group.getChildAt(i).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets go of what an image view shows, so its bitmap can be collected. */
    public static void clear(ImageView imageView) {
        if (imageView != null) {
            // An ImageView is not a ViewGroup, so here release only unhooks its background.
            release(imageView);
            imageView.setImageBitmap(null);
            imageView.setImageDrawable(null);
            imageView.setBackground(null);
        }
    }

    /** Children first, then the group is emptied; an AdapterView cannot be emptied. */
    private static void release(View view) {
        if (view.getBackground() != null) {
            // Unhooks the background drawable from the view it was drawing into.
            view.getBackground().setCallback(null);
        }
        // An AdapterView's children are not walked either.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
            // Emptied only after every child has been walked, so shifting indices cannot skip a
            // child.
            group.removeAllViews();
        }
    }
}
