// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): sizes that the message list's rows share.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.res.Resources

object MessageListDefaults {
    /** The space around a message that is emoji only: 4dp. */
    @JvmField
    val `messageListItemMessageTextEmojiSpacing$delegate`: Lazy<Float> = lazy { 4 * Resources.getSystem().displayMetrics.density }
}
