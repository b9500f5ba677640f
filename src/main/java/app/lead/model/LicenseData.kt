/*
 * Pairs a license id with a message; @JvmOverloads lets Java callers omit the message.
 */
package app.lead.model

data class LicenseData @JvmOverloads constructor(
    @JvmField
    val licenseId: Int,
    @JvmField
    val message: String = ""
)
