package q9

/**
 * Takes one entry of the user data sync (a key and its values) into the stored data of an event.
 */
interface SyncHandler {

    /**
     * Forgets what the entry's kind marked for the event, before the values come in.
     */
    fun clearEvent(eventId: String?)

    /**
     * Marks the rows whose ids are listed.
     */
    fun importValues(eventId: String?, values: Array<String>)
}
