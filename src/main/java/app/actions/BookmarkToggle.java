/*
 * Called by the booth page, when it is already on the exhibitor map screen, to highlight that
 * booth there.
 */
package app.actions;

/**
 * The bookmark action of a booth's detail screen; besides the bookmark itself (Bookmarkable) it
 * tells the exhibitor screens to show the booth on the map.
 */
public interface BookmarkToggle {
    void notifyBoothUpdated();
}
