/*
 * A concrete AccountFlow with nothing of its own beyond the shared screen and event id.
 */
package app.tasks;

import android.app.Activity;

/** The way into an event that skips the registration: the account is taken as it came. */
public class SkipRegistrationFlow extends AccountFlow {
    public SkipRegistrationFlow(Activity activity, String eventId) {
        super(activity, eventId);
    }
}
