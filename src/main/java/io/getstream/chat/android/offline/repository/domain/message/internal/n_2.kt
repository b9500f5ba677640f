/*
 * Keeps its inputs in untyped public fields that the caller sets before calling fetch, which casts
 * them back. b must hold a GlanceDataLoader and c a CharSequence or null, or the casts throw.
 * f(kind) ignores its argument and returns this, so f(1).fetch() chains whatever the kind. fetch
 * passes e as the only "appEventID" entry of the filter map and returns the loader's items.
 */
package io.getstream.chat.android.offline.repository.domain.message.internal

import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * The app's own class under a short name in a library package: a holder of values that its users
 * set one by one; [kind] says which use it serves. A poll option's row keeps its vote icon view in
 * [f] (see ViewClickHandler kind 14). As the universal search's presentation query, it holds the
 * store, the search text and the event, and gives the presentations of the event whose title,
 * authors, presenters or other search columns hold the text, in the store's default order.
 */
class n_2 @JvmOverloads constructor(
    @JvmField val kind: Int = 0,
) {
    /**
     * Nothing in this class reads f; only the users of the class set it and read it.
     */
    @JvmField
    var f: Any? = null

    /** The presentation store (a GlanceDataLoader). */
    @JvmField
    var b: Any? = null

    /** The search text; empty for every presentation of the event. */
    @JvmField
    var c: Any? = null

    /** The event id. */
    @JvmField
    var e: Any? = null

    /** The query of the given kind; kind 1, the presentation search, is the one there is. */
    fun f(kind: Int): n_2 = this

    /** Runs the presentation query. */
    fun fetch(): List<PresentationData> =
        (b as GlanceDataLoader).getFiltered(c as CharSequence?, mapOf("appEventID" to e)).items
}
