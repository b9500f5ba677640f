/*
 * run fills the holder with one square icon per badge, using fields that callers assign
 * beforehand; each icon gets an accessibility label and a click listener picked by the badge's
 * link, and it gets an image only when an icon URL exists.
 */
package rendering

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView

import app.image.ImageLoader

import com.velnevio.mydefaultpname.badges.Badge
import com.velnevio.mydefaultpname.badges.BadgeCallback
import com.velnevio.mydefaultpname.badges.BadgeDetailClickListener
import com.velnevio.mydefaultpname.badges.BadgePostClickListener

/**
 * Shows the badges of a presentation or poster in its badge holder: one icon each, in the order
 * given, loaded through the screen's image loader. A badge with a link opens it when tapped; one
 * without tells its name.
 */
class BadgeRenderer(@JvmField val kind: Int, @JvmField val shown: Boolean) : BadgeCallback {

    /**
     * Set these before run; without holder or activity, run returns and changes nothing.
     */
    @JvmField
    var activity: Activity? = null

    @JvmField
    var badges: List<*>? = null

    @JvmField
    var holder: GridLayout? = null

    @JvmField
    var imageLoader: ImageLoader? = null

    /** The screen the badges are shown on; their links open from it. */
    val context: Context?
        get() = activity

    override fun run() {
        val holder = holder ?: return
        val activity = activity ?: return
        // Clearing first lets run be called again without duplicating icons.
        holder.removeAllViews()
        holder.visibility = View.VISIBLE
        // Converts dp to pixels: at density 2.0 the 40 dp side becomes 80 px, and toInt truncates
        // any fraction.
        val size = (ICON_DP * activity.resources.displayMetrics.density).toInt()
        // A null list leaves the holder empty but still visible.
        for (item in badges ?: emptyList<Any>()) {
            // Every entry must be a Badge, otherwise this cast throws.
            val badge = item as Badge
            val icon = ImageView(activity)
            icon.layoutParams = GridLayout.LayoutParams().apply {
                width = size
                height = size
            }
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            icon.contentDescription = badge.badgeTooltip ?: badge.badgeName
            if (badge.badgeUrl.isNullOrEmpty()) {
                icon.setOnClickListener(BadgePostClickListener(badge))
            } else {
                icon.setOnClickListener(BadgeDetailClickListener(this, badge))
            }
            holder.addView(icon)
            if (!badge.badgeIconUrl.isNullOrEmpty()) {
                // With no loader set, the icon stays blank.
                imageLoader?.displayImage(icon, badge.absoluteBadgeIconUrl)
            }
        }
    }

    companion object {
        /** The side of a badge icon, in dp. */
        const val ICON_DP = 40
    }
}
