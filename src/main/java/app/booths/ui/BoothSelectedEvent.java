/*
 * Carries the booth whose bookmark changed to EventBus subscribers.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothSelectedEvent {

    public BoothData booth;
}
