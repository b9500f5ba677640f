/*
 * Runs one of eleven blocking jobs picked by the type code, and each job first casts target to the
 * class it needs, so a mismatched target and type throws ClassCastException. Most jobs return a
 * value: a request result, a count, a boolean, a list, a check-in status, a config or a new id.
 * The poster merge and the metadata write return null. Several cases do database, file or network
 * work on the calling thread, so call() should run off the Android main thread. Any type outside 0
 * to 9 falls through to the id-allocation job at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.util.Log
import androidx.work.impl.WorkDatabase
import app.queries.AppInfoQuery
import app.chat.ChatUtils
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import app.configfiles.ConfigFileStore
import app.configfiles.ConfigSnapshot
import app.configs.ConfigRegistry
import app.callbacks3.DatabaseRepository
import androidx.work.impl.model.Preference
import logging.Logger
import app.metadata.MetadataKeys
import app.metadata.MetadataStore
import app.news.ConferenceSyncTask
import app.requests.ConferenceRequest
import io.getstream.result.Result
import app.database.EventDbHelper
import app.util.CloseUtils
import androidx.work.impl.utils.IdGenerator
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterSaver
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import io.getstream.chat.android.models.Filters
import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * target and type are fixed at construction, and together they decide which branch runs and which
 * object it reads and writes.
 */
