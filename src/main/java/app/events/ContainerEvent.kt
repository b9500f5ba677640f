package app.events

/**
 * A container event picked to be loaded: its event id goes to the container work.
 */
class ContainerEvent(@JvmField val eventId: String?)
