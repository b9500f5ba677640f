/*
 * Carries the identifiers of a scanned lead and turns them into a Completable that runs an
 * ActionRunnable over this object with action code 13.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.inject

import android.media.MediaCodec
import app.velrivik.ActionRunnable
import androidx.media3.decoder.CryptoInfo.PatternHolderV24 as PatternHolder
import androidx.media3.common.util.Util
import app.identity.Identifiable
import io.reactivex.rxjava3.core.Completable
import java.io.Serializable

class LeadSyncTask : Identifiable {
    val guid: Any
    val scanDate: Any?
    var eventId: Serializable? = null
    var accountCode: Int = 0
    var accountId: Serializable? = null
    var eventCode: Int = 0
    var deviceGuid: Serializable? = null
    var deviceName: Serializable? = null
    var leadType: Int = 0
    var leadSource: Int = 0

    /**
     * Stores every argument as given, with guid taking the lead guid string and scanDate taking
     * the scan-date string.
     */
    constructor(
        eventId: String,
        accountCode: Int,
        accountId: String,
        eventCode: Int,
        deviceGuid: String,
        deviceName: String,
        leadType: Int,
        leadSource: Int,
        leadGuid: String,
        leadDateScanned: String
    ) {
        this.eventId = eventId
        this.accountCode = accountCode
        this.accountId = accountId
        this.eventCode = eventCode
        this.deviceGuid = deviceGuid
        this.deviceName = deviceName
        this.leadType = leadType
        this.leadSource = leadSource
        this.guid = leadGuid
        this.scanDate = leadDateScanned
    }

    /**
     * Without arguments, guid becomes a new MediaCodec.CryptoInfo, and scanDate becomes a pattern
     * holder wrapping it on API 24 or higher or null below that. All other fields keep their
     * defaults of null or 0.
     */
    constructor() {
        guid = MediaCodec.CryptoInfo()
        scanDate = if (Util.SDK_INT >= 24) PatternHolder(guid as MediaCodec.CryptoInfo) else null
    }

    override fun toCompletable(): Completable {
        return Completable.fromAction(ActionRunnable(this, 13))
    }
}
