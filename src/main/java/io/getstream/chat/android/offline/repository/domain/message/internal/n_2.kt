package io.getstream.chat.android.offline.repository.domain.message.internal

import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * The universal search's presentation query: the presentations of the event whose title,
 * authors, presenters or other search columns hold the search text, in the store's default order.
 */
class n_2 {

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

    /** Runs the query. */
    fun fetch(): List<PresentationData> =
        (b as GlanceDataLoader).getFiltered(c as CharSequence?, mapOf("appEventID" to e)).items
}
