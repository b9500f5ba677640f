package layout

import android.view.View

/** Offsets that place one view relative to another. */
object ViewOffsets {
    /** The vertical translation that centres view in container (both laid out). */
    @JvmStatic
    fun centerOffset(view: View, container: View): Float =
        (container.height - view.height) / 2f - view.top
}
