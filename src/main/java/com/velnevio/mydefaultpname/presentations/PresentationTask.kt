/*
 * A Callable whose type code picks one job, with first and second as untyped inputs that each
 * branch casts to what it needs. Types 0, 1, 3 and 8 write entities through DAOs, and types 4 and
 * 7 read from the database. Type 5 posts a multipart request, and type 6 loads a home screen grid.
 * Type 2 queues a messaging intent, starts the messaging service and returns a status code. Any
 * other type writes a cache entry to a private file. Passing the wrong arguments for a type fails
 * with ClassCastException at the casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnevio.mydefaultpname.presentations

import android.content.Context
import android.content.Intent
import android.util.Log
import cache.CacheEntry
import cache.FileCache
import app.database.EventDbHelper
import leads.LeadService
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.messaging.WakeLockHolder
import app.contact.NetworkUtils
import app.callbacks3.DatabaseRepository
import app.dispatch.HomeScreenGridLoader
import app.messages.sync.MessageListParser
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleManager
import com.j256.ormlite.dao.Dao
import java.util.ArrayDeque
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * The PresentationTask represents a task to be executed
 */
internal class PresentationTask(private val type: Int, val first: Any?, val second: Any?) :
        Callable<Any?> {

    /**
     * Holds no state beyond its constructor values, so each call depends only on type, first and
     * second.
     */
    override fun call(): Any? {
        when (type) {
            // Type 0: one DAO update per presentation in the list, then null.
            0 -> {

                val glanceLoader = first as GlanceDataLoader
                val presentations = second as PresentationList
                for (presentation in presentations) {
                    glanceLoader.presentationDao
                            .update(presentation.presentationData)
                }
                return null
            }
            1 -> {
                // Type 1: a null iterable is skipped. Otherwise createOrUpdate inserts or updates
                // each schedule row.
                val presenterData = first as Iterable<PosterPresenterScheduleData>?
                val manager = second as PosterPresenterScheduleManager
                if (presenterData != null) {

                    for (data in presenterData) {
                        manager.scheduleDao.createOrUpdate(data)
                    }
                }
                return null
            }
            2 -> {
                // Type 2: returns an Int status code instead of null.
                val context = first as Context
                val intent = second as Intent

                val starter = ServiceStarter.getInstance()
                // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled
                // for the tag.
                if (Log.isLoggable(
                        "FirebaseMessaging",
                        3
                    )
                ) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (starter.messagingEvents as ArrayDeque<Intent>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                var className: String? = null
                var resolved = false
                // The lookup and caching of the class name happen under one lock on the starter.
                // Once a name is cached, later calls skip resolution.
                synchronized(starter) {
                    className = starter.firebaseMessagingServiceClassName as String?
                    resolved = true
                    if (className == null) {
                        val resolveInfo =
                            context.packageManager.resolveService(
                                serviceIntent,
                                0
                            )
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                            resolved = false
                        } else {
                            val serviceInfo = resolveInfo.serviceInfo
                            if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                                // A name with a leading dot is relative to the package. For
                                // example, package "com.x" and name ".Svc" become "com.x.Svc".
                                className = if (serviceInfo.name.startsWith(".")) {
                                    context.packageName + serviceInfo.name
                                } else {
                                    serviceInfo.name
                                }
                                starter.firebaseMessagingServiceClassName = className
                                resolved = true
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name
                                )
                                className = null
                                resolved = false
                            }
                        }
                    }
                }
                // When resolution fails, className becomes null and the intent is limited only by
                // package, not by class.
                className = if (resolved) {
                    className
                } else {
                    null
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Restricting intent to a specific service: $className"
                        )
                    }
                    serviceIntent.setClassName(context.packageName, className!!)
                }
                return try {
                    // With wake lock permission, WakeLockHolder.startWakefulService is called
                    // through reflection. Unwrapping InvocationTargetException lets
                    // SecurityException and IllegalStateException reach the catches below.
                    val componentName = if (starter.hasWakeLockPermission(context)) {
                        try {
                        Class.forName("com.google.firebase.messaging.WakeLockHolder").getDeclaredMethod("startWakefulService", Context::class.java, Intent::class.java).also { it.isAccessible = true }.invoke(null,
                            context,
                            serviceIntent
                        ) as android.content.ComponentName?
                        } catch (e: java.lang.reflect.InvocationTargetException) {
                            throw e.cause ?: e
                        }
                    } else {
                        val started = context.startService(serviceIntent)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        started
                    }
                    // Status codes: -1 means the service started, 404 no service matched, 401 a
                    // SecurityException, and 402 an IllegalStateException.
                    if (componentName == null) {
                        Log.e(
                            "FirebaseMessaging",
                            "Error while delivering the message: ServiceIntent not found."
                        )
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error while delivering the message to the serviceIntent",
                        e
                    )
                    401
                } catch (e: IllegalStateException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Failed to start service while in background: $e"
                    )
                    402
                }
            }

            3 -> {
                // Type 3: upserts each lead and returns Unit, not null.
                val leadList = first as List<LeadEntity>
                val leadDao = second as Dao<LeadEntity, *>
                for (lead in leadList) {
                    leadDao.createOrUpdate(lead)
                }
                return Unit
            }
            4 -> // Query for the lead details entity.
            {

                // Type 4: returns the first lead row whose accountID equals the given string, and
                // throws if none exists.
                val service = first as LeadService
                val accountId = second as String

                val leadDao = service.leadDao()
                val queryBuilder = leadDao.queryBuilder()
                queryBuilder.where().eq("accountID", accountId)
                val leadDetails =
                    leadDao.queryForFirst(queryBuilder.prepare())
                            ?: throw Exception("unable to retrieve lead details from DB")
                return leadDetails

            }
            5 -> {
                val params = first as HashMap<String, String?>
                // Type 5: the image bytes are taken out of the Ref wrapper and posted with params
                // to a fixed URL. The call's result is returned as is.
                val image = (second as Ref.ObjectRef<ByteArray>).element

                val url =
                    "https://www.conference-app.example/app/velriVik/profilePush2021-01.asp"
                return NetworkUtils.postMultipartWithFile(
                    url,
                    params,
                    image,
                    0
                )

            }

            6 -> {

                val loader = first as HomeScreenGridLoader

                val params = second as QueryParams
                // Type 6: the cast requires the loader to return a HomeScreenGrid.
                return loader.load(params) as HomeScreenGrid
            }

            7 -> {
                // Type 7: returns the state names of the first country whose countryName matches.
                // The list is empty when no country is found or it has no states, and entries may
                // be null.
                val repo = first as DatabaseRepository
                val countryName = second as String

                val countryDao: Dao<Country, *> = (repo.dbHelper as EventDbHelper).daoFor(Country::class.java)
                val builder = countryDao.queryBuilder()
                builder.where().eq("countryName", countryName)

                val country = countryDao.queryForFirst(builder.prepare())
                val states = ArrayList<String?>()
                if (country != null) {
                    if (country.getStates() != null && !country.getStates()
                            .isEmpty()
                    ) {
                        val list: List<String?> = country.getStates().map { it.stateName }
                        states.addAll(list)
                    }
                }

                return states
            }

           8 -> {
                val parser = first as MessageListParser
                val daoRef = second as Ref.ObjectRef<Dao<MessageData, *>>


                // Type 8: each parsed message gets the conference's client and event IDs. Messages
                // whose id is in parser.ids are upserted, and the rest are deleted. A null
                // messages list throws here.
                val items = parser.messages!!
                val conference = parser.conference
                for (messageData in items) {
                    messageData.appClientID = conference.clientId
                    messageData.appEventID = conference.eventId
                    if (parser.ids.contains(
                            messageData.id
                        )
                    ) {
                        // Copies viewed and bookmarked from the stored row, so a refresh keeps
                        // local flags. For example, if the stored row has viewed=true, the
                        // upserted message keeps viewed=true.
                        val messageDataRef = daoRef.element.queryForSameId(messageData)
                        if (messageDataRef != null) {
                            messageData.viewed = messageDataRef.viewed
                            messageData.bookmarked = messageDataRef.bookmarked
                        }
                        daoRef.element.createOrUpdate(messageData)
                    } else {
                        daoRef.element.delete(messageData)
                    }
                }
                return null
            }
            else -> {
                // Any type other than 0 to 8 ends here. Locking on cacheDirectory.file makes
                // writers to the same file take turns. Mode 0 is MODE_PRIVATE, which replaces the
                // file's contents. The entry's toString text is written as UTF-8, and finally
                // closes the stream even when the write throws.
                val cacheDirectory = first as FileCache
                val json = second as CacheEntry
                synchronized(cacheDirectory.file) {
                    val stream = cacheDirectory.file.context
                        .openFileOutput(cacheDirectory.file.fileName, 0)
                    try {
                        stream.write(json.content.toString()
                            .toByteArray(charset("UTF-8")))
                    } finally {
                        stream.close()
                    }
                }
                return null
            }
        }
    }
}
