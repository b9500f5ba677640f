/*
 * Base navigation entry: a fixed title, a header flag and an optional action, which stays null
 * until set.
 */
package app.nav;

import actions.ActivityAction;

public class NavItem {
    public ActivityAction action = null;
    public boolean header = false;
    public final String title;

    public NavItem(String title) {
        this.title = title;
    }
}
