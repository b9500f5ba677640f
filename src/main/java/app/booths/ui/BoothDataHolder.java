/*
 * Holds one booth in a final field so it travels as one value.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothDataHolder {
    public final BoothData booth;

    public BoothDataHolder(BoothData boothData) {
        this.booth = boothData;
    }
}
