package a2

/**
 * A callback handed to SwitchingDelegate.onConfigured and onAttach, which take no action on it.
 */
interface ConfigCallback
