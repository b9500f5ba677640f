// Plain stand-in for the chat UI library's message preview row view (the library is not usable
// here).
package io.getstream.chat.android.ui.feature.messages.preview.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MessagePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
