// Plain stand-in for the chat UI library's message list screen (the library is not usable here):
// it opens for the channel in "extra_cid" (and the message in "extra_message_id") and shows which
// channel it is.
package io.getstream.chat.android.ui.feature.messages

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * Shows just the channel id, not the library's full message screen.
 */
class MessageListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = intent.getStringExtra("extra_cid").orEmpty()
        setContentView(text)
    }
}
