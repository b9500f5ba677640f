/*
 * Bundles a Result status with optional data and an optional DataError.
 */
package app.result

import com.velnevio.mydefaultpname.architecture.domain.util.Result

data class Result2(
  val status: Result.Status,
  val data: Any?,
  val error: DataError?
) {
  override fun toString(): String = "Result(status=$status, data=$data, error=$error)"
}
