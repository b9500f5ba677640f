/*
 * When the action runs, it hands the value, lead account id, field kind and sync state to
 * LeadService.updateField, so nothing is written until an Rx chain calls run.
 */
package app.leadstore

import io.reactivex.rxjava3.functions.Action
import leads.LeadService

/**
 * Stores one field of a lead: [kind] 0 the tags, 1 the answers (JSON), 2 the notes; [synced]
 * tells whether the server already has the value.
 */
class LeadFieldWriteAction(
    private val value: String,
    private val writer: LeadService,
    private val leadAccountId: String,
    private val synced: Boolean,
    private val kind: Int
) : Action {
    override fun run() {
        writer.updateField(leadAccountId, kind, value, synced)
    }
}
