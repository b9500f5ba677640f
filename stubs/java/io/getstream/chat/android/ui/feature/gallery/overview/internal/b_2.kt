// Stand-in for the chat UI library's media gallery overview (the library is not usable here), under
// the short name the first commit's dispatch classes name it by: its parts (M), of which n is the
// progress bar shown while the media load.
package io.getstream.chat.android.ui.feature.gallery.overview.internal

import android.content.Context
import android.widget.FrameLayout
import android.widget.ProgressBar

class b_2(context: Context) : FrameLayout(context) {
    class Binding(@JvmField val n: ProgressBar)

    @JvmField val M = Binding(ProgressBar(context))

    init {
        addView(M.n)
    }
}
