/*
 * One callback; the action code arrives as a String, so implementers compare or parse it as text.
 */
package secondarymenu;

/**
 * A screen that handles its secondary menu's buttons itself (the exhibitor map's list, hub and
 * filter, the task screen's tabs, adding a speaker to the contacts). A button of such a screen
 * hands it its action code instead of opening anything.
 */
public interface AnalyticsTracker {

    void onMenuItemSelected(String menuItemType);
}
