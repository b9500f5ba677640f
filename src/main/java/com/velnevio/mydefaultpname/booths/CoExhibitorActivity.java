/*
 * onCreate takes the booth from its extra and parses the booth's co-exhibitor JSON through
 * BoothData. It keeps only the entries marked displayed and binds them to the list with an image
 * loader for the logos. Taps go to an ItemClickDispatcher built on the same adapter, so it sees
 * the same filtered rows.
 */
package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;
import android.widget.ListView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import java.util.ArrayList;
import java.util.List;

import app.imagecache.ImageLoaderFactory;
import app.photos.listeners.ItemClickDispatcher;
import exhibitors.CoExhibitorAdapter;
import menus.DefaultMenuHelper;

/**
 * The co-exhibitors shown for the booth in the "boothDataExtra" extra; a tap opens a
 * co-exhibitor's link.
 */
public class CoExhibitorActivity extends BaseConferenceActivity {

    public BoothData booth = null;
    public CoExhibitorAdapter adapter = null;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_exhibitor_list);
        // The booth arrives under "boothDataExtra", a different key from the one the booth display
        // screen uses.
        booth = (BoothData) getIntent().getSerializableExtra("boothDataExtra");
        setNavTitle(booth.getCompanyDisplayName(false));
        List<CoExhibitor> shown = new ArrayList<>();
        CoExhibitors coExhibitors = booth.getCoExhibitors();
        // Missing or unreadable JSON, or JSON without an exhibitors list, leaves the list empty
        // instead of failing.
        if (coExhibitors != null && coExhibitors.getExhibitors() != null) {
            for (CoExhibitor exhibitor : coExhibitors.getExhibitors()) {
                // Entries with displayed false, or without that key, are left out.
                if (exhibitor.isDisplayed()) {
                    shown.add(exhibitor);
                }
            }
        }
        adapter = new CoExhibitorAdapter(this, shown, ImageLoaderFactory.getLoader(0));
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickDispatcher(3, this, adapter));
    }
}
