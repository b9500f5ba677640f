package app.list

/**
 * Constants of the app's lists.
 */
object ListConstants {

    /** The offset that row distances are measured from: none. */
    const val baseOffset = 0
}
