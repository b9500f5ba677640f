/*
 * A plain holder whose eventId and dao start null until the caller sets them.
 */
package app.dispatch3

/**
 * What the universal search's leads section reads (kind 16): the event and the lead store
 * (an AppInfoQuery of the lead kind) that the event's leads are read from.
 */
class LeadQuery(@JvmField val kind: Int) {

    var eventId: Any? = null

    var dao: Any? = null
}
