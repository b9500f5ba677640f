/*
 * Set on a Spannable, it lets getSpans find matched ranges and read their metadata.
 */
package spans

import android.text.style.CharacterStyle
import android.text.TextPaint

/** Marks a matched piece of text with its [metadata]; it leaves the text's look unchanged. */
class MetadataSpan(@JvmField val metadata: SpanMetadata) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
    }
}
