/*
 * Forwards taps on the attendee profile screen to its submit method; the Butter Knife debouncing
 * base drops taps that follow too closely, so a burst of taps triggers one submit.
 */
package app.attendee;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

public final class AttendeeProfileClickListener extends DebouncingOnClickListener {

    public final AttendeeProfileActivity activity;

    public AttendeeProfileClickListener(final AttendeeProfileActivity target) {

        activity = target;
    }

    @Override
    public void doClick(final View view) {

        activity.submit(view);
    }
}
