/*
 * Title-only navigation entry that also holds one class-wide MediaHelper instance.
 */
package app.nav;

import app.media.MediaHelper;

public final class HeaderNavItem extends NavItem {
    public static final MediaHelper sorter = new MediaHelper(0);

    public HeaderNavItem(String headerName) {
        super(headerName);
    }
}
