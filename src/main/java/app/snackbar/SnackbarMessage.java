/*
 * An immutable event payload; every field is set once in the constructor.
 */
package app.snackbar;

/**
 * Posted on the event bus to show a short message bar: how long it stays (ms), its text, and its
 * background and text colours ("#rrggbb").
 */
public final class SnackbarMessage {
    /**
     * Example: 3000 keeps the bar up for three seconds.
     */
    public final long duration;
    public final String message;
    /**
     * Colour strings are passed on as given; nothing here checks their format.
     */
    public final String background;
    public final String foreground;

    public SnackbarMessage(long duration, String message, String background, String foreground) {
        this.duration = duration;
        this.message = message;
        this.background = background;
        this.foreground = foreground;
    }
}
