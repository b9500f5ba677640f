/*
 * Builds one spannable string from the trimmed name and the trimmed pronouns.
 */
package app.ui.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * A person's name followed by their pronouns in parentheses, the pronouns at 70 % of
 * [textSize] (pixels): "Dana Whitfield (she/her)". Blank parts are left out; both blank give "".
 */
fun buildNameWithPronouns(name: String?, pronouns: String?, textSize: Float): CharSequence {
    val text = SpannableStringBuilder(name?.trim().orEmpty())
    if (!pronouns.isNullOrBlank()) {
        // A blank name trims to empty, so no space comes before the pronouns: "(they/them)".
        if (text.isNotEmpty()) text.append(' ')
        val start = text.length
        text.append('(').append(pronouns.trim()).append(')')
        // The size truncates toward zero: textSize 18 gives 12.6, drawn at 12 px. Exclusive bounds
        // keep text appended later from taking the small size.
        text.setSpan(AbsoluteSizeSpan((textSize * 0.7f).toInt()), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}
