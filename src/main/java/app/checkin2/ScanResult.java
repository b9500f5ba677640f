package app.checkin2;

/**
 * Holds the raw decoded text of one scan.
 */
public final class ScanResult {
    public String payload;

    /** A task's QR code carries the task id as its text. */
    public String getTaskId() {
        return payload;
    }
}
