/*
 * Each constant holds the activity class to start for it, fixed at construction; EXHIBITOR_HUB
 * starts ExhibitorMapActivity.
 */
package com.velnevio.mydefaultpname.activities;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;

/**
 * The screens that IntentFactory opens by type.
 */
public enum ActivityType {
    EXHIBITOR_HUB(ExhibitorMapActivity.class),
    BOOTH_SPEAKER(BoothSpeakerDisplayActivity.class),
    EXHIBITOR_STAFF(ExhibitorStaffDisplayActivity.class);

    public final Class<?> activityClass;

    ActivityType(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
