/*
 * The search is stateless and only reads the view tree.
 */
package viewbinding

import android.view.View
import android.view.ViewGroup

/**
 * Finds the views that a binding of an inflated layout binds.
 */
object ViewBindings {

    /** The view with [id] among the children of [root] and their descendants, or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? {
        if (root !is ViewGroup) {
            return null
        }
        // findViewById on each child also matches the child itself, but root is never tested, so a
        // root whose own id equals id gives null.
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }
}
