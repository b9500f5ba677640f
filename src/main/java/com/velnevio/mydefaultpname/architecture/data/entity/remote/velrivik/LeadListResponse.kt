/*
 * Gson fills each LeadData from a JSON object by the serialized names, and toEntity turns one lead
 * into a LeadEntity. In that step numeric ids become decimal text and the names are made non-null.
 * The two full-name forms are built, and all four part sync flags are set.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity

/**
 * The exhibitor's leads as the lead docking endpoint sends them.
 */
data class LeadListResponse(
    @SerializedName("leadData")
    val leadData: List<LeadData> = emptyList()
) {

    /**
     * One lead of the list; numbers arrive as JSON numbers and are kept as text in the entity.
     */
    data class LeadData(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("leadGUID") val leadGuid: String? = null,
        @SerializedName("accountID") val accountId: Long = 0,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("pronouns") val pronouns: String? = null,
        @SerializedName("position") val position: String? = null,
        @SerializedName("org") val org: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("cellPhone") val cellPhone: String? = null,
        @SerializedName("officePhone") val officePhone: String? = null,
        @SerializedName("biography") val biography: String? = null,
        @SerializedName("linkedin") val linkedin: String? = null,
        @SerializedName("facebook") val facebook: String? = null,
        @SerializedName("twitter") val twitter: String? = null,
        @SerializedName("website") val website: String? = null,
        @SerializedName("photoURL") val photoUrl: String? = null,
        @SerializedName("notes") val notes: String? = null,
        @SerializedName("tags") val tags: String? = null,
        @SerializedName("leadStars") val leadStars: Int = 0,
        @SerializedName("answersJson") val answersJson: String? = null
    ) {
        /**
         * The local row for this lead; the full-name forms are built the way the edit screen
         * builds them ("fn ln" and "ln, fn"). The caller stamps the event, client and sync flag.
         */
        fun toEntity(): LeadEntity {
            val entity = LeadEntity()
            // Ids are Longs that default to 0, so a lead with no id in the JSON gets the id "0".
            entity.id = id.toString()
            entity.accountID = accountId.toString()
            // orEmpty keeps null out of the full names. First name Ann with no last name gives
            // fulln "Ann " and fulln2 ", Ann".
            entity.fn = firstName.orEmpty()
            entity.ln = lastName.orEmpty()
            entity.fulln = entity.fn + " " + entity.ln
            entity.fulln2 = entity.ln + ", " + entity.fn
            // Pronouns also become empty instead of null.
            entity.pronouns = pronouns.orEmpty()
            // The detail fields are copied as they arrive, nulls included. Several fields take new
            // names on the way, such as biography into bio and linkedin into lin.
            entity.pos = position
            entity.org = org
            entity.city = city
            entity.state = state
            entity.country = country
            entity.email = email
            entity.cell = cellPhone
            entity.office = officePhone
            entity.bio = biography
            entity.lin = linkedin
            entity.fb = facebook
            entity.twitter = twitter
            entity.web = website
            entity.photoURL = photoUrl
            // A downloaded lead starts with its photo delete flag at 0.
            entity.photoDeleteFlag = "0"
            entity.notes = notes
            entity.tags = tags
            // Zero or negative stars mean no rating and store an empty string, while 4 stores "4".
            entity.stars = if (leadStars > 0) leadStars.toString() else ""
            entity.answersJson = answersJson
            // Every part of a downloaded lead is already on the server.
            entity.notesSync = true
            entity.questionsSync = true
            entity.ratingSync = true
            entity.tagsSync = true
            return entity
        }
    }
}
