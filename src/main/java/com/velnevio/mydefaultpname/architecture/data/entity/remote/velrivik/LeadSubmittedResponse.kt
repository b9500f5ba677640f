/*
 * Gson model for a lead-submission reply, holding the action and the transaction flag, status and
 * message, plus a lead id read from the JSON key transactionLeadID.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName

data class LeadSubmittedResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("transactionFlag")
    val transactionFlag: Int,
    @SerializedName("transactionStatus")
    val transactionStatus: String,
    @SerializedName("transactionMessage")
    val transactionMessage: String,
    @SerializedName("transactionLeadID")
    val transactionLeadId: Int
)
