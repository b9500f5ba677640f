// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the look of a styled text, as the app's message styles build it.
package io.getstream.chat.android.ui.font

import android.graphics.Typeface

data class TextStyle(
    val fontResource: Int,
    val fontAssetsPath: String?,
    val style: Int,
    val size: Int,
    val color: Int,
    val hint: String,
    val hintColor: Int,
    val defaultFont: Typeface,
)
