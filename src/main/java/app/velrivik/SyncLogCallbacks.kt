/*
 * Provides ready-made Rx consumers that each write one labelled log line for every value or error
 * they receive, kept as fields so Java code can pass them wherever a Consumer is taken.
 */
package app.velrivik

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

/**
 * The log lines of the lead requests: the attendee lookup, the profile update, the lead details
 * and the lead submission.
 */
object SyncLogCallbacks {
    /**
     * Each line is the label, a colon and the value's text, for example an error logs as "lead
     * submission failed: " followed by the throwable's toString.
     */
    private fun log(what: String): Consumer<Any> = Consumer { Logger.log("$what: $it") }

    @JvmField val logLookupSuccess = log("attendee found")
    @JvmField val logLookupError = log("attendee lookup failed")
    @JvmField val logLeadUpdate = log("updating lead")
    @JvmField val logDetailSuccess = log("lead details")
    @JvmField val logDetailError = log("lead details failed")
    @JvmField val logLeadMapped = log("lead sent")
    @JvmField val logSubmitSuccess = log("lead submitted")
    @JvmField val logSubmitError = log("lead submission failed")
}
