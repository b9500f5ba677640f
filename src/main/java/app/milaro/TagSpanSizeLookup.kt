/*
 * Supplies GridLayoutManager span sizes for the tag chip adapter's items. Tag items get a span
 * derived from their name length in bands. Any other item type takes 100. The position must be a
 * valid index into the adapter's items, or the lookup throws.
 */
package app.milaro

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import kotlin.math.roundToInt
import tags.TagChipAdapter

class TagSpanSizeLookup(
    private val tags: TagChipAdapter,
    private val mode: Int
) : GridLayoutManager.SpanSizeLookup() {

    // The span width follows the tag name's length; mode 0 uses slightly narrower factors.
    override fun getSpanSize(position: Int): Int {
        return when (val info = tags.items[position])  {
            is Tag -> {
                val nameLength = info.name.length
                // Band order matters: names over 30 characters must be caught here before the
                // over-25 branch below.
                if (nameLength > 30) {
                    return 90
                } else if (nameLength < 2) {
                    return 16
                } else if (nameLength > 25) {
                    val dynamic = nameLength * 2.6
                    return dynamic.roundToInt()
                }else if (nameLength < 5) {
                    val dynamic = nameLength * 5.5
                    return dynamic.roundToInt()
                }else if (nameLength < 8) {
                    val dynamic = nameLength * (if (mode == 0) 3.6 else 3.8)
                    return dynamic.roundToInt()
                } else if (nameLength < 13) {
                    val dynamic = nameLength * 3.2
                    return dynamic.roundToInt()
                } else {
                    val dynamic = nameLength * (if (mode == 0) 2.8 else 2.9)
                    return dynamic.roundToInt()
                }
            }
            else -> 100
        }
    }
}
