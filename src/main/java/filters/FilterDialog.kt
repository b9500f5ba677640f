/*
 * Builds its own layout in code: one radio button per filter text, with the one equal to
 * selectedFilter checked. Below them sits a button whose click goes to a MixedClickListener built
 * with this dialog.
 */
package filters

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener

/**
 * Lets the user pick one of [filters]; the button hands the picked one ([selectedFilter]) to
 * [listener] and closes the dialog.
 */
class FilterDialog(
    context: Context,
    filters: List<String>,
    var selectedFilter: String?,
    buttonText: CharSequence
) : Dialog(context) {

    /** Told the filter picked when the dialog's button is tapped. */
    fun interface OnFilterSelectedListener {
        fun onFilterSelected(filter: String?)
    }

    var listener: OnFilterSelectedListener? = null

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val group = RadioGroup(context)
        for (filter in filters) {
            val button = RadioButton(context)
            button.text = filter
            // Generated ids let the radio group keep at most one button checked.
            button.id = android.view.View.generateViewId()
            group.addView(button)
            // The check happens before the change listener is set, so it causes no callback. A
            // null or unmatched selectedFilter starts with nothing checked.
            if (filter == selectedFilter) button.isChecked = true
            // Only the newly checked button writes selectedFilter; the uncheck event of the
            // previous one is ignored.
            button.setOnCheckedChangeListener { _, checked -> if (checked) selectedFilter = filter }
        }
        layout.addView(group)
        val done = Button(context)
        done.text = buttonText
        done.setOnClickListener(MixedClickListener(this, 21))
        layout.addView(done)
        setContentView(layout)
    }
}
