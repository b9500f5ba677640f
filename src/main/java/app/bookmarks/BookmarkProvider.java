/*
 * Both callbacks carry the row id, so one provider can serve every row of a list.
 */
package app.bookmarks;

import android.view.View;

/**
 * Told when a bookmarkable row's view is bound and when it is clicked, with the row's id.
 */
public interface BookmarkProvider {

    void onViewBound(View view, String id);

    void onViewClick(View view, String id);
}
