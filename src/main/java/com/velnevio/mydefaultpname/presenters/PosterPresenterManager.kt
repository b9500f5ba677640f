/*
 * Binds the ConferenceMediaBase machinery to PosterPresenterData. The constructor takes the typed
 * DAO from the base's database helper, and getDao and getIdColumn hand that DAO and the key column
 * to the base. retrieve returns queryList's rows for the given QueryParams.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import app.conference.download.ConferenceMediaBase
import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.QueryParams

/**
 * The poster presenters of a conference (PosterPresenterData rows), for the poster speaker
 * screens, the search and the filter menus.
 */
class PosterPresenterManager(context: Context, conference: Conference) : ConferenceMediaBase(context, conference) {

    /** The conference whose presenters these are. */
    @JvmField
    val config: Conference = conference

    /**
     * The key type is String to match PosterPresenterData's String id.
     */
    @JvmField
    val dao: Dao<PosterPresenterData, String> =
        (dbHelper as EventDbHelper).daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, String>

    /**
     * The base class works on an untyped DAO, so the typed one is cast up with no conversion.
     */
    override fun getDao(): Dao<Any?, Any?> = dao as Dao<Any?, Any?>

    override fun getIdColumn(): String = "id"

    @Suppress("UNCHECKED_CAST")
    override fun retrieve(queryParams: QueryParams): List<PosterPresenterData> =
        queryList(queryParams) as List<PosterPresenterData>

    @Suppress("UNCHECKED_CAST")
    override fun v(queryParams: QueryParams): List<PosterPresenterData> =
        queryList(queryParams) as List<PosterPresenterData>

    companion object {
        // get builds a new manager on every call, so nothing is cached; as an operator it also
        // reads as PosterPresenterManager[context, conference] from Kotlin.
        @JvmStatic
        operator fun get(context: Context, conference: Conference): PosterPresenterManager =
            PosterPresenterManager(context, conference)
    }
}
