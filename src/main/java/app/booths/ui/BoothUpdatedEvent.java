package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's bookmark flag changes.
 */
public final class BoothUpdatedEvent {
    public final BoothData booth;

    public BoothUpdatedEvent(BoothData booth) {
        this.booth = booth;
    }
}
