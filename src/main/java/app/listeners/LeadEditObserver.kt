/*
 * Reacts to each lead-editor Result2 by its status: loading and error call back into the activity,
 * and success acts by mode. Filling the form stores the lead, photo state and pronoun choices on
 * the activity and sets every text field. It then attaches one shared watcher so that later edits
 * recheck Save. The save path reads activity.lead, so a fill has to happen before it.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import app.lead.model.LeadEditData
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

/**
 * Shows a lead-editor result: [mode] 0 the loaded lead (the form is filled), 1 a save (the screen
 * closes with the lead's id once it is saved), 2 a country lookup (the country field takes the
 * country found).
 */
class LeadEditObserver(private val activity: LeadEditActivity, private val mode: Int) : (Result2) -> Unit {

    override fun invoke(result: Result2) {
        when (result.status) {
            Result.Status.LOADING -> activity.onFinishSetup()
            Result.Status.ERROR -> {
                activity.onSetupHook()
                // Passes the error's message, or null when the result carries no error.
                activity.showAlert("Alert", result.error?.errorMessage)
            }
            Result.Status.SUCCESS -> {
                activity.onSetupHook()
                when (mode) {
                    0 -> fill(result.data as LeadEditData)
                    1 -> {
                        // The id comes from the lead stored by fill, so the calling screen learns
                        // which lead changed.
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra(LeadEditActivity.LEAD_ACCOUNT_ID, activity.lead.accountId))
                        activity.finish()
                    }
                    else -> {
                        activity.country_et.setText(result.data as String)
                        // Replacing the country text can change the form, so Save is rechecked.
                        activity.updateSaveButtonVisibility()
                    }
                }
            }
        }
    }

    /** Fills the form with the lead; Save shows once a value differs from it. */
    private fun fill(data: LeadEditData) = with(activity) {
        lead = data.lead
        photoUrl = lead.photoURL
        // A missing delete flag becomes 0, the not-deleted value.
        photoDeleteFlag = lead.photoDeleteFlag ?: "0"
        val fields = mapOf(
            first_name_et to lead.fn, last_name_et to lead.ln, pronouns_et to lead.pronouns, position_et to lead.pos,
            organization_et to lead.org, organizationWebsite to lead.web, city_et to lead.city, state_et to lead.state,
            country_et to lead.country, cell_phone_et to lead.cell, office_phone_et to lead.office, email_et to lead.email,
            twitter to lead.twitter, linkedIn to lead.lin, bio to lead.bio
        )
        fields.forEach { (field, value) -> field.setText(value.orEmpty()) }
        pronounsList = data.pronouns.map { it.toString() }
        pronounsSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, pronounsList)
        // "they/them" is index 3 and is selected. Null becomes "" and selects index 0. "xe/xem" is
        // not in the list, so the spinner goes to Self-describe and the free-text field gets the
        // value.
        val chosen = pronounsList.indexOf(lead.pronouns.orEmpty())
        pronounsSpinner.setSelection(if (chosen >= 0) chosen else SELF_DESCRIBE)
        if (chosen < 0) pronounsSelfDescribe.setText(lead.pronouns)
        if (lead.photoURL.isNullOrEmpty()) showPlaceholderPhoto() else loadPhoto(lead.photoURL)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSaveButtonVisibility()
        }
        // Watchers are added only after setText, so filling the form triggers no Save check.
        fields.keys.forEach { it.addTextChangedListener(watcher) }
        // Save starts hidden, because the freshly filled form matches the lead.
        btnSave.visibility = View.GONE
    }

    private companion object {
        /** The spinner position of the self-described pronouns. */
        const val SELF_DESCRIBE = 4
    }
}
