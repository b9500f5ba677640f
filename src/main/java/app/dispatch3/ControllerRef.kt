package app.dispatch3

/** Holds the crash reports' controller for the tasks that run after the settings arrive. */
class ControllerRef(@JvmField val controller: Any?)
