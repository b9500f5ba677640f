/*
 * Wraps a single AppUser2 so it travels as one value.
 */
package app.lead.model

import app.user.AppUser2

data class LeadSubmitData(
    @JvmField
    val appUser: AppUser2
)
