/*
 * Extends the platform ProgressDialog, which the explicit import picks over this package's own
 * ProgressDialog, and shows an endless spinner that the back key can dismiss.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message, shown while a screen loads what it needs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(true);
    }
}
