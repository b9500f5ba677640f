/*
 * Java-callable wrapper over Kotlin's require that takes the message first and the condition
 * second.
 */
package coreutil

/** Argument checks. */
object Checks {
    /** Throws IllegalArgumentException with [message] unless [condition] holds. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }
}
