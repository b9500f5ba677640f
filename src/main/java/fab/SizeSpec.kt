/*
 * Lets a button read its width, height, start and end padding and layout parameters for one state.
 */
package fab

import android.view.ViewGroup

/** The size a floating action button takes in one of its states, and its padding then. */
interface SizeSpec {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPaddingStart(): Int
    fun getPaddingEnd(): Int
    fun getLayoutParams(): ViewGroup.LayoutParams
}
