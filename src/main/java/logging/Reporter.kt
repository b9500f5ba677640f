/*
 * Writes the two fixed error lines of the event-window check through Logger.report, so each lands
 * at ERROR under Logger's tag.
 */
package logging

/**
 * Reports of the event-window check: the app record's times could not be read, or there is no
 * event window at all. Each writes one error line through [Logger].
 */
object Reporter {

    @JvmStatic
    fun reportError() = Logger.report("The event window could not be read from the app record")

    @JvmStatic
    fun reportMissingWindow() = Logger.report("No event window: the check counts as outside it")
}
