/*
 * A single-method interface, so an action can be written as a lambda that takes the activity.
 */
package actions;

import androidx.fragment.app.FragmentActivity;

/**
 * What a navigation entry does when it is chosen, run on the screen that shows the entry.
 */
public interface ActivityAction {
    void perform(FragmentActivity activity);
}
