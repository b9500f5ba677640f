package a3

/**
 * The starting target of a kind-11 SwitchingDelegate: an event with its flag bits.
 */
class ListenerEvent(@JvmField val flags: Int)
