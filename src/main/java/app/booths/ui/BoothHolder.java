/*
 * Mutable holder for one booth record; it starts out null.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothHolder {
    public BoothData booth;

    public BoothHolder() {
        this.booth = null;
    }
}
