package app.contact

/**
 * Data class holding a contact's details
 */
data class Contact @JvmOverloads constructor(val name: String, val cellPhone: String?, val workPhone: String?, val photo: String, val email: String?, val cityState: String, val organization: String, val position: String?, val pronouns: String? = "")
