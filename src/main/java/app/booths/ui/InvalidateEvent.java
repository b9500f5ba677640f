package app.booths.ui;

/**
 * Posted from the map page's script bridge when the page has redrawn, so the current booth
 * highlight is reset.
 */
public final class InvalidateEvent {
}
