/*
 * Gson model for a license reply with the same transaction fields as the lead reply. toLicenseData
 * keeps only licenseId, read from the JSON key licenseID, and transactionMessage, dropping action,
 * flag and status.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName
import app.lead.model.LicenseData

data class VelriVikLicenseResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("transactionFlag")
    val transactionFlag: Int,
    @SerializedName("transactionStatus")
    val transactionStatus: String,
    @SerializedName("transactionMessage")
    val transactionMessage: String,
    @SerializedName("licenseID")
    val licenseId: Int
) {

    fun toLicenseData(): LicenseData {
        return LicenseData(licenseId, transactionMessage)
    }
}
