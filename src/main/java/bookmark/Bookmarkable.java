/*
 * Item state that a bookmark click reads and toggles: lock, bookmark and favoritable flags.
 */
package bookmark;

public interface Bookmarkable {
    void toggleFavorite();

    boolean isLocked();

    boolean isBookmarked();

    boolean isFavoritable();
}
