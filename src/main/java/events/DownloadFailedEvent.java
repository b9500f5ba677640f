/*
 * Holds only the failed download's type, fixed when it is created.
 */
package events;

/** Posted on the event bus when a download of the given type has failed. */
public final class DownloadFailedEvent {
    public final int type;

    public DownloadFailedEvent(int type) {
        this.type = type;
    }
}
