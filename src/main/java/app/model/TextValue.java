/*
 * Mutable holder for a single string, read and written directly.
 */
package app.model;

public final class TextValue {
    public String text;
}
