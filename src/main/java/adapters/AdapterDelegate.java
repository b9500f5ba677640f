package adapters;

import android.widget.ListAdapter;

import androidx.media3.common.g_2;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.List;

import adapter.AdapterHost;

/**
 * What a search screen lists and how (the attendee search, the feed's people, the levels of the
 * speaker browse menus): the rows for a search text, the adapter that shows them, a row tap, the
 * host screen told of the next level, the query the rows start from. The implementations name
 * several members differently; each of those names hands on to its other names, so an
 * implementation gives one name of each group.
 */
public interface AdapterDelegate {

    /** The rows that hold the search text, read through the store; bookmarked: only the bookmarked ones. */
    default List filter(CharSequence constraint, g_2 store, boolean bookmarked) {
        return search(constraint, store, bookmarked);
    }

    default List search(CharSequence constraint, g_2 store, boolean bookmarked) {
        return filter(constraint, store, bookmarked);
    }

    /** Whether the screen shows the bookmark controls for these rows. */
    boolean hasBookmark();

    /** The adapter that shows the rows of the last filter call. */
    ListAdapter createAdapter(BaseActivity activity);

    /** A tap on the row at position. */
    default void onItemClick(BaseActivity activity, int position) {
        openAttendee(activity, position);
    }

    default void openAttendee(BaseActivity activity, int position) {
        onItemClick(activity, position);
    }

    default void onItemSelected(BaseActivity activity, int position) {
        onItemClick(activity, position);
    }

    /** The host screen (null: none any more). */
    default void setListener(AdapterHost host) {
        setHost(host);
    }

    default void setHost(AdapterHost host) {
        setListener(host);
    }

    default void onResult(AdapterHost host) {
        setListener(host);
    }

    /** The query that the rows start from. */
    default void setQuery(QueryParams queryParams) {
        setQueryParams(queryParams);
    }

    default void setQueryParams(QueryParams queryParams) {
        setQuery(queryParams);
    }

    /** Lets go of the query state and the host, when the screen no longer shows these rows. */
    default void reset() {
        clear();
    }

    default void clear() {
        reset();
    }

    default void release() {
        reset();
    }

    /** Whether the rows are only shown (not edited), so Back leaves them for the previous ones. */
    default boolean isReadOnly() {
        return canBookmark();
    }

    default boolean canBookmark() {
        return isReadOnly();
    }

    default boolean canGoBack() {
        return isReadOnly();
    }

    /** The search box's hint. */
    default String getSearchHint() {
        return getTitle();
    }

    default String getTitle() {
        return getSearchHint();
    }
}
