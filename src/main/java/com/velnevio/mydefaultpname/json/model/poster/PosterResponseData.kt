/*
 * Maps one decoded poster entry to the app's stored poster. toPosterData copies each field into a
 * new PosterData, moving Title and PresenterName into posterTitle and posterPresenterName. None of
 * the fields it sets is ever null.
 */
package com.velnevio.mydefaultpname.json.model.poster

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.posters.PosterData

/**
 * Gson model of one poster in the mobile API's poster list; Gson leaves an absent key null.
 */
data class PosterResponseData(
    @SerializedName("PosterID") val posterID: String? = null,
    @SerializedName("PosterNumber") val posterNumber: String? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Topic") val topic: String? = null,
    @SerializedName("PosterTrack") val posterTrack: String? = null,
    @SerializedName("PosterSessionName") val posterSessionName: String? = null,
    @SerializedName("PosterDate") val posterDate: String? = null,
    @SerializedName("StartTimeUNIX") val startTimeUNIX: String? = null,
    @SerializedName("PosterHarvesterPID") val posterHarvesterPID: String? = null,
    @SerializedName("PresenterName") val presenterName: String? = null,
    @SerializedName("IsActive") val isActive: Boolean? = null,
    @SerializedName("posterModified") val posterModified: Long? = null
) {

    /**
     * The stored form of this poster; a missing text field is stored as "".
     */
    fun toPosterData(): PosterData {
        val poster = PosterData()
        poster.posterID = posterID ?: ""
        poster.posterNumber = posterNumber ?: ""
        poster.posterTitle = title ?: ""
        poster.topic = topic ?: ""
        poster.posterTrack = posterTrack ?: ""
        poster.posterSessionName = posterSessionName ?: ""
        poster.posterDate = posterDate ?: ""
        poster.startTimeUNIX = startTimeUNIX ?: ""
        // This falls back to the poster id when the harvester id is absent, then to "". For
        // example, PosterID "P7" with no PosterHarvesterPID gives "P7".
        poster.posterHarvesterPID = posterHarvesterPID ?: posterID ?: ""
        poster.posterPresenterName = presenterName ?: ""
        // An absent modified time is stored as 0.
        poster.posterModified = posterModified ?: 0L
        return poster
    }
}
