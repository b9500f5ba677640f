/*
 * Shows the about-app screen: onCreate inflates the about_app layout, and setup chooses the menu
 * and the banner source depending on whether app info is present.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class AboutAppActivity extends BaseConferenceActivity {

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
    }

    /**
     * Sets up the menu and the banner, using the event banner when no app is loaded
     */
    @Override
    public final void setup() {
        menuHelper = new DefaultMenuHelper(1, getConference());
		// With app info present, the banner loader is built from it plus the cache, app helper and
		// data loader under the label Default. Otherwise only the container info and app helper
		// are passed, under Event.
		if(getAppInfo() != null){
            bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c(
                    "Default");
        } else {
            bannerLoader = new b_2(EventScribeApplication.getContainerInfo(), appHelper).c(
                    "Event");
        }
	}
}
