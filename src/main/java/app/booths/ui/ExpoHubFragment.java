/*
 * Shows the exhibitor hub page with a fixed layout and fragment type and, once its content has
 * loaded, puts the expo banner image into its banner view.
 */
package app.booths.ui;

import android.widget.ImageView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import app.imagecache.ImageLoaderFactory;
import app.queries.AppInfoQuery;
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

/**
 * The expo hub page of the exhibitor screen: the expo banner above the hub's menu bar, which the
 * screen builds from the expo hub JSON and through which the hub's pages open.
 */
public class ExpoHubFragment extends BaseFragment {

    @Override
    public final String getFragmentType() {
        return FragmentType.EXHIBITOR_HUB.getName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.expo_hub_frag;
    }

    @Override
    public final void onLoadComplete() {
        BaseConferenceActivity activity = (BaseConferenceActivity) requireActivity();
        // Built fresh on each load from the conference's app, an AppInfoQuery on the application
        // context, the shared image loader and the activity's data loader; c with "Expo" returns
        // the object whose loadBanner fills the banner view.
        new b_2(getConference().getApp(), new AppInfoQuery(activity.getApplicationContext(), 1),
                ImageLoaderFactory.getLoader(0), activity.getDataLoader()).c("Expo")
                .loadBanner((ImageView) requireView().findViewById(R.id.banner));
    }
}
