/*
 * Maps one ORMLite row of the VelriVikLicense table, keyed by accountId and holding the event,
 * client and license ids. transform turns the row into LicenseData that carries only licenseId.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import app.lead.model.LicenseData

@DatabaseTable(tableName = "VelriVikLicense")
class VelriVikLicenseEntity : Serializable {

    @DatabaseField(columnName = "eventId", canBeNull = false)
    var eventId: String? = null

    @DatabaseField(columnName = "clientId", canBeNull = false)
    var clientId: String? = null

    /**
     * Starts at -1 until assigned, and transform passes on whatever value it holds.
     */
    @DatabaseField(columnName = "licenseId", canBeNull = false)
    var licenseId = -1

    /**
     * Because accountId is the id column, the table holds at most one license row per account.
     */
    @DatabaseField(columnName = "accountId", canBeNull = false, id = true)
    var accountId: String? = null

    fun restore(data: LicenseData): VelriVikLicenseEntity = TODO("Not yet implemented")

    fun transform(): LicenseData {
        return LicenseData(licenseId)
    }
}
