/*
 * A single-method interface that takes the activity whose event is to be left.
 */
package app.navigation;

import androidx.fragment.app.FragmentActivity;

/**
 * Leaves the event that the screen shows and goes back to the launcher.
 */
public interface NavigationCallbacks {
    void leaveEvent(FragmentActivity activity);
}
