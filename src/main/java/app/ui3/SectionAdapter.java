/*
 * Contract for a data source behind the BrowsePresentationSpeakersActivity list: it filters its
 * contents by text and a query object, builds the RecyclerAdapter, binds the header and single
 * items into the activity, and reports its sections and bookmarks. Back is allowed unless an
 * implementation overrides canGoBack.
 */
package app.ui3;

import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public interface SectionAdapter {
    void clear();

    boolean isEmpty();

    ArrayList filter(CharSequence charSequence, androidx.media3.common.BaseDao query, boolean z);

    RecyclerAdapter createAdapter(BrowsePresentationSpeakersActivity activity, List list, BrowsePresentationSpeakersActivity browsePresentationSpeakersActivity);

    void bindHeader(BrowsePresentationSpeakersActivity activity);

    ArrayList getSections();

    void bindItem(BrowsePresentationSpeakersActivity activity, int i);

    boolean hasBookmark();

    ArrayList getBookmarks();

    /** Whether Back may return from this source to the one the screen showed before it. */
    default boolean canGoBack() {
        return true;
    }
}
