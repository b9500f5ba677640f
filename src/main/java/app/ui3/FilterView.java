/*
 * The callback a filter source uses to make its screen list a different BrowseMenuLevel.
 */
package app.ui3;

import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel;

/**
 * The screen a filter source is bound to: picking one of the source's items hands the screen a
 * new source to list.
 */
public interface FilterView {
    void switchSource(BrowseMenuLevel source);
}
