package app.countdown;

/**
 * One unit of a countdown tile: picks the days, hours, minutes or seconds part out of the seconds
 * left before the event starts.
 */
public interface CountdownCallback {
    /** The unit's part of seconds, 0 when the time has passed. */
    int getComponent(long seconds);
}
