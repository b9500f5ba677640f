/*
 * Spinner adapter for ribbons that builds both the closed spinner view and its dropdown rows
 * through getRowView. Entries of type "title" act as a prompt row.
 */
package app.profileeditor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonAdapter(
    context: ProfileEditorActivity,
    private val ribbons: MutableList<Ribbon>,
    private val prompt: String
) : ArrayAdapter<Ribbon>(context, R.layout.ribbion_spinner_item, ribbons) {

    private val inflater: LayoutInflater =
        context.getSystemService("layout_inflater") as LayoutInflater

    val layoutId: Int = R.layout.ribbion_spinner_item

    /**
     * Count, items and ids are read directly from the ribbons list, and an item's id is its ribbon
     * id.
     */
    override fun getCount(): Int = ribbons.size

    override fun getDropDownView(
        position: Int,
        view: View?,
        parent: ViewGroup
    ): View = getRowView(position, parent, true)

    override fun getItem(position: Int): Ribbon = ribbons[position]

    override fun getItemId(position: Int): Long = ribbons[position].getId().toLong()

    override fun getView(
        position: Int,
        view: View?,
        parent: ViewGroup
    ): View = getRowView(position, parent, false)

    fun getRowView(
        position: Int,
        group: ViewGroup,
        isDropDown: Boolean
    ) : View {
        // A new row is inflated on every call and its holder is stored as the tag; the view passed
        // to getView and getDropDownView is never reused.
        val itemView = inflater.inflate(layoutId, group, false)
        val holder = ItemViewHolder(itemView)
        itemView.setTag(holder)

        val isPlaceholder = ribbons[position].getType() == "title"
        val iconView = holder.iconView
        val textView = holder.textView
        // For the prompt row the icon is gone in both modes, and in the dropdown the label is gone
        // too. The prompt therefore shows only in the closed spinner, as white text.
        if (isPlaceholder) {
            iconView.setVisibility(8)
            if (isDropDown) {
                textView.setVisibility(8)
            }

            textView.setText(prompt)
            textView.setTextColor(-1)
        } else {
            iconView.setVisibility(0)
            textView.setText("")
        }

        val context = getContext()
        // The image load runs for every row, including prompt rows whose icon is hidden.
        Glide.with(context)
            .load(ribbons[position]
            .getImageUrl())
            .into(iconView)
        
        return itemView
    }
}
