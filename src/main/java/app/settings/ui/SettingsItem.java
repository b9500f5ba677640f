/*
 * Model for one settings row. The three-argument constructor makes a plain row with no switch and
 * no listener. The five-argument one makes a switch row with its starting state and the listener
 * that SwitchItemBinder attaches. checked is changed later by SettingsToggleListener.
 */
package app.settings.ui;

public final class SettingsItem {
    public final String title;
    public final String subtitle;
    public final int iconRes;
    public final boolean hasSwitch;
    public boolean checked = false;
    public final SettingsToggleListener checkedListener;

    public SettingsItem(String title, String summary, int icon) {
        this.title = title;
        this.subtitle = summary;
        this.iconRes = icon;
        this.hasSwitch = false;
        this.checkedListener = null;
    }

    public SettingsItem(String title, String summary, int icon, boolean defaultState, SettingsToggleListener listener) {
        this.title = title;
        this.subtitle = summary;
        this.iconRes = icon;
        this.hasSwitch = true;
        this.checked = defaultState;
        this.checkedListener = listener;
    }
}
