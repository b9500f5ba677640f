/*
 * Carries one filter string in a final field as a single value.
 */
package app.booths.ui;

public final class FilterTextHolder {
    public final String text;

    public FilterTextHolder(String string) {
        this.text = string;
    }
}
