package app.checkin2

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

/**
 * Error consumer that can be passed to the onError parameter of subscribe
 */
object ErrorIgnoringConsumer : Consumer<Any> {
  /**
   * The cast throws ClassCastException for non-Throwable input; the error itself is not passed to
   * the logger.
   */
  override fun accept(err: Any) = (err as Throwable).let { Logger.d() }
}
