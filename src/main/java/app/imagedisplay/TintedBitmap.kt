/*
 * Tints the whole bitmap with one colour through a PorterDuff colour filter set when the drawable
 * is built.
 */
package app.imagedisplay

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable

/**
 * A loaded bitmap drawn in one colour: its pixels keep their shape and alpha and take [color].
 */
class TintedBitmap(bitmap: Bitmap?, color: Int) : BitmapDrawable(null, bitmap) {
    init {
        // With SRC_IN the result is the colour scaled by the bitmap's alpha, so an opaque pixel
        // becomes exactly color and a fully transparent one stays clear.
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
