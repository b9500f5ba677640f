/*
 * One call that returns the token as a string; implementations decide where it comes from.
 */
package qr

/**
 * Holds the token that a scanned code is checked against or sent with.
 */
interface QrCodeHandler {
    fun fetchAndCacheToken(): String
}
