// Stand-in for the chat UI library's TypedArray helpers (the library is not usable here): a value
// that the style gives, or null when it gives none.
package styling

import android.content.res.TypedArray

object TypedArrays {
    @JvmStatic
    fun getOptionalColor(attributes: TypedArray, index: Int): Int? =
        if (attributes.hasValue(index)) attributes.getColor(index, 0) else null

    @JvmStatic
    fun getOptionalDimension(attributes: TypedArray, index: Int): Int? =
        if (attributes.hasValue(index)) attributes.getDimensionPixelSize(index, 0) else null
}
