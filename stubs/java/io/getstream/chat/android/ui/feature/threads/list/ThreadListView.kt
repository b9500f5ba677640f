// Plain stand-in for the chat UI library's thread list view (the library is not usable here).
package io.getstream.chat.android.ui.feature.threads.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ThreadListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
