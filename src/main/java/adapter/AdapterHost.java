package adapter;

import adapters.AdapterDelegate;

/**
 * The list screen that an AdapterDelegate reports to: whether bookmarks can be shown, a new
 * search state to switch to, and the end of a load.
 */
public interface AdapterHost {

    boolean hasBookmarks();

    void setSearchFilterState(AdapterDelegate state);

    void onLoadComplete();
}
