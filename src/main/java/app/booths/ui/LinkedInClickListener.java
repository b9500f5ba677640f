/*
 * Opens the booth's LinkedIn link through Navigator when tapped, reading the booth from the
 * fragment at click time.
 */
package app.booths.ui;

import android.view.View;

import app.navigation.Navigator;

public final class LinkedInClickListener implements View.OnClickListener {
    public final TaskCompletable fragment;
    public LinkedInClickListener(TaskCompletable fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLink(fragment.getActivity(), fragment.booth.getCompanyLinkedIn());
    }
}
