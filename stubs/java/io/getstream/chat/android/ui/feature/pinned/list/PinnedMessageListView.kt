// Stand-in for the chat SDK's pinned message list (the SDK's UI is not served here): a plain view
// that the app's pinned-message callbacks are built over.
package io.getstream.chat.android.ui.feature.pinned.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PinnedMessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
