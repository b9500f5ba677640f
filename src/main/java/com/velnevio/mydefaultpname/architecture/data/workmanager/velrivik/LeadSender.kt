package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * The lead API in the argument order of LeadSyncMapper's send kinds: [worker] gives the exhibitor
 * id that goes with each send; the staff id comes as the token.
 */
class LeadSender(private val worker: LeadSyncWorker) {

    /** Sends the notes of lead [leadId]; the client id travels with the event's. */
    fun updateNotes(eventId: String, clientId: String, leadId: String, token: Int, notes: String, deviceGuid: String): Single<ResponseBody> =
        worker.leadApi.api.updateNotes(leadId, eventId, worker.exhibitorId.toString(), token, notes, deviceGuid)

    /** Sends the answers (a JSON text) of lead [leadId]. */
    fun updateAnswers(eventId: String, clientId: String, leadId: String, token: Int, answersJson: String, deviceGuid: String): Single<ResponseBody> =
        worker.leadApi.api.sendQuestionsDataToServer(leadId, eventId, worker.exhibitorId.toString(), token, answersJson, deviceGuid)

    /** Sends the edited profile of lead [id]; the profile push has no staff field. */
    fun updateProfile(
        id: String?, token: Int, eventId: String, fn: String?, ln: String?, pos: String?, org: String?,
        country: String?, cell: String?, office: String?, email: String?, bio: String?, lin: String?, fb: String?,
        twitter: String?, web: String?, city: String?, state: String?, pronouns: String?, photoDeleteFlag: String?,
        photoURL: String?
    ): Single<String> = worker.leadApi.updateLead(
        id, eventId, worker.exhibitorId.toString(), fn, ln, pos, org, country, cell, office, email, bio, lin, fb,
        twitter, web, city, state, pronouns, photoDeleteFlag, photoURL
    )
}
