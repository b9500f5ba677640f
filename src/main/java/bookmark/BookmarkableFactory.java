/*
 * Builds a Bookmarkable from an object; the click listener passes it a view's tag.
 */
package bookmark;

public interface BookmarkableFactory {
    Bookmarkable create(Object view);
}
