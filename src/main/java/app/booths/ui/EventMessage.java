package app.booths.ui;

/**
 * Posted when a menu asks the exhibitor screen to show its map.
 */
public final class EventMessage {
}
