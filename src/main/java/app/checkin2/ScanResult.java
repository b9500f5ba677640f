package app.checkin2;

/**
 * Holds the raw decoded text of one scan.
 */
public final class ScanResult {
    public String payload;
}
