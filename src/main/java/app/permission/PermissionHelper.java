/*
 * Carries one immutable reference from the screen whose permission was refused to the settings
 * dialog, which reads it back.
 */
package app.permission;

/**
 * A screen's refused permission, handed to the dialog that offers the app's settings: extra is
 * the screen (a MeetingActivity) whose package the settings page is opened for.
 */
public final class PermissionHelper {

    public final Object extra;

    public PermissionHelper(Object extra) {
        this.extra = extra;
    }
}
