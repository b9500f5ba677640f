/*
 * Rx error consumer that logs each received Throwable as an error.
 */
package contacts

import io.reactivex.rxjava3.functions.Consumer

import logging.Logger

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.e("Some error occurred: $t")
    }
}
