/*
 * @Throws lets Java callers catch the checked exceptions that execute may raise; a null result is
 * allowed.
 */
package app.messaging

/** An operation whose result completes a task source (see DispatchRunnable kind 20). */
fun interface TaskRunner {
    @Throws(Exception::class)
    fun execute(): Any?
}
