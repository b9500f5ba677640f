/*
 * Passes a tap on a booth contact button to BoothFragment, which either saves the contact or opens
 * its details, both with the conference that the activity shows.
 */
package speakerui;

import android.view.View;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;

import app.menu.BoothFragment;
import profile.ProfileDetails;

/**
 * The booth contact page's contact buttons: mode 0 saves the contact to the device's contacts,
 * mode 1 shows the contact's details.
 */
public final class SpeakerRequestListener implements View.OnClickListener {
    public final ProfileDetails person;
    public final BoothSpeakerDisplayActivity activity;
    /**
     * Only 0 saves the contact; any other value opens the details.
     */
    public final int mode;

    public SpeakerRequestListener(ProfileDetails person, BoothSpeakerDisplayActivity activity, int mode) {
        this.person = person;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            // The tapped view's context starts the contact screen, not the activity field.
            BoothFragment.openContact(person, v.getContext(), activity.getConference());
        } else {
            BoothFragment.openDetails(person, v.getContext(), activity.getConference());
        }
    }
}
