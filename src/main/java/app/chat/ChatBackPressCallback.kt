package app.chat

import com.velnevio.mydefaultpname.chat.ChatActivity
import androidx.activity.OnBackPressedCallback
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel

/**
 * Leaves an open message thread on back press, otherwise closes the chat.
 */
class ChatBackPressCallback(val activity: ChatActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // When a thread is open the event is sent to the view model instead of closing the
        // screen.
        if (activity.messageListViewModel.mode.value is MessageMode.MessageThread) {
            activity.messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed)
        } else {
            activity.finish()
        }
    }
}
