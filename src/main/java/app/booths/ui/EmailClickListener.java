/*
 * Starts an email to one person when tapped, addressed only to that person's email, with an empty
 * subject and body and no attachment. If the address is empty, a message saying no email is
 * available is shown instead. Both branches of the mode switch run the same steps, so mode does
 * not change the result.
 */
package app.booths.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velnevio.aaomsevents.R;
import app.ui.MessageDisplayer;
import profile.ProfileDetails;
import app.imagecache.ImageLoaderFactory;
import io.getstream.chat.android.ui.utils.ColorUtils;
import util.StringUtils;

public final class EmailClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileDetails person;
    public EmailClickListener(ProfileDetails person, int mode) {
        this.mode = mode;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ImageLoaderFactory.getLoader(0);
                new BitmapFactory.Options();

                // The address is read from the person when the tap happens, so a later change to
                // person.email is picked up.
                String email = person.email;
                Context context = v.getContext();

                // An empty address goes to the message branch instead of opening an email with no
                // recipient.
                if (StringUtils.isNotEmpty(email)) {
                    ColorUtils.sendEmail(context, new String[] {email}, "", "", null);
                } else {
                    MessageDisplayer.show(context, context.getString(R.string.email_unavailable_for_person));
                }
                break;

            default:
                ImageLoaderFactory.getLoader(0);
                new BitmapFactory.Options();

                String email2 = person.email;
                Context context2 = v.getContext();

                if (StringUtils.isNotEmpty(email2)) {
                    ColorUtils.sendEmail(context2, new String[] {email2}, "", "", null);
                } else {
                    MessageDisplayer.show(context2, context2.getString(R.string.email_unavailable_for_person));
                }
        }
    }
}
