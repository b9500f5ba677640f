/*
 * Immutable holder for the values handed together to lead scanning: display texts, a logo URI,
 * account and conference objects, menu JSON, an analytics tracker, ids and a continuous-scan flag.
 */
package app.lead.model

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import app.dispatch3.AnalyticsTracker

data class LeadScannerData(
    @JvmField
    val title: String,
    @JvmField
    val name: String,
    @JvmField
    val position: String,
    @JvmField
    val organization: String,
    @JvmField
    val logoUri: String,
    @JvmField
    val accountDetails: AccountDetails,
    @JvmField
    val conference: Conference,
    @JvmField
    val secondaryMenuJson: String,
    @JvmField
    val tileScreenAnalytics: AnalyticsTracker,
    @JvmField
    val deviceId: String,
    @JvmField
    val eventId: String,
    @JvmField
    val continuousScan: Boolean
)
