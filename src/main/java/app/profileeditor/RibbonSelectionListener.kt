/*
 * Reacts to a ribbon spinner's selection by recoloring its card, swapping the action button, and
 * keeping activity.selectedRibbonIds in step with this spinner's choice. Position 0 is the prompt:
 * it resets the card and restores the full ribbon list. Any other position records the new ribbon
 * and turns the button into a clear control.
 */
package app.profileeditor

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Spinner
import colors.ColorParser
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.Page
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.google.android.material.card.MaterialCardView
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener
import androidx.core.content.res.ResourcesCompat as ResourceCompat

class RibbonSelectionListener(
    private val ribbons: MutableList<Ribbon>,
    initialIndex: Int,
    private val cardView: MaterialCardView,
    private val page: Page,
    private val button: ImageButton,
    private val activity: ProfileEditorActivity,
    private val spinner: Spinner
) : AdapterView.OnItemSelectedListener {

    /**
     * Holds this spinner's last recorded ribbon so its id can be swapped out on the next
     * selection; ribbons[initialIndex] throws if the index is out of range.
     */
    private var selectedRibbon: Ribbon = ribbons[initialIndex]

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selectedRibbonIds = activity.selectedRibbonIds
        // The prompt branch leaves selectedRibbonIds unchanged and refills the adapter with every
        // ribbon, which undoes any filtering done on touch.
        if (position == 0) {
            cardView.setCardBackgroundColor(ColorParser.parseColor(0, page.headingBgHexColor))
            button.setBackground(ResourceCompat.getDrawable(activity.resources, R.drawable.ic_action_next_item, null))
            button.setOnClickListener(MixedClickListener(spinner, 8))

            val ribbonAdapter = parent.adapter as RibbonAdapter
            ribbonAdapter.clear()
            ribbonAdapter.addAll(ribbons)
            ribbonAdapter.notifyDataSetChanged()
            return
        }

        cardView.setCardBackgroundColor(ColorParser.parseColor(0, page.headingFgHexColor))
        // Removing the old id before adding the new one keeps one entry for each spinner; for
        // example, moving from ribbon 4 to ribbon 9 turns {"4"} into {"9"}.
        selectedRibbonIds.remove(selectedRibbon.getId().toString())
        val chosenRibbon = parent.getItemAtPosition(position) as Ribbon
        selectedRibbonIds.add(chosenRibbon.getId().toString())
        selectedRibbon = chosenRibbon
        button.setBackground(ResourceCompat.getDrawable(activity.resources, R.drawable.xicon, null))
        button.setOnClickListener(RibbonClearListener(activity, ribbons, position, spinner))
    }

    override fun onNothingSelected(parent: AdapterView<*>) = Unit
}
