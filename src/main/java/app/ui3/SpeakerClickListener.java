/*
 * Visited toggle for a search result: on click it shows one of two drawables on the clicked view
 * through the adapter's imageLoader, chosen from the item's current visited state, then flips that
 * state.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

import app.content.ContentItem;

public final class SpeakerClickListener implements View.OnClickListener {
    public final UniversalSearchAdapter adapter;
    public final ContentItem presenter;

    public SpeakerClickListener(UniversalSearchAdapter universalSearchAdapter, ContentItem abstractSpeaker) {
        this.adapter = universalSearchAdapter;
        this.presenter = abstractSpeaker;
    }

    @Override
    public void onClick(View v) {
        // Read before toggleVisited, so the icon reflects the state before this click.
        boolean isFollowing = presenter.isVisited();
        UniversalSearchAdapter speakersAdapter = adapter;
        if (isFollowing) {
            speakersAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231680");
        } else {
            speakersAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231681");
        }
        presenter.toggleVisited();
    }
}
