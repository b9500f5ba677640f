/*
 * Grants boost features for one role id. A null role gets none of them. A planner role gets all of
 * them. Any other role gets a feature only if it is in that feature's role list from
 * BoostSettings, and a missing BoostSettings is replaced by a default one.
 */
package com.velnevio.mydefaultpname.account

import com.velnevio.mydefaultpname.config.BoostSettings

/**
 * What the account's role may see of the event's "boost" features, by the roles the event's JSON
 * lists for each. Role "6" (the event's planners) sees all of them.
 */
class BoostPermissions(role: String?, boostSettings: BoostSettings?) {
    @JvmField
    val roleId: String? = role

    @JvmField
    val appConfig: BoostSettings = boostSettings ?: BoostSettings()

    /**
     * For example, role "3" with VIP roles ["3","5"] is allowed, while role "3" with a null list
     * is refused.
     */
    private fun allowed(roles: List<String>?): Boolean =
        roleId != null && (plannerRoles.contains(roleId) || (roles != null && roles.contains(roleId)))

    /** VIP marks, VIP notes and VIP searches. */
    fun hasVipAccess(): Boolean = allowed(appConfig.boostVipRoles)

    /**
     * Same answer as hasVipAccess, kept under a second name.
     */
    fun canSeeVip(): Boolean = hasVipAccess()

    /** The private notes on speakers and presentations. */
    fun hasBoostAccess(): Boolean = allowed(appConfig.boostNotesRoles)

    /**
     * Same answer as hasBoostAccess.
     */
    fun canSeeSpeakerNotes(): Boolean = hasBoostAccess()

    /** The attendees who have not shared their profile are listed too. */
    fun isGranted(): Boolean = allowed(appConfig.boostAppUserRoles)

    companion object {
        /** The roles of the event's planners. */
        @JvmField
        val plannerRoles: List<String> = listOf("6")
    }
}
