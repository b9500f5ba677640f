/*
 * Performs one of two jobs, chosen by which constructor is used: it downloads a DownloadResult and
 * posts the outcome on the EventBus, or it hands out the next job id from a counter kept in a
 * WorkDatabase preference. Both forms share the private fields mode, target and dataType. call()
 * casts target according to mode, so the int field means a data type in mode 0 and an inclusive
 * maximum id in mode 1.
 */
package com.velnevio.mydefaultpname.service

import androidx.work.impl.WorkDatabase

import androidx.work.impl.model.Preference

import org.greenrobot.eventbus.EventBus

import events.DownloadFailedEvent

import events.DownloadSucceededEvent

import com.twitter.sdk.android.tweetui.l_2

import java.util.concurrent.Callable

import wi.DataTypes

import downloads.DownloadResult

import app.bridge.ApiRepository

class DownloadOrNextJobIdCallable private constructor(
    val mode: Int,
    val target: Any,
    val dataType: Int
) : Callable<Any> {

    /**
     * Mode 0. The service argument is not kept.
     */
    constructor(service: RetrieveEventInfoRxWorkService, result: DownloadResult, dataType: Int) : this(0, result, dataType)
    constructor(generator: ApiRepository, maxId: Int) : this(1, generator, maxId)

    override fun call(): Any {
        when (mode) {
            0 -> {
                val result = target as DownloadResult
                val succeeded: Boolean
                // A result that is not needed counts as a failure, and no success or failure event
                // is posted for it.
                if (result.isNeeded()) {
                    succeeded = result.download()
                    if (succeeded) {
                        EventBus.getDefault()
                            .post(DownloadSucceededEvent(dataType))
                    } else {
                        EventBus.getDefault()
                            .post(
                                DownloadFailedEvent(
                                    dataType
                                )
                            )
                    }
                    l_2.H(DataTypes.nameOf(dataType) + " downloaded status - " + if (succeeded) "success" else "failed")
                } else {
                    succeeded = false
                }
                // Any failure, including a result that is not needed, ends in an exception, so
                // call() either returns true or throws.
                if (!succeeded) {
                    throw Exception("Unable to download ${DataTypes.nameOf(dataType)} data")
                }
                return true
            }

            else -> {
                val generator = target as ApiRepository
                val db = generator.target as WorkDatabase
                val jobIdNextJob = db.preferenceDao().getLongValue("next_job_scheduler_id")?.toInt() ?: 0

                // The counter advances before the range check and wraps from Int.MAX_VALUE to 0.
                // For example, a stored 5 with maxId 10 returns 5 and stores 6. A missing
                // preference reads as 0, returns 0 and stores 1.
                val nextId = if (jobIdNextJob == Int.MAX_VALUE) 0 else jobIdNextJob + 1
                db.preferenceDao().insertPreference(Preference("next_job_scheduler_id", nextId.toLong()))

                // an id outside 0..maxId is replaced by 0 and the stored counter restarts at 1
                var jobId = 0
                if (jobIdNextJob >= 0 && jobIdNextJob <= dataType) {
                    jobId = jobIdNextJob
                } else {
                    db.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
                }

                return jobId
            }
        }
    }
}
