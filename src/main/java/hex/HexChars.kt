/*
 * A table of lowercase hex digits, plus a 64-character buffer for hex output.
 */
package hex

/** The hex digits, and one shared buffer for the hex text of a SHA-256 digest (lock it while in use). */
object HexChars {

    /**
     * Indexed by a 4-bit value, 0 to 15.
     */
    @JvmField
    val digits: CharArray = "0123456789abcdef".toCharArray()

    /** Two characters for each of the digest's 32 bytes. */
    @JvmField
    val buffer = CharArray(64)
}
