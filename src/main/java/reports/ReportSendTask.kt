package reports

/** Sends the crash reports left from earlier runs, through the controller that [controllerRef] holds. */
class ReportSendTask(@JvmField val controllerRef: Any?)
