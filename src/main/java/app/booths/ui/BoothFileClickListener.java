/*
 * Opens the booth's attached file as a link from the detail screen's activity when the view it is
 * attached to is tapped.
 */
package app.booths.ui;

import android.view.View;

import app.navigation.Navigator;

public final class BoothFileClickListener implements View.OnClickListener {
    public final TaskCompletable boothDetail;

    public BoothFileClickListener(TaskCompletable boothDetailFragment) {
        this.boothDetail = boothDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLink(this.boothDetail.getActivity(), this.boothDetail.booth.getBoothFile());
    }
}
