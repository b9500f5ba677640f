/*
 * Narrows a ribbon spinner's choices just before it opens, so ribbons already chosen in other
 * spinners are not offered twice.
 */
package app.profileeditor

import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonFilterTouchListener(
    private val ribbons: MutableList<Ribbon>,
    private val adapter: RibbonAdapter,
    private val activity: ProfileEditorActivity
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ) : Boolean {
        // Action 1 is ACTION_UP, so the list is rebuilt once per tap, each time from the full
        // ribbons list rather than from the adapter's current contents.
        if (motionEvent.getAction() == 1) {
            val item = (view as Spinner).selectedItem as Ribbon
            val selectedRibbonId = item.getId()
            val filteredRibbons = ArrayList<Ribbon>()
            val iterator = ribbons.iterator()
            // Hide ribbons picked in other spinners, but keep this spinner's own choice
            while (iterator.hasNext()) {
                val listRibbon = iterator.next() as Ribbon
                // Ids are compared as strings because selectedRibbonIds holds string ids.
                val isSelectedElsewhere = activity.selectedRibbonIds.contains(listRibbon.getId().toString())
                val isCurrentSelection = selectedRibbonId == listRibbon.getId()
                if (!isSelectedElsewhere || isCurrentSelection) {
                    filteredRibbons.add(listRibbon)
                }
            }
            adapter.clear()
            adapter.addAll(filteredRibbons)
            adapter.notifyDataSetChanged()
        }

        // Returning false after performClick lets the Spinner still handle the touch and open its
        // dropdown.
        view.performClick()
        return false
    }
}
