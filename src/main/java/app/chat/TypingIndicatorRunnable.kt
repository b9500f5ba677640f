/*
 * Shows or hides the chat screen's typing indicator for one user. Each instance carries a fixed
 * typing state, and because it changes views it has to run on the main thread.
 */
package app.chat

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.User

class TypingIndicatorRunnable(
    private val isTyping: Boolean,
    private val activity: ChatActivity,
    private val user: User
) : Runnable {

    override fun run() {
        // When typing, the user's name is formatted into the typing string and the view is shown;
        // otherwise the view is only hidden and its text is left as it was.
        if (isTyping) {
            activity.typingView.visibility = View.VISIBLE
            val typingText = activity.getString(R.string.isTyping, user.name)
            val string = SpannableString(typingText)
            // Both spans cover characters 0 up to 5, end exclusive, so the formatted text must be
            // at least five characters long or setSpan throws.
            string.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(
                ForegroundColorSpan(activity.getColor(R.color.black)),
                0,
                5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            activity.tvTyping.text = string
        } else {
            activity.typingView.visibility = View.GONE
        }
    }
}
