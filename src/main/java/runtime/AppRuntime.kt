package runtime

/**
 * The process-wide runtime that the application touches when it terminates.
 */
object AppRuntime
