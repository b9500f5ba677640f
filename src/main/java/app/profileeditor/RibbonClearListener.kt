/*
 * Removes the chosen ribbon's id from the activity's set of selected ids, then resets the spinner
 * to row 0.
 */
package app.profileeditor

import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

/**
 * The clear button of a ribbon spinner: frees the chosen ribbon for the other spinners and puts
 * the spinner back on its prompt row, whose listener restores the full ribbon list.
 */
class RibbonClearListener(
    private val activity: ProfileEditorActivity,
    private val ribbons: MutableList<Ribbon>,
    private val position: Int,
    private val spinner: Spinner
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With nothing selected, the ribbon at position stands in for the choice.
        val chosen = spinner.selectedItem as Ribbon? ?: ribbons[position]
        // Ids are kept as strings, so the id is converted before removal.
        activity.selectedRibbonIds.remove(chosen.getId().toString())
        spinner.setSelection(0)
    }
}
