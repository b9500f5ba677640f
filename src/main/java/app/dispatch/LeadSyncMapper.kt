/*
 * Maps one upstream value to a result for an RxJava chain, with the type code choosing one of five
 * mappings and target cast to the object that mapping reads. Type 0 turns a finished step into a
 * count, and type 1 turns an event token into a chat token request. The other types turn a
 * LeadEntity into a server update for notes, profile or answers. These lead mappings share one
 * chain: build the API call, subscribe on the io scheduler, retry once, run a sync-state consumer
 * on each emission, then compose with a transformer built from the worker and entity.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.dispatch

import android.provider.Settings
import app.queries.AppInfoQuery
import app.callbacks.LeadFieldSyncTransformer
import app.callbacks.MilaRoTransformer
import app.callbacks.SyncStateConsumers
import app.chat.ChatUtils
import app.chat.TokenMapper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.MilaRoSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Any type other than 0 to 3 falls through to the answers mapping.
 */
class LeadSyncMapper(
    val target: Any,
    val type: Int,
) : Function<Any, Any> {

    // only the conference is kept; the repository is not used
    constructor(repository: ChatTokenRepository, conference: Conference) : this(conference, 1)

    override fun apply(t: Any): Any {
        when (type) {
            0 -> {
                val success = t as Boolean?
                target as BrickWallActivity

                // The input value is ignored. The result adds ChatUtils.retryCount to the event's
                // AppInfoQuery count, and a null retry count throws NullPointerException.
                return AppInfoQuery(target, 3).count(target.getConference().eventId) + ChatUtils.retryCount!!
            }
            1 -> {
                target as Conference
                val eventToken = t as String

                // Returns the mapped token request stream, not a token value.
                return ChatTokenRepository.fetchChatToken(target.eventId, eventToken)
                    .map(TokenMapper.MAPPER)
            }
            2 -> {
                target as LeadNotesSyncWorker

                val entity = t as LeadEntity

                // Null notes are sent as an empty string, and that same value is handed to the
                // transformer.
                val params = entity.notes.orEmpty()

                // ANDROID_ID is sent with the update. If it is null, the !! below throws before
                // updateNotes is called.
                val deviceSerialNumber = Settings.Secure.getString(
                    EventScribeApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                // The entity id and accountID must be non-null. retry(1L) resubscribes once after
                // an error, so the request is tried at most twice before the error passes on.
                return target.leadApi().updateNotes(
                    target.eventId,
                    target.clientId,
                    entity.id!!,
                    target.token,
                    params,
                    deviceSerialNumber!!
                )
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .retry(1L)
                    .doOnNext(SyncStateConsumers.ON_NOTES_SYNCED)
                    .compose(LeadFieldSyncTransformer(target, entity.accountID!!, params, 0))
            }
            3 -> {
                target as MilaRoSyncWorker

                val entity = t as LeadEntity

                // Profile fields are sent as stored, nulls included, and eventId is sent in its
                // string form.
                return target.leadApi()
                    .updateProfile(
                        entity.id,
                        target.token,
                        target.eventId.toString(),
                        entity.fn,
                        entity.ln,
                        entity.pos,
                        entity.org,
                        entity.country,
                        entity.cell,
                        entity.office,
                        entity.email,
                        entity.bio,
                        entity.lin,
                        entity.fb,
                        entity.twitter,
                        entity.web,
                        entity.city,
                        entity.state,
                        entity.pronouns,
                        entity.photoDeleteFlag,
                        entity.photoURL,
                    )
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .retry(1L)
                    .doOnNext(SyncStateConsumers.ON_PROFILE_SYNCED)
                    .compose(MilaRoTransformer(0, entity, target))
            }
            else -> {
                target as LeadQuestionsSyncWorker

                val entity = t as LeadEntity

                // answers must be non-null for the request. It goes to the same transformer class
                // as notes, with flag 1 where the notes path passes 0.
                val answers = entity.answersJson
                val deviceSerialNumber = Settings.Secure.getString(
                    EventScribeApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                return target.leadApi().updateAnswers(
                    target.eventId,
                    target.clientId,
                    entity.id!!,
                    target.token,
                    answers!!,
                    deviceSerialNumber!!
                )
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .retry(1L)
                    .doOnNext(SyncStateConsumers.ON_QUESTIONS_SYNCED)
                    .compose(LeadFieldSyncTransformer(target, entity.accountID!!, answers, 1))
            }
        }
    }
}
