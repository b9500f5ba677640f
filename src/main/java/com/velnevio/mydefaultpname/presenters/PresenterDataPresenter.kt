package com.velnevio.mydefaultpname.presenters

import android.content.Context
import app.conference.download.ConferenceMediaBase
import app.database.EventDbHelper
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.schedules.SchedulePdf
import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import util.StringUtils

class PresenterDataPresenter(context: Context, conference: Conference) :
    ConferenceMediaBase(context, conference) {
    // Exposed as a plain field so it does not clash with getDao()
    @JvmField
    val dao = (dbHelper as EventDbHelper).daoFor(PresenterData::class.java)

    /**
     * Load the list of authors for the selected presentation from the database.
     */
    fun loadPresenters(
        context: Context?,
        dataHelper: EventDbHelper, details: AccountDetails,
        presentation: Presentation
    ): ArrayList<PresenterData?> {
        val list = ArrayList<PresenterData?>()
        try {
            val presenterDao = dataHelper.daoFor(PresenterData::class.java)
            val sb = StringBuilder().append(
                "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole").append(
                " from PresenterData, ScheduleData where ").append(
                "scheduleData.SchedulePresentationID=?").append(
                " and scheduleData.SchedulePresenterID = presenterData.PresenterID ").append(
                " and PresenterData.appClientID = ?").append(
                " and PresenterData.appEventID = ?").append(
                " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER),").append(
                " PresenterData.presenterLastName"
            )

            // The three values fill the placeholders in order, and each column in a result row
            // comes back as a string.
            val presenterQuery = presenterDao.queryRaw(
                sb.toString(),
                presentation.id.toString(),
                details.appClientID.toString(),
                details.appEventID.toString()
            )
            val results = presenterQuery.results as List<Array<String>>
            // A second presenter is built from the given context so the lookup goes through its
            // own dao and not through dataHelper.
            val database = PresenterDataPresenter(context!!, conference)
            val qParams = QueryParams()
            for (s in results) {
                // Verify a record exists in the database for that presenter
                qParams.clear()
                qParams.put("appEventID", conference!!.eventId)
                // s[0] is PresenterID. The columns are indexed by the order of the select list:
                // id, pdfToken, pdfUrl, role.
                qParams.put("presenterID", s[0])
                val presenter = database.findFirst(qParams) as PresenterData?

                // If there is a pdf associated with the presenter, add it to the presenter object
                if (StringUtils.isNotEmpty(s[1]) && StringUtils.isNotEmpty(s[2])) {
                    val pdfMap = HashMap<String, SchedulePdf>()
                    // A pdf row whose presenter has no PresenterData record for this event throws
                    // here, because presenter is null.
                    pdfMap[presenter!!.id] = SchedulePdf(s[1], s[2])
                    presenter.setPdf(pdfMap)
                }
                // If there is a role associated with the presenter, add it to the presenter object
                if (StringUtils.isNotEmpty(s[3])) {
                    presenter!!.setRole(s[3])
                }
                // A null presenter is still added, so the list keeps one entry per schedule row,
                // in schedule order.
                list.add(presenter)
            }
        } catch (e: SQLException) {
            // On a query failure the error is only printed, and whatever was collected so far is
            // returned, often an empty list.
            e.printStackTrace()
        }
        return list
    }

    fun loadPresenterData(
        presentationId: String,
        appClientId: String,
        appEventId: String
    ): PresenterLookup {
        val presenterData = ArrayList<PresenterData?>()
        val dbPresenterQuery =
            "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=?" +
                " and scheduleData.SchedulePresenterID = presenterData.PresenterID  and PresenterData.appClientID = ?" +
                " and PresenterData.appEventID = ?" +
                " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName"

        val dbPresenters = try {
            // Parameters bind in order: presentation id, then client id, then event id, matching
            // the three placeholders.
            getDao().queryRaw(dbPresenterQuery, presentationId, appClientId, appEventId).results
        } catch (e: SQLException) {
            emptyList<Array<String>>()
        }

        val qParams = QueryParams()

        // If the query threw, dbPresenters is empty and an empty lookup is returned.
        val pdf = HashMap<String, SchedulePdf>(dbPresenters.size)
        for (array in dbPresenters) {
            // Verify a record exists in the database for that presenter
            qParams.clear()
            qParams.put("appEventID", conference.eventId)
            qParams.put("presenterID", array[0])
            val presenter = findFirst(qParams) as PresenterData?

            // If there is a pdf associated with the presenter, add it to the
            // presenter object
            if (StringUtils.isNotEmpty(array[1]) && StringUtils.isNotEmpty(array[2])) {
                // The pdf is keyed by presenter id in one shared map, so a repeated id keeps the
                // last pdf seen.
                pdf[presenter!!.id] = SchedulePdf(array[1], array[2])
            }
            // If there is a role associated with the presenter, add it to the
            // presenter object
            if (StringUtils.isNotEmpty(array[3])) {
                presenter!!.setRole(array[3])
            }
            presenterData.add(presenter)
        }
        val lookup = PresenterLookup()
        lookup.presenters = presenterData
        lookup.handouts = pdf
        return lookup
    }

    /**
     * Load the complete list of authors for the selected presentation from the local database.
     */
    fun loadPresenterList(presentationId: String): PresenterListResult? {

        // Unlike the other queries, this one does not filter by client or event id, so rows from
        // other events can match. The event filter is applied only in the findFirst lookup.
        val dbPresenterQuery = StringBuilder()
            .append("select presenterID from PresenterData, ScheduleData")
            .append(" where scheduleData.SchedulePresentationID=?")
            .append(" and scheduleData.SchedulePresenterID = presenterData.PresenterID")
            .append(" order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER)")
            .toString()

        val dataTable = try {
            dao.queryRaw(dbPresenterQuery, presentationId).results as List<Array<String>>
        } catch (e: SQLException) {
            // On a query failure null is returned, not an empty result.
            return null
        }

        val allDisplayedPresenters = ArrayList<PresenterData>()

        val allPresenterData = ArrayList<PresenterData?>()
        val qParams = QueryParams()
        for (strings in dataTable) {
            // Verify a record exists in the database for that presenter
            qParams.clear()
            qParams.put("appEventID", conference.eventId)
            qParams.put("presenterID", strings[0])
            // Missing records stay as null entries, which keeps the positions aligned with the
            // schedule order.
            allPresenterData.add(findFirst(qParams) as PresenterData?)
        }

        return PresenterListResult(allPresenterData, conference, 0)
    }

    override fun getDao(): Dao<Any?, Any?> {
        return dao as Dao<Any?, Any?>
    }

    override fun getIdColumn(): String {
        // findFirst matches on this column name.
        return "presenterID"
    }
}
