/*
 * Carries one search string in a final field as a single value.
 */
package app.booths.ui;

public final class SearchTextHolder {
    public final String text;

    public SearchTextHolder(String text) {
        this.text = text;
    }
}
