/*
 * Handles a click on a booth contact button, either by opening the booth's website or by building
 * an email from the activity's speaker, booth and event name.
 */
package speakerui;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerShareable;

import app.navigation.Navigator;
import io.getstream.chat.android.ui.utils.ColorUtils;
import profile.ProfileDetails;
import util.StringUtils;

/**
 * The booth contact page's website and forward buttons: built with the screen alone it opens the
 * booth's website (a booth without one does nothing); built with the contact it forwards the
 * contact card by email.
 */
public final class SpeakerActionListener implements View.OnClickListener {
    /**
     * Set to 0 by the one-argument constructor and to 1 by the two-argument one; onClick branches
     * only on this value.
     */
    public final int mode;
    public final ProfileDetails person;
    public final BoothSpeakerDisplayActivity activity;

    /**
     * Mode 0 needs only the activity; person stays null.
     */
    public SpeakerActionListener(BoothSpeakerDisplayActivity activity) {
        this.mode = 0;
        this.person = null;
        this.activity = activity;
    }

    public SpeakerActionListener(ProfileDetails person, BoothSpeakerDisplayActivity activity) {
        this.mode = 1;
        this.person = person;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            String website = activity.getBooth().getCompanyWebsite();
            // Nothing opens unless StringUtils.isNotEmpty accepts the website, and the click then
            // ends without building an email.
            if (StringUtils.isNotEmpty(website)) {
                Navigator.openLink(activity, website);
            }
            return;
        }
        // Mode 1 reloads the config from the application before it reads the event name, so the
        // email carries the event name from the current config.
        activity.configInfo = EventScribeApplication.getConfigInfo();
        BoothSpeakerShareable share = new BoothSpeakerShareable(activity.getSpeaker(), activity.getBooth(),
                activity.configInfo.getEventName());
        // The tapped view's context starts the email; recipients, subject, body and attachment all
        // come from the shareable.
        ColorUtils.sendEmail(v.getContext(), share.getEmailsTo(), share.getEmailSubject(), share.getEmailBody(),
                share.getShareFile());
    }
}
