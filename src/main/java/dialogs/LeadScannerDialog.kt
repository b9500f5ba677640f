/*
 * Builds its layout in code: a vertical column with the lead's name above an OK button.
 */
package dialogs

import android.app.Dialog
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.BackgroundTask
import app.lead.model.LeadSubmitData
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity

/**
 * Shows the lead that a scan has just saved (the attendee's name); OK closes it and the scanner
 * takes the next badge (BackgroundTask 1).
 */
class LeadScannerDialog(activity: LeadScannerActivity, lead: LeadSubmitData) : Dialog(activity) {

    init {
        // The back key and taps outside cannot close it, so the scanner resumes only through the
        // OK button.
        setCancelable(false)
        // Converts 16 dp to pixels: at a density of 2.0 that is 32 px.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        val name = TextView(activity)
        name.text = lead.appUser.name
        content.addView(name)
        val ok = Button(activity)
        ok.text = activity.getString(R.string.button_ok)
        // run() is called directly, so the task runs on the UI thread as part of the click.
        ok.setOnClickListener { BackgroundTask(1, this, activity).run() }
        content.addView(ok)
        setContentView(content)
    }
}
