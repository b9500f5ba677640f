// Stand-in for the chat UI library's poll creation dialog (the library is not usable here).
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll

import androidx.fragment.app.DialogFragment

/**
 * Shows nothing, unlike the library's poll creation dialog.
 */
class CreatePollDialogFragment : DialogFragment()

/** A click that runs [action] (the poll dialog's close button). */
class i(private val action: () -> Unit) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) = action()
}
