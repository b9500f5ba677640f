/*
 * Carries one list in a final field as a single value.
 */
package app.booths.ui;

import java.util.List;

public final class ListHolder {
    public final List items;

    public ListHolder(List list) {
        this.items = list;
    }
}
