/*
 * Mutable holder for a single text value that starts as null.
 */
package app.booths.ui;

public final class TextHolder2 {
    public String text;

    public TextHolder2() {
        this.text = null;
    }
}
