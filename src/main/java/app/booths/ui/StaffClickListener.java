/*
 * Handles two kinds of tap on the staff screen, chosen by the constructor used. Mode 0 opens the
 * booth's website when the activity has a booth with a non-empty website. Mode 1 composes an email
 * from the activity's staff item, booth and event name, with BoothStaffShareable supplying the
 * recipients, subject, body and attachment.
 */
package app.booths.ui;

import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothStaffShareable;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import profile.ProfileDetails;
import io.getstream.chat.android.ui.utils.ColorUtils;
import util.StringUtils;

public final class StaffClickListener implements View.OnClickListener {
    public final int mode;
    public final ExhibitorStaffDisplayActivity activity;

    public StaffClickListener(ExhibitorStaffDisplayActivity activity) {
        mode = 0;
        this.activity = activity;
    }

    /**
     * The person argument only selects mode 1. The email content comes from activity.staffItem,
     * not from it.
     */
    public StaffClickListener(ProfileDetails person, ExhibitorStaffDisplayActivity activity) {
        mode = 1;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BoothData booth = activity.booth;
                // A missing booth gives null, so no link is opened.
                String desc = booth != null ? booth.getCompanyWebsite() : null;
                if (StringUtils.isNotEmpty(desc)) {
                    BoothData booth2 = activity.booth;
                    Navigator.openLink(
                            activity,
                            booth2 != null ? booth2.getCompanyWebsite() : null
                    );
                }
                break;

            default:
                ExhibitorStaffDisplayActivity activity = this.activity;

                // Refreshed on each tap and stored on the activity before getEventName is read
                // from it below.
                activity.configInfo = EventScribeApplication.getConfigInfo();

                BoothStaffShareable share =
                        new BoothStaffShareable(
                                activity.staffItem,
                                activity.booth,
                                activity.configInfo.getEventName()
                        );
                ColorUtils.sendEmail(
                    v.getContext(),
                    share.getEmailsTo(),
                    share.getEmailSubject(),
                    share.getEmailBody(),
                    share.getShareFile()
                );
        }
    }
}
