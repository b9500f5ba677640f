package app.user

/**
 * The person a submitted lead stands for, as the scanner shows it: photo, full name, and the type
 * value the mapper was given, as its decimal string.
 */
data class AppUser2(
    @JvmField
    val photoUrl: String,
    @JvmField
    val name: String,
    @JvmField
    val type: String
)
