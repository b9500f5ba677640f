/*
 * Supplies the header text for the poster search list. It reads the activity's current track or
 * field value on every call, so the header follows changes to those fields.
 */
package com.velnevio.mydefaultpname.posters;

import app.ui3.StringProvider;

/**
 * Section header of the poster list when it holds the posters of one value: kind 0 the track the
 * list was opened for, kind 1 the custom field value.
 */
public final class PosterHeaderProvider implements StringProvider {
    public final PosterSearchActivity activity;
    public final int kind;

    public PosterHeaderProvider(PosterSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public String call(Object model) {
        // Several tracks or values are stored joined by "@@@".
        String value = kind == 0 ? activity.track : activity.fieldValue;
        // For example "Oncology@@@Spine" becomes "Oncology, Spine", and null gives an empty
        // header. Any kind other than 0 reads fieldValue.
        return value == null ? "" : value.replace("@@@", ", ");
    }
}
