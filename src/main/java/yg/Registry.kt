package yg

/**
 * The registry that a kind-24 AnalyticsTracker keeps beside its synchronized map.
 */
interface Registry