class DispatchCallable(
    val target: Any,
    val type: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        when (type) {
            0 -> {

                target as BrickWallActivity

                return ConferenceRequest(2, target.getConference()).execute(14)
            }
            1 -> {
                target as AppUserDetailsActivity
                // True when the chat backend returns a user for this chat user id
                val client = ChatUtils.chatClient

                // appUser must already be set; a null user throws NullPointerException before any
                // request is made.
                val user = target.appUser!!
                val userId = user.chatUserId

                // execute() runs the query synchronously on this thread and reports a failed
                // request as a non-success Result instead of throwing.
                val result = client.queryUsers(
                    QueryUsersRequest(Filters.`in`("id", listOf(userId))),
                ).execute()
                // Any non-success result, such as a network error, is treated the same as a
                // missing user and yields false.
                return if (result is Result.Success<*>) {
                    Logger.log()
                    val list = result.getOrNull() as List<*>?
                    if (list.isNullOrEmpty()) {
                        false
                    } else {
                        true
                    }
                } else {
                    Logger.log()
                    false
                }
            }
            2 -> {
                target as BaseConferenceActivity
                return (
                    AppInfoQuery(
                        target,
                        3,
                    )
                ).count(target.getConference().eventId)
            }
            3 -> {
                target as PosterSaver

                // The conference must be non-null. With an empty poster list the loop never runs,
                // so the first null check happens in the delete query below.
                val confState = target.conference

                val posterIDs: MutableList<String> = ArrayList()
                // Each incoming poster is merged with the stored row that has the same id before
                // it is upserted, so the bookmark, notes and contact flag kept on the device
                // survive a refresh of the list.
                for (data in target.posters as ArrayList<PosterData>) {
                    posterIDs.add(data.posterID)

                    // Make sure the state gets stored as well for each poster
                    val statePosterData =
                        target.posterDao.queryForSameId(data) as PosterData?

                    if (statePosterData != null) {
                        // The stored flag counts as bookmarked only when it is exactly the string
                        // "1". Any other value, including null, passes false.
                        data.toggleBookmark(
                            confState!!.account,
                            "1" == statePosterData.bookmarked,
                        )
                        data.notes = statePosterData.notes
                        data.addedToContacts = statePosterData.addedToContacts
                    }

                    // Stamping client and event ids on every saved poster is what lets the delete
                    // query below limit itself to this conference.
                    data.appClientID = confState!!.clientId
                    data.appEventID = confState.eventId
                    target.posterDao.createOrUpdate(data)
                }

                // delete posters not returned in list
                val deleteBuilder =
                    target.posterDao.queryBuilder()
                // A row is deleted only when it has this client and event and its posterID is not
                // in the list just saved. For example, stored A, B, C with incoming A and C keeps
                // A and C updated and removes B, while posters of other events are untouched.
                val where = deleteBuilder.where()
                where.eq("appClientID", confState!!.clientId)
                    .and()
                    .eq("appEventID", confState.eventId)
                    .and()
                    .notIn("posterID", posterIDs)
                val deleteArgs = deleteBuilder.prepare()

                val posterDataToRemove =
                    target.posterDao.query(deleteArgs)

                target.posterDao.delete(posterDataToRemove)

                return null
            }
            4 -> {
                target as PresentationDisplayActivity

                // throws if the start time is not a number
                target.presentation.startUNIX.toLong()
                System.currentTimeMillis()

                target.presentation.downloadingData = true
                return ConferenceSyncTask(target.presentation.harvesterId, target.conference).download()
            }
            5 -> {
                target as androidx.media3.exoplayer.b_2

                (target.e as AtomicReference<Any?>).set(null)
                // takes the key/value map only when it changed since the last write
                val localMapMetadata: Map<*, *>? = synchronized(target) {
                    // The mark works as a dirty flag. Testing it, taking the snapshot and clearing
                    // it all happen while holding the lock on target, so two callers of this
                    // branch cannot both write the same change.
                    val keys = target.c as AtomicMarkableReference<Any?>
                    if (keys.isMarked) {
                        val snapshot = (keys.reference as MetadataKeys).snapshot()
                        keys.set(keys.reference, false)
                        snapshot
                    } else {
                        null
                    }
                }
                // A null snapshot means nothing changed since the last write, so no file is
                // opened.
                if (localMapMetadata != null) {
                    val dfd = target.f as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
                    val store = dfd.b as MetadataStore
                    val sessionId = dfd.e as String
                    // The boolean picks either the internal-keys file or the keys file of the same
                    // session.
                    val localMetadataFile = if (target.b) {
                        store.fileStore.sessionFile(sessionId, "internal-keys")
                    } else {
                        store.fileStore.sessionFile(sessionId, "keys")
                    }

                    var writer: BufferedWriter? = null
                    try {
                        val metaJsonString = JSONObject(localMapMetadata).toString()

                        writer = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(localMetadataFile), MetadataStore.CHARSET),
                        )
                        writer.write(metaJsonString)
                        writer.flush()
                    } catch (ex: Exception) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Error serializing key/value metadata.", ex,
                        )
                        // Any failure, in serializing or in writing, deletes the session file so
                        // that no half-written file is left.
                        MetadataStore.safeDelete(localMetadataFile)
                    } finally {
                        // Closing in finally releases the stream on both the success path and the
                        // failure path.
                        CloseUtils.closeOrLog(writer, "Failed to close key/value metadata file.")
                    }
                }
                return null
            }
            6 -> {
                target as DatabaseRepository

                val countries = arrayListOf<String>()
                // Collects the names of all Country rows in query order. Duplicates are kept and
                // an empty table gives an empty list.
                val allCountries = (target.dbHelper as EventDbHelper).daoFor(Country::class.java).queryForAll() as List<Country>
                for (country in allCountries) {
                    countries.add(country.countryName)
                }
                return countries
            }
            7 -> {
                target as CheckInScannerActivity
                val eventID = target.getConference().eventId
                val clientID = target.getConference().clientId
                val presentationID = target.scannedPresentationId!!

                val url =
                    "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s"
                // Only the presentation id is URL-encoded. The event and client ids are inserted
                // as %s formats them.
                val checkInUrl =
                    String.format(
                        url,
                        "https://www.conference-portal.example",
                        eventID,
                        clientID,
                        URLEncoder.encode(presentationID, "UTF-8"),
                    )

                // readText does a blocking request and reads the whole body into memory. An I/O
                // failure throws out of call().
                val urlObj = URL(checkInUrl)
                val urlContent =
                    urlObj.readText()
                val gson = Gson()
                // The body must be JSON for CheckInStatus; malformed JSON makes fromJson throw.
                val status: CheckInStatus = gson.fromJson(
                    urlContent,
                    CheckInStatus::class.java,
                )
                return status
            }
            8 -> {
                target as ConfigRegistry
                return (target.forNamespace("firebase"))
            }
            9 -> {
                return readFromFile()
            }
            else -> {

                target as IdGenerator
                val workDatabase: WorkDatabase =
                    target.workDatabase
                val lastId = workDatabase.preferenceDao()
                    .getLongValue("next_alarm_manager_id")
                // A missing preference starts the sequence at 0, and the stored Long is narrowed
                // with toInt().
                val value = if (lastId == null) 0 else lastId.toInt()
                // hands out the stored id and stores the next one, wrapping to 0
                val nextValue = if (value != Int.MAX_VALUE) value + 1 else 0
                workDatabase.preferenceDao().insertPreference(
                    Preference("next_alarm_manager_id", nextValue.toLong()),
                )
                // For example, a stored 41 returns 41 and stores 42, and a stored Int.MAX_VALUE
                // returns that value and stores 0.
                return value
            }
        }
    }

    /**
     * Holding the lock on target keeps this read from interleaving with other code that
     * synchronizes on the same store. The file is read into a buffer sized by available(), decoded
     * as UTF-8 and parsed into a ConfigSnapshot. A missing file or invalid JSON returns null,
     * while other I/O errors propagate to the caller.
     */
    private fun readFromFile(): Any? = synchronized(target) {
        val config = target as ConfigFileStore
        var fis: FileInputStream? = null

        try {
            fis = config
                .context.openFileInput(config.fileName)

            val size = fis.available()

            val buffer = ByteArray(size)
            fis.read(buffer, 0, size)

            val json = String(buffer, Charsets.UTF_8)
            ConfigSnapshot.fromJson(JSONObject(json))
        } catch (ioe: JSONException) {
            null
        } catch (ioe: FileNotFoundException) {
            null
        } finally {
            // fis stays null when the file could not be opened, so the close is skipped in that
            // case.
            fis?.close()
        }
    }
}
