/*
 * Gson model of a badge that sorts by its order number and has a getter that turns the relative
 * icon path into a full link.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

class Badge : Comparable<Badge> {

    @SerializedName("BadgeID")
    var badgeID: String? = null

    @SerializedName("BadgeName")
    var badgeName: String? = null

    @SerializedName("BadgeOrder")
    var badgeOrder: Int = 0

    @SerializedName("BadgeIconURL")
    var badgeIconUrl: String? = null

    @SerializedName("BadgeURL")
    var badgeUrl: String? = null

    @SerializedName("BadgeToolTip")
    var badgeTooltip: String? = null

    @SerializedName("BadgeStatus")
    var badgeStatus: String? = null

    /**
     * Prefixes a fixed site root to badgeIconUrl; reading this while badgeIconUrl is null throws
     * NullPointerException.
     */
    val absoluteBadgeIconUrl: String
        get() = "https://www.eventhub.example/${badgeIconUrl!!}"

    override fun compareTo(other: Badge): Int {
        // Lower badgeOrder sorts first; for example, orders 2 and 5 give -3.
        return badgeOrder - other.badgeOrder
    }

    override fun toString(): String {
        return "Badge(badgeID=$badgeID, badgeUrl=$badgeUrl, badgeName=$badgeName, " +
            "badgeOrder=$badgeOrder, badgeIconUrl=$badgeIconUrl)"
    }
}
