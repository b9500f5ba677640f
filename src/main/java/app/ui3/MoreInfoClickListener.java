/*
 * Click handler for a more-info row in UniversalSearchAdapter. It reads the row's MoreInfoElement
 * and switches on its type through InfoElementSwitchMap: Link and PDF open the element's text
 * through Navigator.openUrl, Action hands the element to a new b_2 built from the adapter's
 * activity and the conference, and other types do nothing extra. Every click then flips the
 * element's expanded flag and tells the adapter to rebind.
 */
package app.ui3;

import android.view.View;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

import app.dispatch3.AnalyticsTracker;
import app.items.ListItem;
import app.navigation.Navigator;
import app.queries.AppInfoQuery;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final UniversalSearchAdapter adapter;
    public final ListItem element;

    public MoreInfoClickListener(UniversalSearchAdapter universalSearchAdapter, ListItem abstractListItem) {
        this.adapter = universalSearchAdapter;
        this.element = abstractListItem;
    }

    @Override
    public void onClick(View v) {
        UniversalSearchAdapter universalSearchAdapter = adapter;
        UniversalSearchActivity universalSearchActivity = universalSearchAdapter.activity;
        Conference conference = universalSearchAdapter.conference;
        int[] switchMap = InfoElementSwitchMap.$SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes;
        // element.item must hold a MoreInfoElement, or the cast throws.
        MoreInfoElement moreInfoElement = (MoreInfoElement) element.item;
        // HTML maps to 1 and unlisted types to 0, so both reach default.
        switch (switchMap[moreInfoElement.getInfoElementType().ordinal()]) {
            case 2:
            case 4:
                Navigator.openUrl(universalSearchActivity, moreInfoElement.getText());
                break;
            case 3: {
                // The tracker carries the conference's event id and is passed into b_2 together
                // with the account and config.
                AnalyticsTracker actionHandler = new AnalyticsTracker(18, new AppInfoQuery(universalSearchActivity, 4),
                        conference.getEventId());
                new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
                        universalSearchAdapter.activity,
                        new com.nostra13.universalimageloader.core.e_2(conference), conference.getAccount(),
                        actionHandler, conference.getConfig(), 22).W(moreInfoElement);
                break;
            }
            default:
                break;
        }
        // Runs after the switch for every type, Link and PDF included.
        if (moreInfoElement.isExpanded()) {
            moreInfoElement.setExpanded(false);
        } else {
            moreInfoElement.setExpanded(true);
        }
        // notifyDataSetChanged rebinds every row, which redraws the toggled row in its new state.
        universalSearchAdapter.notifyDataSetChanged();
    }
}
