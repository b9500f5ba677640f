/*
 * Holds one universal-search query whose fields the caller sets before running it. The secondary
 * constructor wires a feed query that is read through get. The other kinds set params, store,
 * eventId and searchTerm first and then call execute. execute adds the event id and the search
 * conditions to params and hands them to the attendee or booth store with a case-insensitive sort.
 */
package app.dispatch3

import androidx.media3.common.BaseDao
import app.booth.BoothDao
import app.dispatch.EntityDao
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.presentations.QueryParams

/**
 * One search of the universal search, by kind: 6 the activity feed's posts (get), 17 the
 * attendees and 19 the booths whose text columns hold the search text (execute); the rows of the
 * event, from the store that the screen hands in, with the params that it starts from.
 */
class DispatchQuery(@JvmField val kind: Int) {

    var params: QueryParams? = null

    /** The store searched: an AttendeeDaoHolder (17) or a booth store (19). */
    var store: Any? = null

    var eventId: String? = null

    var searchTerm: CharSequence? = null

    private var posts: AllPostsQuery? = null

    /** The feed's posts (kind 6) of the event's channel, or of every channel when channel is null. */
    constructor(kind: Int, cache: EntityDao?, appUserStore: AppUserRepository?, eventId: String?, channel: String?) : this(kind) {
        posts = AllPostsQuery(kind, cache, appUserStore, eventId, channel)
        this.eventId = eventId
    }

    /**
     * Works only after the feed constructor; otherwise posts is null and this throws
     * NullPointerException.
     */
    fun get(): List<*> = posts!!.get()

    fun execute(): List<*> {
        val query = params!!
        query.put("appEventID", eventId)
        // A null or blank search text becomes empty, so no LIKE conditions are added and every
        // attendee of the event is listed.
        val term = searchTerm?.toString()?.trim().orEmpty()
        return when (kind) {
            17 -> {
                if (term.isNotEmpty()) {
                    for (column in attendeeSearchColumns) {
                        query.putLike(column, term)
                    }
                }
                query.orderBy = "lastName COLLATE NOCASE, firstName COLLATE NOCASE"
                (store as BaseDao).queryList(query)
            }
            else -> {
                // Any kind other than 17 is run as a booth search, so store must be a BoothDao.
                query.orderBy = "companyName COLLATE NOCASE"
                (store as BoothDao).queryBySearch(query, term)
            }
        }
    }

    companion object {
        /** The attendee columns a search text is looked for in; an attendee matches when any holds it. */
        @JvmField
        val attendeeSearchColumns = arrayOf("firstName", "lastName", "company", "position", "city", "state", "country")
    }
}
