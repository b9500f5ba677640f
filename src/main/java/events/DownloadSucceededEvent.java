/*
 * Holds only the finished download's type, fixed when it is created.
 */
package events;

/** Posted on the event bus when a download of the given type has finished. */
public final class DownloadSucceededEvent {
    public final int type;

    public DownloadSucceededEvent(int type) {
        this.type = type;
    }
}
