package app.dispatch

/**
 * The callback that a kind-14 AnalyticsTracker hands to its wrapping function: the tracker it
 * belongs to and the kind of call it stands for.
 */
class DelegateCallback(@JvmField val target: Any?, @JvmField val kind: Int)
