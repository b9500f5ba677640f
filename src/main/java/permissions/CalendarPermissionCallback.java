/*
 * Implements the permission action of the calendar option screens. The grant callback stores the
 * chosen option in the shared settings and in the database; the refusal callback does nothing.
 */
package permissions;

import androidx.work.a0_2;

import app.dispatch.EntityDao;
import app.permission.PermissionAction;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * Saves a calendar option (1 a favorites calendar without alerts, 2 with alerts) once the calendar
 * permissions are granted; when they are refused the option stays as it was. Kind 10, the
 * one-time calendar screen, then goes on to the next screen as its "no calendar" button does;
 * kind 1, the settings screen, stays.
 */
public final class CalendarPermissionCallback implements PermissionAction {

    public final BaseConferenceActivity activity;
    public final int option;
    public final int kind;

    public CalendarPermissionCallback(BaseConferenceActivity activity, int option, int kind) {
        this.activity = activity;
        this.option = option;
        this.kind = kind;
    }

    /** The permissions were granted. */
    @Override
    public void launchScanner() {
        // Changes the activity's own settings object, which is then stored and also published to
        // the whole app.
        SettingsInfo settings = activity.getSettingsInfo();
        settings.setCalendarFavsOption(option);
        settings.setCalendarOptionSet(true);
        new EntityDao(activity, 4).updateRecord(settings);
        // Published so that code reading EventScribeApplication.settingsInfo sees the new option
        // without reloading it.
        EventScribeApplication.settingsInfo = settings;
        if (kind == 10) {
            activity.startActivity(a0_2.L(activity, EventScribeApplication.getAccountDetails(), settings, true));
            // Finished so that going back does not return to the one-time calendar screen.
            activity.finish();
        }
    }

    /** The permissions were refused. */
    @Override
    public void reloadPage() {
    }

    @Override
    public int getRequestCode() {
        return kind;
    }
}
