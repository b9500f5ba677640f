/*
 * Draws each tag as an outlined TextView chip and keeps the selection as a set of names. setTags
 * replaces both the list and the selection and redraws every row. A tap on an editable chip flips
 * its name in the set, redraws that row and emits its position; selectedTags reads the set back in
 * display order.
 */
package tags

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows tags as chips. A selected tag is drawn filled, any other outlined. While [editable], a
 * tap toggles a tag's selection and its position is pushed to [clickSubject].
 */
class TagChipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The tags shown (Tag entries), in order. */
    val items: MutableList<Any> = ArrayList()

    /** The names of the selected tags. */
    val selected: MutableSet<String> = LinkedHashSet()

    /**
     * Read when a row is bound, so a change shows only on rows bound after it.
     */
    var editable = true

    var textColor: Int = Color.BLACK

    /**
     * Emits the adapter position of each tapped chip; a subscriber sees only taps made after it
     * subscribes.
     */
    val clickSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Shows the tags of a comma-separated list ("follow-up, demo"); with [selected] they are
     * shown as selected.
     */
    fun setTags(tags: String?, selected: Boolean) {
        // The string is split twice, once for the tags and once for the selection, so with
        // selected true every tag starts selected: "a, ,b" gives tags a and b, both selected.
        setTags(split(tags).map { Tag(it) }, if (selected) split(tags) else emptyList())
    }

    /** Shows [tags], of which those named in [selectedNames] are selected. */
    fun setTags(tags: List<Tag>, selectedNames: Collection<String>) {
        items.clear()
        items.addAll(tags)
        selected.clear()
        // Selection is kept by name, so two tags with the same name share one selected state.
        selected.addAll(selectedNames)
        notifyDataSetChanged()
    }

    /** The selected tags as the server keeps them: their names, comma separated. */
    fun selectedTags(): String = items.map { (it as Tag).getName() }.filter { it in selected }.joinToString(",")

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val chip = TextView(parent.context)
        // 8dp converted to pixels for the display's density; the top and bottom padding are half
        // of that.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        chip.setPadding(padding, padding / 2, padding, padding / 2)
        chip.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(chip) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chip = holder.itemView as TextView
        val name = (items[position] as Tag).getName()
        chip.text = name
        chip.setTextColor(textColor)
        val background = GradientDrawable()
        // The corner radius follows the text size, so larger text gets rounder corners.
        background.cornerRadius = chip.textSize
        // A 2-pixel border in the text colour, drawn on selected and unselected chips alike.
        background.setStroke(2, textColor)
        background.setColor(if (name in selected) SELECTED else Color.TRANSPARENT)
        chip.background = background
        // A null listener when the adapter is not editable, so a recycled chip loses the listener
        // an earlier bind gave it.
        chip.setOnClickListener(if (!editable) null else android.view.View.OnClickListener {
            // The position is read at click time, since the row may have moved after it was bound.
            val at = holder.adapterPosition
            // remove returns false when the name was not selected, and the name is then added, so
            // each tap flips the selection.
            if (!selected.remove(name)) selected.add(name)
            notifyItemChanged(at)
            clickSubject.onNext(at)
        })
    }

    private companion object {
        /** The fill of a selected chip (the selection colour, half transparent). */
        val SELECTED = Color.argb(128, 0, 122, 255)

        /**
         * Trims each piece and drops empty ones; null or blank input gives an empty list.
         */
        fun split(tags: String?): List<String> = tags.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
