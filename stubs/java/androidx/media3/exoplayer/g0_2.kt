// Stand-in for the chat UI library (not usable here), under the short name its message list
// uses: a step that runs once the list has been laid out. Kind 4 places the message at [position]
// a third of the way down the list again, now that the list's height is known.
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class g0_2(
    @JvmField val view: View,
    @JvmField val position: Int,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 4) {
            val list = findList(view) ?: return
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, view.height / 3)
        }
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
