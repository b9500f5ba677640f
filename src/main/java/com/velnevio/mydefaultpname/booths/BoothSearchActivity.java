/*
 * onCreate reads the mode extras, and setup titles the screen from them. filterItems builds the
 * list for a search text: it asks the repository for this event's matching booths, then sorts
 * exhibitors locally, while sponsors come back ordered by numeric level. onItemsLoaded turns a
 * list into a flat adapter for sponsors or a sectioned adapter for exhibitors. A tap passes the
 * whole booth to the display screen.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.booths.ui.BoothSearchAdapter;
import app.booths.ui.BoothSectionAdapter;
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;
import menus.DefaultMenuHelper;
import repository.BoothRepository;
import sorting.PosterTieBreaker;
import util.StringUtils;

/**
 * A searchable list of the event's exhibitors ("isExhibitor"), or of its sponsors by level
 * ("isSponsors"), in sections: by booth number ("ordering" 1) or by name, narrowed to a "category"
 * keyword when one is given. A tap opens the booth's page.
 */
public class BoothSearchActivity extends BaseActivity {

    public BoothRepository boothRepository = null;
    public android.widget.ListAdapter boothAdapter = null;
    public boolean sponsors = false;
    /** 1 lists by booth number, any other value by name. */
    public int ordering = 2;
    public String category = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate runs, so any override reached from the
        // base onCreate already sees the mode.
        sponsors = getIntent().getBooleanExtra("isSponsors", false);
        // A missing "ordering" extra means 2, which sorts by name.
        ordering = getIntent().getIntExtra("ordering", 2);
        category = getIntent().getStringExtra("category");
        boothRepository = new BoothRepository(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        // Sponsors get a fixed title; exhibitors are titled by the category, which is null when
        // none was given.
        menuHelper.title = sponsors ? getString(R.string.sponsors) : category;
        bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Expo");
    }

    @Override
    public List<?> filterItems(CharSequence filter) {
        QueryParams params = new QueryParams();
        // Every query is limited to the current event's booths.
        params.put("appEventID", getConference().getEventId());
        if (sponsors) {
            params.put("isSponsor", "1");
            // Levels are numbers; as text "10" would come before "2".
            params.orderBy = "CAST(sponsorLevel AS REAL)";
            // Sponsors return in the repository's order at once, skipping the category filter and
            // the local sorting below.
            return boothRepository.queryBySearch(params, filter);
        }
        params.put("isExhibitor", "1");
        if (StringUtils.isNotEmpty(category)) {
            // An empty or null category leaves out this condition, so all exhibitors are listed.
            params.putContains("companyKeywords", category);
        }
        // Copied into a new list, so the sort and the removals below never touch the repository's
        // list.
        List booths = new ArrayList(boothRepository.queryBySearch(params, filter));
        if (ordering == 1) {
            Collections.sort(booths, new PosterTieBreaker(20));
            // Booths without a number have no place in the number ordering.
            for (int i = booths.size() - 1; i >= 0; i--) {
                // Walks from the end, so removing an item does not shift the ones still to be
                // checked; a forward loop with remove(i) would skip the booth after each removal.
                // Only the exact text "0" is dropped, so booths with an empty or null number stay.
                if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
                    booths.remove(i);
                }
            }
        } else {
            Collections.sort(booths, new PosterTieBreaker(25));
        }
        return booths;
    }

    @Override
    public void onItemsLoaded(List<?> items) {
        // A null list becomes an empty one, so the adapters always get a list.
        List booths = items != null ? new ArrayList(items) : new ArrayList();
        if (sponsors) {
            // Sponsors keep their level order, without sections.
            boothAdapter = new BoothSearchAdapter(this, booths, boothRepository, ordering, appHelper, false,
                    getConference().getConfig().hideExLogos(), getConference());
            setListAdapter(boothAdapter);
            return;
        }
        // Exhibitors come in sections; the last argument follows ordering, 2 when ordering is 1
        // and 1 otherwise.
        boothAdapter = new BoothSectionAdapter(this, booths, boothRepository, ordering, appHelper,
                getConference().getConfig().showExBooths(), getConference().getConfig().hideExLogos(),
                getConference(), ordering == 1 ? 2 : 1);
        setListAdapter(boothAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = boothAdapter.getItem(position);
        // Rows that are not BoothData, such as section rows, are ignored, so a tap on them does
        // nothing.
        if (item instanceof BoothData) {
            Intent intent = new Intent(this, BoothDisplayActivity.class);
            // The whole booth goes in as a Serializable extra, which BoothDisplayActivity reads
            // under the same "boothData" key.
            intent.putExtra("boothData", (BoothData) item);
            startActivity(intent);
        }
    }
}
