/*
 * A horizontal RadioGroup that can give every visible child of a group the same weight, so the
 * row's width is split evenly among those children.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A row of radio buttons shown as one segmented control: every segment gets the same share of
 * the row's width.
 */
class SegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /** Gives each visible button of [group] an equal weight and no fixed width. */
    fun adjustButtonWidths(group: RadioGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // GONE children take no space and keep their params, while INVISIBLE ones still get a
            // share.
            if (child.visibility == GONE) continue
            // Children whose params are of another class get fresh ones with wrap-content height.
            val params = child.layoutParams as? LayoutParams
                ?: LayoutParams(0, LayoutParams.WRAP_CONTENT)
            // A width of 0 with weight 1 each leaves the split to the weights, so three visible
            // buttons each get a third of the row.
            params.width = 0
            params.weight = 1f
            child.layoutParams = params
        }
        group.requestLayout()
    }
}
