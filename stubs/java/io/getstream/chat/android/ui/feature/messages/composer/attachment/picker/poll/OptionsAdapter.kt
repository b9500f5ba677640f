// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the answer rows of the poll creation dialog; each edit of an answer goes to
// onOptionChange with the answer's id.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

data class PollAnswer(val id: Int, val text: String, val duplicateError: Boolean = false)

class OptionsAdapter {
    class OptionViewHolder(
        val optionInput: EditText,
        val onOptionChange: (Int, String) -> Unit,
    ) : RecyclerView.ViewHolder(optionInput) {
        lateinit var pollAnswer: PollAnswer

        fun bind(pollAnswer: PollAnswer) {
            this.pollAnswer = pollAnswer
            optionInput.setText(pollAnswer.text)
        }
    }
}
