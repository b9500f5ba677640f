// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the look of a quoted message in a reply (backgrounds, texts, links and strokes,
// for the user's own messages and for the others'), with the defaults that the app's style
// builder falls back on, named as it reads them.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.res.Resources
import com.velnevio.aaomsevents.R
import io.getstream.chat.android.ui.font.TextStyle

data class MessageReplyStyle(
    val messageBackgroundColorMine: Int,
    val messageBackgroundColorTheirs: Int,
    val linkBackgroundColorMine: Int,
    val linkBackgroundColorTheirs: Int,
    val textStyleMine: TextStyle,
    val textStyleTheirs: TextStyle,
    val linkStyleMine: TextStyle,
    val linkStyleTheirs: TextStyle,
    val messageStrokeColorMine: Int,
    val messageStrokeWidthMine: Float,
    val messageStrokeColorTheirs: Int,
    val messageStrokeWidthTheirs: Float,
) {
    companion object {
        /** The stroke width of the others' messages: 1dp, in pixels. */
        @JvmField
        val m: Lazy<Float> = lazy { Resources.getSystem().displayMetrics.density }

        /** The text colour. */
        @JvmField
        val n: Int = R.color.stream_ui_text_color_primary

        /** The text size. */
        @JvmField
        val o: Int = R.dimen.stream_ui_text_medium

        /** The stroke colour of the user's own messages. */
        @JvmField
        val p: Int = R.color.stream_ui_literal_transparent

        /** The stroke colour of the others' messages. */
        @JvmField
        val q: Int = R.color.stream_ui_grey_whisper
    }
}
