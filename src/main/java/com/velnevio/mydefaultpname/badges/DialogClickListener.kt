/*
 * Handles clicks for two dialogs, and the constructor used decides which. One closes the dialog
 * and finishes its screen. The other checks typed lead notes and sends them through the lead view
 * model. Both share two untyped fields that onClick casts back according to type.
 */
package com.velnevio.mydefaultpname.badges

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import app.milaro.MilaRoConsumer
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import ui.EventUiHelper

// type 0 closes the dialog and its screen; any other type saves the entered lead notes
class DialogClickListener private constructor(
    private val type: Int,
    private val param1: Any,
    private val dialog: Dialog,
    private val param2: Any
) : View.OnClickListener {

    /**
     * Here param2 is the context, which must be a BaseActivity or the click throws
     * ClassCastException.
     */
    constructor(eventUiHelper: EventUiHelper, dialog: Dialog, context: Context) :
            this(0, eventUiHelper, dialog, context)

    constructor(activity: MilaRoActivity, editText: EditText, dialog: Dialog) :
            this(1, activity, dialog, editText)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                (param2 as BaseActivity).finish()
            }
            else -> {
                val activity = param1 as MilaRoActivity
                val editText = param2 as EditText
                // Empty input gets an inline error, and nothing is sent.
                if (editText.text.toString().isEmpty()) {
                    editText.error = "Please enter notes to update"
                } else {
                    val leadAccountId = activity.intent.getStringExtra("LeadAccountID")
                    activity.pendingPronouns = editText.text.toString()
                    // If the activity intent has no LeadAccountID extra, no request is made.
                    leadAccountId?.let {
                        activity.viewModel.getLeadNotes(it, editText.text.toString())
                            .subscribe(MilaRoConsumer(activity.viewModel, 2))
                    }
                }
                // The dialog closes both when the input is empty and when notes are sent.
                dialog.dismiss()
            }
        }
    }
}
