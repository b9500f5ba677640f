/*
 * Defines the exchange between a list screen and its search state: the screen passes the query,
 * the host and a BaseDao, and the state answers with rows, an adapter, click handling and texts.
 * Each group of default methods forms a closed cycle, so an implementer must override at least one
 * name in every group it uses; calling a group with none overridden recurses until the stack
 * overflows. Overriding one name is enough, since every other name in its group reaches it.
 */
package adapters;

import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.List;

import adapter.AdapterHost;
import androidx.media3.common.BaseDao;

/**
 * The search state of a list screen (attendees, poster presenters, threads): it finds the rows
 * for a search text, builds the list's adapter, answers a row's click and tells its host when
 * results are ready. The implementers name the same step differently (reset, clear, release;
 * filter, search; setListener, setHost; ...), so each step is reachable under each of its names:
 * every name hands on to the next one of its step, round to the first, and an implementer gives
 * the body under one of them.
 */
public interface AdapterDelegate {

    /** Whether the rows can be limited to the bookmarked ones. */
    boolean hasBookmark();

    /** The adapter that shows the rows of the last search. */
    ListAdapter createAdapter(BaseActivity activity);

    /** Forgets the query and the host. */
    default void release() { reset(); }

    default void reset() { clear(); }

    default void clear() { onReset(); }

    default void onReset() { release(); }

    /** The rows for the search text, only the bookmarked ones when bookmarked is true. */
    default List filter(CharSequence query, BaseDao dao, boolean bookmarked) { return search(query, dao, bookmarked); }

    default List search(CharSequence query, BaseDao dao, boolean bookmarked) { return splitTokens(query, dao, bookmarked); }

    default List splitTokens(CharSequence query, BaseDao dao, boolean bookmarked) { return filter(query, dao, bookmarked); }

    /** Opens the row at the position. */
    default void onItemClick(BaseActivity activity, int position) { openAttendee(activity, position); }

    default void openAttendee(BaseActivity activity, int position) { onItemSelected(activity, position); }

    default void onItemSelected(BaseActivity activity, int position) { onItemClick(activity, position); }

    /** The screen told of results; null detaches it. */
    default void setListener(AdapterHost host) { setHost(host); }

    default void setHost(AdapterHost host) { onResult(host); }

    default void onResult(AdapterHost host) { setListener(host); }

    /** The search box's hint or the list's title. */
    default String getSearchHint() { return getTitle(); }

    /**
     * An implementer that overrides getTitle alone makes getSearchHint and getUserAgent return
     * that title too; hint and title differ only when two of these names are overridden.
     */
    default String getTitle() { return getUserAgent(); }

    default String getUserAgent() { return getSearchHint(); }

    /** The query that the search narrows. */
    default void setQuery(QueryParams params) { setQueryParams(params); }

    /**
     * setQueryParams reaches an override of setQuery or of onEvent alike, since the cycle runs
     * setQuery, setQueryParams, onEvent and back.
     */
    default void setQueryParams(QueryParams params) { onEvent(params); }

    default void onEvent(QueryParams params) { setQuery(params); }

    /** Whether Back may return from this state to the one before. */
    default boolean canGoBack() { return isReadOnly(); }

    default boolean isReadOnly() { return canBookmark(); }

    default boolean canBookmark() { return isSupported(); }

    default boolean isSupported() { return canGoBack(); }
}
