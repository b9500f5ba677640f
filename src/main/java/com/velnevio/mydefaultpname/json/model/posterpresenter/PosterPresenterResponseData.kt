/*
 * Maps one decoded presenter entry to a new PosterPresenterData, with FirstName, LastName,
 * Credentials and Organization going into fn, ln, cred and org. Every absent value becomes "", so
 * none of the fields it sets is null.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * Gson model of one poster presenter in the mobile API's list; Gson leaves an absent key null.
 */
data class PosterPresenterResponseData(
    @SerializedName("PresenterID") val presenterID: String? = null,
    @SerializedName("FirstName") val firstName: String? = null,
    @SerializedName("LastName") val lastName: String? = null,
    @SerializedName("Credentials") val credentials: String? = null,
    @SerializedName("Organization") val organization: String? = null,
    @SerializedName("Photo") val photo: String? = null,
    @SerializedName("Pronouns") val pronouns: String? = null,
    @SerializedName("PosterHarvesterPID") val posterHarvesterPID: String? = null,
    @SerializedName("IsActive") val isActive: Boolean? = null
) {

    /**
     * The stored form of this presenter, keyed by the presenter id; a missing text field is
     * stored as "".
     */
    fun toPosterPresenterData(): PosterPresenterData {
        val presenter = PosterPresenterData()
        // An absent PresenterID gives "" here, which is the same id for every such presenter.
        presenter.id = presenterID ?: ""
        // This reads the same PosterHarvesterPID key as the poster model. Unlike there, nothing
        // falls back to another id, so an absent value gives "".
        presenter.harvesterId = posterHarvesterPID ?: ""
        presenter.fn = firstName ?: ""
        presenter.ln = lastName ?: ""
        presenter.cred = credentials ?: ""
        presenter.org = organization ?: ""
        presenter.photo = photo ?: ""
        presenter.pronouns = pronouns ?: ""
        return presenter
    }
}
