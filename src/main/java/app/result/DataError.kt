/*
 * Pairs an error message with the exception that caused it.
 */
package app.result

data class DataError(
  val errorMessage: String,
  val cause: Exception
)
