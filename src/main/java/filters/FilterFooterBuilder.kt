/*
 * Holds filter-bar settings and fills a radio group from them. A builder made with no argument
 * reads its own fields. One made from another builder reads every setting from that one at attach
 * time, so settings changed after construction still apply. attach replaces all buttons on each
 * call.
 */
package filters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velnevio.aaomsevents.R

/**
 * A filter bar of radio buttons: the settings (a builder made with no argument: the options as
 * tag to text, the colours, the button layout and the listener), and the bar that a builder made
 * from those settings fills into the screen's radio group.
 */
class FilterFooterBuilder() {

    /** The checked button's background: the app's navigation colour (-1 when there is none). */
    var navigationColor: Int = -1

    var buttonLayout: Int = R.layout.filter_footer_radio_button

    var activity: Activity? = null

    /** The buttons' text colour. */
    var textColor: Int = 0

    /** The bar's and the unchecked buttons' background. */
    var backgroundColor: Int = 0

    /** The bar's kind (2: the universal search's); no button starts checked, so a search starts unfiltered. */
    var displayMode: Int = 0

    var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    /** The buttons in order: the tag that the listener reads, and the text shown. */
    var options: Map<String, String>? = null

    /**
     * Points at this builder unless the second constructor replaced it, and attach reads only
     * through it.
     */
    private var settings: FilterFooterBuilder = this

    constructor(settings: FilterFooterBuilder) : this() {
        this.settings = settings
    }

    /** Fills the group with one button for each option, unchecked, colours the bar and sets the listener. */
    fun attach(bar: ViewGroup, group: RadioGroup) {
        bar.setBackgroundColor(settings.backgroundColor)
        // The old listener is detached first, so clearing and rebuilding the buttons sends it no
        // change events.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        val inflater = LayoutInflater.from(group.context)
        // The minus sign marks the unchecked state. Listing checked first matters, since a state
        // list uses the first entry that matches.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        // Buttons follow the map's iteration order, and a null map gives an empty group.
        for ((tag, text) in settings.options.orEmpty()) {
            val button = inflater.inflate(settings.buttonLayout, group, false) as RadioButton
            button.id = View.generateViewId()
            button.tag = tag
            button.text = text
            // Both states take the same text colour; only the background differs.
            button.setTextColor(ColorStateList(states, intArrayOf(settings.textColor, settings.textColor)))
            val background = StateListDrawable()
            background.addState(states[0], ColorDrawable(settings.navigationColor))
            background.addState(states[1], ColorDrawable(settings.backgroundColor))
            button.background = background
            group.addView(button)
        }
        group.setOnCheckedChangeListener(settings.onCheckedChangeListener)
    }
}
