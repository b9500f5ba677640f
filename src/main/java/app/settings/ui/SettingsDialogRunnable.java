/*
 * Runs one of four end-of-task UI steps on the settings activity, chosen by action. 0 reports a
 * successful account update and 1 a failed one. 2 closes the dialog fragment tagged "dialog" and
 * shows a success message; any other value does the same with a download-error message.
 */
package app.settings.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import app.ui.MessageDisplayer;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

public final class SettingsDialogRunnable implements Runnable {

    public final int action;
    public final SettingsActivity activity;

    public SettingsDialogRunnable(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // The result is shown only while the progress dialog is still visible; once it has
                // been closed, this action does nothing.
                if (activity.progressDialog3 != null && activity.progressDialog3.isVisible()) {
                    activity.progressDialog3.dismiss();
                    activity.showAlert(activity.getString(R.string.account_management), activity.getString(R.string.account_has_been_updated));
                }
                break;
            case 1:
                if (activity.progressDialog3 != null && activity.progressDialog3.isVisible()) {
                    activity.progressDialog3.dismiss();
                    activity.startPopup(activity.getString(R.string.account_update_failed));
                }
                break;
            case 2: {
                // The fragment under the "dialog" tag is cast to DialogFragment; when none is
                // found, only the message is shown.
                Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ((DialogFragment) prev).dismiss();
                }

                MessageDisplayer.show(activity, activity.getString(R.string.success));
                break;
            }
            default: {
                Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ((DialogFragment) prev).dismiss();
                }

                MessageDisplayer.show(activity, activity.getString(R.string.downloading_error));
            }
        }

    }
}
