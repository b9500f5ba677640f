/*
 * Keeps a subpage's list of checked option ids in step with a checkbox. Checking tints the box
 * with the subpage color and appends the id; unchecking restores the white square drawable and
 * removes the id.
 */
package app.profileeditor

import android.content.res.ColorStateList
import android.widget.CompoundButton
import colors.ColorParser
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage
import androidx.core.content.res.ResourcesCompat as ResourceCompat

class RibbonCheckListener(
    private val subpage: Subpage,
    private val childUuids: MutableList<String>,
    private val optionUuid: Int,
    private val activity: ProfileEditorActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            button.buttonTintList = ColorStateList.valueOf(
                ColorParser.parseColor(0, subpage.hexColor)
            )
            // The id is stored as a string. add does not check for duplicates, and remove at the
            // unchecked branch drops only the first match.
            childUuids.add(optionUuid.toString())
            return
        }

        button.buttonTintList = null
        button.setButtonDrawable(ResourceCompat.getDrawable(activity.resources, R.drawable.whitersquare, null))
        childUuids.remove(optionUuid.toString())
    }
}
