/*
 * Closes an optional resource without letting an IOException escape; the failure is logged under
 * the tag CloseUtils instead.
 */
package app.util

import android.util.Log
import java.io.Closeable
import java.io.IOException

object CloseUtils {
    /** Closes [closeable] if there is one, logging [message] when closing fails. */
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e("CloseUtils", message, e)
            }
        }
    }
}
