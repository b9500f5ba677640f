/*
 * Shows event details as HTML in a WebView, reading the markup from the intent extra
 * about_event_html, and returns an empty navigation title.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class AboutEventActivity extends BaseConferenceActivity {

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_event);

        WebView webview = (WebView) findViewById(R.id.webview);
        webview.setVerticalScrollBarEnabled(true);
        // The extra is cast to String, so any other serializable stored under that key would throw
        // ClassCastException. The markup is loaded with a null base URL and utf-8 encoding.
        webview.loadDataWithBaseURL(null, (String) getIntent().getSerializableExtra("about_event_html"), null, "utf-8", null);
    }

    @Override
    public final void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c(
                "More Info");
	}
    
    @Override
    public final String getNavTitle(){
    	return "";
    }
}
