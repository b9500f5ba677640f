/*
 * Adds a fixed wifi menu button whose icon and description never change, and whose click listener
 * is a new MixedClickListener built on each read with this item and the code 19.
 */
package app.menu

import android.content.Context
import android.view.View
import com.velnevio.aaomsevents.R
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener

class WifiMenuItem : MenuButtonItem() {
    override val iconResId: Int = R.drawable.ic_wifi

    override fun getContentDescription(context: Context): CharSequence {
        return context.resources.getString(R.string.checkWifi)
    }

    override val defaultClickListener: View.OnClickListener
        get() = MixedClickListener(this, 19)
}
