// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): a user's avatar, shown as a plain image view.
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Unlike the library's avatar view, it takes no user to draw and shows only what is set on it as
 * an image.
 */
class UserAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
