/*
 * Holds one mutable string, set after construction by its creator.
 */
package app.booths.ui;

public final class TextHolder {
    public String text;
}
