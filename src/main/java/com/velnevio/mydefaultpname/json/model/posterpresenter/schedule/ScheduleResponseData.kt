/*
 * Gson model of one schedule entry, read from short JSON keys, which converts itself into the
 * presenters' PosterPresenterScheduleData.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.google.gson.annotations.SerializedName

data class ScheduleResponseData(
    @SerializedName("id") val id: Int,
    @SerializedName("hPID") val hPID: Int,
    @SerializedName("hSID") val hSID: Int,
    @SerializedName("o") val sortOrder: Int,
    @SerializedName("r") val role: String
) {
    /**
     * Each integer is copied as its decimal string, so hPID 42 becomes harvestPID "42"; role
     * passes through unchanged.
     */
    fun toPresenterScheduleData(): PosterPresenterScheduleData {
        val schedule = PosterPresenterScheduleData()
        schedule.id = "$id"
        schedule.harvestPID = "$hPID"
        schedule.harvestSID = "$hSID"
        schedule.sortOrder = "$sortOrder"
        schedule.role = role

        return schedule
    }

    override fun toString(): String {
        return "ScheduleResponseData(id=$id, hPID=$hPID, hSID=$hSID, o=$sortOrder, r='$role')"
    }
}
