/*
 * Builds its dialog in code each time onCreateDialog runs: a horizontal row holding a ProgressBar
 * and the message taken from the arguments, set inside an AlertDialog. Callers go through
 * newInstance so that the message survives the fragment being recreated.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog with a spinning progress bar and a message, shown while a long job runs. */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // 16 density-independent pixels turned into pixels; for example, 32 on a screen of density
        // 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(context))
        val message = TextView(context)
        message.setPadding(padding, 0, 0, 0)
        // requireArguments throws if the fragment was built without newInstance.
        message.text = requireArguments().getString(MESSAGE_ARGUMENT)
        content.addView(message)
        return AlertDialog.Builder(context).setView(content).create()
    }

    companion object {
        private const val MESSAGE_ARGUMENT = "message"

        @JvmStatic
        fun newInstance(message: String?): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            fragment.arguments = Bundle().apply { putString(MESSAGE_ARGUMENT, message) }
            return fragment
        }
    }
}
