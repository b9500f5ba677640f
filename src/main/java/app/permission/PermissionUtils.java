/*
 * Holds permission lists and checks whether a context already has every permission in a list.
 */
package app.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    public static final String[] requiredPermissions =
        {"android.permission.INTERNET"};

    /** The storage permissions that saving a downloaded file (a PDF) needs. */
    public static final String[] filePermissions =
        {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    public static boolean hasPermissions(final Context context,
                                         final String[] permissions) {

        for (String permission : permissions) {

            // Any result other than 0, which is PERMISSION_GRANTED, fails the check at the first
            // missing permission. An empty array passes.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }

        return true;
    }
}
