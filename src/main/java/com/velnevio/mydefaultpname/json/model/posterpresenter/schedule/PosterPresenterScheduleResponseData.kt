/*
 * Gson model of a poster presenter schedule response: a change hash plus the list of schedule
 * entries.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

import com.google.gson.annotations.SerializedName

data class PosterPresenterScheduleResponseData(
    @SerializedName("ChangeHash") val changeHash: String,
    @SerializedName("Schedule") val scheduleList: List<ScheduleResponseData>
)
