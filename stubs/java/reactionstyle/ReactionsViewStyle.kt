// Stand-in for the chat UI library's style of a message's reactions view (the library is not usable
// here): the colours, border and padding that the style reader takes from the theme, with its
// builder over the style's TypedArray.
package reactionstyle

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import kotlin.math.roundToInt

class ReactionsViewStyle(
    val disabledColor: Int,
    val borderColor: Int?,
    val borderWidth: Float,
    val horizontalPadding: Int?,
    val fillColor: Int,
    val selectedColor: Int,
    val alignment: Int,
    val layoutMode: Int,
) {
    companion object {
        /** The border width when the style gives none: one density-independent pixel. */
        @JvmField
        val defaultBorderWidth: Lazy<Int> = lazy { Resources.getSystem().displayMetrics.density.roundToInt() }
    }
}

/** Collects a reactions style read from [attributes]; build() recycles them. */
class ReactionsViewStyleBuilder(private val context: Context, private val attributes: TypedArray) {
    var disabledColor: Int = 0
    var borderColor: Int? = null
    var borderWidth: Float = 0f
    var horizontalPadding: Int? = null
    var fillColor: Int = 0
    var selectedColor: Int = 0
    var alignment: Int = 0
    private var layoutMode: Int = 0

    fun setLayoutMode(mode: Int) {
        layoutMode = mode
    }

    fun build(): ReactionsViewStyle {
        attributes.recycle()
        return ReactionsViewStyle(disabledColor, borderColor, borderWidth, horizontalPadding, fillColor, selectedColor, alignment, layoutMode)
    }
}
