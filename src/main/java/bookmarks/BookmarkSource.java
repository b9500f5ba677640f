package bookmarks;

/**
 * A list's search state whose rows are the user's bookmarks themselves: such a list can neither
 * be limited to the bookmarked rows nor bookmark a row (AdapterDelegate.hasBookmark, canBookmark).
 */
public interface BookmarkSource {
}
