/*
 * Multiplies dp by the system display density and rounds: at density 1.5, 3 dp gives 5 pixels.
 */
package android.support.v4.media.session

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts density-independent sizes to pixels with the device's display density. */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
