/*
 * Opens the booth's Facebook link from the detail screen's activity when the view it is attached
 * to is tapped.
 */
package app.booths.ui;

import android.view.View;

import app.navigation.Navigator;

public final class FacebookClickListener implements View.OnClickListener {
    public final TaskCompletable boothDetail;

    public FacebookClickListener(TaskCompletable boothDetailFragment) {
        this.boothDetail = boothDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLink(this.boothDetail.getActivity(), this.boothDetail.booth.getCompanyFacebook());
    }
}
