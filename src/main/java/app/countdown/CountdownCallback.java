package app.countdown;

/**
 * One field of a countdown (days, hours, minutes or seconds) of the given number of seconds.
 */
public interface CountdownCallback {
    int getComponent(long seconds);
}
