/*
 * onCreate reads the serialized booth from the intent, opens the booth repository and the favorite
 * holder, and, only on a fresh start, adds the exhibitor display fragment with the event and booth
 * ids as its arguments. On recreation the fragment manager restores that fragment itself. The
 * share menu item turns the same booth object into a shareable.
 */
package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;
import android.view.MenuItem;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.ActionFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.bridge.ApiRepository;
import app.navigation.Navigator;
import bookmark.Bookmarkable;
import menus.DefaultMenuHelper;
import repository.BoothRepository;

/**
 * The page of the booth in the "boothData" extra as a screen of its own: the booth page fragment
 * on this booth, with the booth's favorite going through this screen (saved, synced and posted to
 * the lists) and the booth shared from the action bar.
 */
public class BoothDisplayActivity extends BaseConferenceActivity {

    /**
     * Set in onCreate from the "boothData" extra, which must hold a BoothData, because its booth
     * id is read right away.
     */
    public BoothData booth = null;
    public BoothRepository boothDao = null;
    /** The booth's favorite, as the booth page's menu bar toggles it. */
    public Bookmarkable favorite = null;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(14, getConference());
    }

    /**
     * Exposes the base class's conference under this name.
     */
    public Conference getEventInfo() {
        return getConference();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs before getConference is used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booth_display);
        booth = (BoothData) getIntent().getSerializableExtra("boothData");
        boothDao = new BoothRepository(getApplicationContext());
        favorite = new ApiRepository(this, 13);
        // Only on a fresh start: after a rotation the fragment manager restores the page it
        // already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = new Bundle();
            extras.putString("eventIdExtra", getConference().getEventId());
            extras.putString("boothIdExtra", booth.getBoothID());
            // The fragment finds the booth by these ids rather than receiving the BoothData
            // itself.
            ActionFragment page = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, extras);
            // Added under the fragment's own tag, so it can be found again by that tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.exhibitor_display_frame, page, page.getFragmentTag())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share builds a shareable from the booth held here; every other item falls through to the
        // base class.
        if (item.getItemId() == R.id.share) {
            Navigator.openShareable(this, new BoothShareable(booth));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
