/*
 * Rechecks the lead editor's Save button each time one of its fields loses focus.
 */
package app.listeners

import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

/**
 * When a field of the lead editor loses focus, Save is shown or hidden for what changed
 * ([mode] 0, the only form).
 */
class FocusChangeListener(private val activity: LeadEditActivity, private val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus changes no value, so only the loss of focus triggers the check.
        if (!hasFocus) activity.updateSaveButtonVisibility()
    }
}
