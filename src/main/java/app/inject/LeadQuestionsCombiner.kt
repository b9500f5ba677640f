/*
 * Combines a lead with its question list into one MilaRoData, filling the event, exhibitor and
 * staff ids from the application's global state at call time.
 */
package app.inject

import app.lead.model.MilaRoData
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction

object LeadQuestionsCombiner :
    BiFunction<Lead, List<*>, MilaRoData> {
    override fun apply(
        lead: Lead,
        questions: List<*>
    ): MilaRoData {
        // eventID!! throws if the app info has no event id. exhibitorId comes from the account
        // code and staffId from the event code, each turned into a string.
        return MilaRoData(
            lead = lead,
            questions = questions,
            eventId =
                EventScribeApplication.getAppInfo().eventID!!,
            exhibitorId =
                EventScribeApplication.getAccountDetails().leadJsonObject.settings()
                    .accountCode().toString(),
            staffId =
                EventScribeApplication.getAccountDetails().leadJsonObject.settings()
                    .eventCode().toString()
        )
    }
}
