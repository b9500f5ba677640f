// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used), under the names the app's merged click handler (ViewClickHandler) reaches:
// the voice recordings of a message; a tap on one goes to [b].
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AudioRecordingAttachmentsGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    @JvmField
    var b: AttachmentClickListener? = null
}
