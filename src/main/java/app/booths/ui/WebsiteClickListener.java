/*
 * Opens the booth's website through Navigator when tapped, reading the booth from the fragment at
 * click time.
 */
package app.booths.ui;

import android.view.View;

import app.navigation.Navigator;

public final class WebsiteClickListener implements View.OnClickListener {
    public final TaskCompletable fragment;
    public WebsiteClickListener(TaskCompletable fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLink(fragment.getActivity(), fragment.booth.getCompanyWebsite());
    }
}
