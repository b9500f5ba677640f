/*
 * A set of ready-made consumers, one per label, each writing "label: item" to the logger for every
 * value it receives.
 */
package app.callbacks

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

/**
 * The log lines of the lead sync workers: what each worker read to send, its failures, and the
 * outcome of a sent rating.
 */
object SyncStateConsumers {
    /**
     * Builds a consumer whose message is the label, a colon and the item's string form; for
     * example, notesAction given 3 logs "notes to sync: 3".
     */
    private fun log(what: String): Consumer<Any> = Consumer { Logger.log("$what: $it") }

    @JvmField val notesAction = log("notes to sync")
    @JvmField val notesErrorAction = log("notes sync failed")
    @JvmField val questionsAction = log("answers to sync")
    @JvmField val questionsErrorAction = log("answers sync failed")
    @JvmField val ratingAction = log("ratings to sync")
    @JvmField val ratingErrorAction = log("ratings sync failed")
    @JvmField val scannedAction = log("scanned leads to sync")
    @JvmField val scannedErrorAction = log("scanned leads sync failed")
    @JvmField val profileAction = log("profiles to sync")
    @JvmField val profileErrorAction = log("profiles sync failed")
    @JvmField val onRatingSaved = log("rating saved on the server")
    @JvmField val onRatingFailed = log("rating not saved on the server")
    @JvmField val ON_NOTES_SYNCED = log("notes sent")
    @JvmField val ON_PROFILE_SYNCED = log("profile sent")
    @JvmField val ON_QUESTIONS_SYNCED = log("answers sent")
}
