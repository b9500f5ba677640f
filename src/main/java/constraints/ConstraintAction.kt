/*
 * Function applied to a ConstraintSet; the changes reach the layout only once the caller applies
 * the set. Every kind value takes the single else branch.
 */
package constraints

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * One change to a layout's constraint set: [kind] 20 frees both horizontal sides of [first] and
 * [second], so that the caller can anchor them again on the side it picks.
 */
class ConstraintAction(
    private val kind: Int,
    private val first: View,
    private val second: View
) : (ConstraintSet) -> Unit {

    override fun invoke(set: ConstraintSet) {
        when (kind) {
            else -> {
                // Only the start and end sides are cleared; the top, bottom and other constraints
                // of both views stay.
                set.clear(first.id, ConstraintSet.START)
                set.clear(first.id, ConstraintSet.END)
                set.clear(second.id, ConstraintSet.START)
                set.clear(second.id, ConstraintSet.END)
            }
        }
    }
}
