/*
 * Maps the AdapterDelegate members that a search screen calls onto short abstract members. filter,
 * hasBookmark, createAdapter and onItemClick forward to c_4, b, i and e, which a subclass
 * supplies. setListener and setQuery fill the host and query fields, and reset drops only the
 * host.
 */
package io.getstream.chat.android.offline.repository.domain.user.internal

import adapter.AdapterHost
import adapters.AdapterDelegate
import android.widget.ListAdapter
import androidx.media3.common.BaseDao
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams

/**
 * One level of the speaker browse menus: the list of values (or of speakers) that a query gives,
 * the adapter that shows them, and what a tap on a row opens. The levels hand their query on to
 * the next level, which the host then shows.
 */
abstract class BrowseMenuLevel : AdapterDelegate {

    /** The event whose rows are listed. */
    @JvmField
    var c: Any? = null

    /** The adapter that i made for the list. */
    @JvmField
    var e: Any? = null

    /** The host screen (an adapter.AdapterHost) that opens the next level. */
    @JvmField
    var f: Any? = null

    /** The query of this level; a level that opens the next hands it on there. */
    @JvmField
    var h: Any? = QueryParams()

    /** Whether the list shows the index of first letters. */
    open fun b(): Boolean = true

    /** The rows for the search text (null: all rows of the event), read through the manager. */
    abstract fun c_4(constraint: CharSequence?, manager: BaseDao, showAdvanced: Boolean): List<*>

    /** A tap on the row at index. */
    abstract fun e(activity: BaseActivity, index: Int)

    /** The adapter that shows the rows of the last c_4 call. */
    abstract fun i(activity: BaseActivity): ListAdapter

    // The members of a search screen's row source, under their names there.

    override fun filter(constraint: CharSequence?, store: BaseDao, bookmarked: Boolean): List<*> = c_4(constraint, store, bookmarked)

    /**
     * Subclasses change the bookmark filter by overriding b, not this member.
     */
    override fun hasBookmark(): Boolean = b()

    override fun createAdapter(activity: BaseActivity): ListAdapter = i(activity)

    override fun onItemClick(activity: BaseActivity, position: Int) = e(activity, position)

    /**
     * A null host is accepted, and the level then has no host to tell of the next level.
     */
    override fun setListener(host: AdapterHost?) {
        f = host
    }

    /**
     * Replaces the whole query, including the default one made with the object. A null argument is
     * stored as null.
     */
    override fun setQuery(queryParams: QueryParams?) {
        h = queryParams
    }

    /** The level no longer tells its host of the next one; its query stays, handed on as it may be. */
    override fun reset() {
        f = null
    }

    /** A level only lists; Back returns from it to the level before. */
    override fun isReadOnly(): Boolean = true

    override fun getSearchHint(): String? = null
}
