/*
 * Handles a tap on a staff member's entry. Mode 0 calls BoothFragment.openContact, and any other
 * mode calls BoothFragment.openDetails. Both pass the person, the tapped view's context and the
 * activity's conference.
 */
package app.booths.ui;

import android.view.View;

import app.menu.BoothFragment;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import profile.ProfileDetails;
import app.imagecache.ImageLoaderFactory;

public final class ContactImageClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick: 0 leads to openContact, and every other value leads to
     * openDetails.
     */
    public final int mode;
    public final ProfileDetails person;
    public final ExhibitorStaffDisplayActivity activity;

    public ContactImageClickListener(ProfileDetails person, ExhibitorStaffDisplayActivity activity, int mode) {
        this.mode = mode;
        this.person = person;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ImageLoaderFactory.getLoader(0);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.cacheInMemory(true);
                // The conference is read from the activity when the tap happens, not when the
                // listener is created.
                BoothFragment.openContact(person, v.getContext(), activity.getConference());
                break;

            default:
                ImageLoaderFactory.getLoader(0);
                DisplayImageOptions.Builder detailOptions = new DisplayImageOptions.Builder();
                detailOptions.imageScaleType(ImageScaleType.EXACTLY);
                detailOptions.cacheInMemory(true);
                BoothFragment.openDetails(person, v.getContext(), activity.getConference());
        }
    }
}
