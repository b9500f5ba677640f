/*
 * EventBus message carrying a booth whose details have changed.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothUpdatedEvent {
    public final BoothData exhibitor;

    public BoothUpdatedEvent(BoothData booth) {
        this.exhibitor = booth;
    }
}
