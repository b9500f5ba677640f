/*
 * Click handler that opens a fixed URL through Navigator, using the activity the speaker bios
 * fragment is attached to.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.Activity;
import android.view.View;

import app.navigation.Navigator;

/**
 * Opens the given link from the speaker bios fragment.
 */
public final class SpeakerLinkClickListener implements View.OnClickListener {

    public SpeakerLinkClickListener(PresentationSpeakerBiosActivity.SpeakerBiosFragment inFragment, String inUrl) {
        url = inUrl;
        f = inFragment;
    }

    public final String url;
    public final PresentationSpeakerBiosActivity.SpeakerBiosFragment f;

    @Override
    public void onClick(View v) {
        // The activity is looked up at click time, not at construction, so it reflects the
        // fragment's current attachment.
        Activity activity = f.getActivity();
        Navigator.openLink(activity, url);
    }
}
