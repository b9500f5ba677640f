/*
 * Lets an AdapterDelegate report back to its screen; implementers need not write openMenu, because
 * the BrowseMenuLevel it receives is itself an AdapterDelegate and is passed on as the new state.
 */
package adapter;

import adapters.AdapterDelegate;
import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel;

/**
 * The list screen that an AdapterDelegate reports to: whether bookmarks can be shown, a new
 * search state to switch to, and the end of a load.
 */
public interface AdapterHost {

    boolean hasBookmarks();

    void setSearchFilterState(AdapterDelegate state);

    void onLoadComplete();

    /** A browse menu level whose row was tapped hands the next level here: the state to switch to. */
    default void openMenu(BrowseMenuLevel menu) {
        setSearchFilterState(menu);
    }
}
