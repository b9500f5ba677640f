/*
 * Handles a choice in one of two settings dialogs. The field which picks the dialog: 0 is the
 * calendar-favourites choice, and any other value is poster quality. The which passed to onClick
 * is the chosen option. Each branch saves its change and dismisses the dialog.
 */
package app.settings.ui;

import android.content.DialogInterface;

import permissions.CalendarPermissionCallback;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0: {
                SettingsActivity activity = this.activity;
                // Option 0 is stored straight away and published as the app-wide settings. Any
                // other option first asks for calendar read and write permission, and the chosen
                // option goes with the callback.
                if (which == 0) {
                    activity.settingsInfo2.setCalendarFavsOption(which);
                    activity.settingsInfo2.setCalendarOptionSet(true);
                    activity.settingsStore.save(activity.settingsInfo2);
                    EventScribeApplication.settingsInfo = activity.settingsInfo2;
                } else {
                    String[] perms = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
                    CalendarPermissionCallback callback = new CalendarPermissionCallback(activity, which, 1);
                    activity.requestPermissionsIfNeeded(perms, callback);
                }

                dialog.dismiss();
                return;
            }
            case 1:
            default: {
                SettingsActivity activity = this.activity;
                AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
                if (which == 0) {
                    // Options 0, 1 and 2 map to "0800", "2400" and "3200". Any other option saves
                    // the account details unchanged.
                    accountDetails.setPosterQuality("0800");
                } else if (which == 1) {
                    accountDetails.setPosterQuality("2400");
                } else if (which == 2) {
                    accountDetails.setPosterQuality("3200");
                }

                activity.contentStore.save(accountDetails);
                EventScribeApplication.setAccountDetails(accountDetails);
                dialog.dismiss();
            }
        }

    }
}
