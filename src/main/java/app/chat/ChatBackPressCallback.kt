package app.chat

import com.velnevio.mydefaultpname.chat.ChatActivity
import xm.o_2

/**
 * Leaves an open message thread on back press, otherwise closes the chat.
 */
class ChatBackPressCallback(val activity: ChatActivity) :
    c.a0_2(true) {
    override fun b() {
        // When the list state is o_2 the event is sent to the view model instead of closing the
        // screen.
        if (activity.messageListViewModel.j.d() is o_2) {
            activity.messageListViewModel.onEvent(io.getstream.chat.android.ui.viewmodel.messages.o_2.a)
        } else {
            activity.finish()
        }
    }
}
