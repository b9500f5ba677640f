/*
 * Holds one row layout per stored record, filled in by getView. getView reuses or inflates the row
 * and asks the factory for the record's ContentItem. It then copies the item's texts, thumbnail
 * and bookmark state into whichever of the known view ids the layout has. Views the layout lacks
 * are skipped and empty texts are hidden, so one adapter can serve row layouts with more or fewer
 * fields.
 */
package com.velnevio.mydefaultpname.listable

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.content.ContentItem
import app.image.ImageLoader
import app.imagecache.DisplayOptions
import com.velnevio.aaomsevents.R

/**
 * A list of stored records (booths, players, events, ...) shown in one row layout: [factory] turns
 * each record into its ContentItem row, whose title, pre-title, subheads, extra text, thumbnail
 * and bookmark state fill the row's views (the views a layout lacks are skipped). getItem gives
 * the record itself.
 */
class ListableAdapter(
    context: Context,
    private val layoutId: Int,
    records: List<*>?,
    private val factory: ContentItem,
    private val imageLoader: ImageLoader?,
    private val imageOptions: DisplayOptions?
) : ArrayAdapter<Any?>(context, layoutId, ArrayList<Any?>(records ?: emptyList<Any?>())) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when the list offers one, so each view below must be set on
        // every call, including to hidden, and never only when it has content.
        val row = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        // When the factory gives no item, the row comes back as inflated or as last bound, and
        // none of the steps below run.
        val item = factory.createItem(getItem(position)) ?: return row

        bindText(row.findViewById(R.id.row_title_tv), item.title)
        // The pre-title and extra text pass through their has-checks first; sending null here
        // hides their views.
        bindText(row.findViewById(R.id.row_pretitle_tv), if (item.hasPreTitle()) item.preTitle else null)
        bindText(row.findViewById(R.id.row_subhead_tv), item.subhead)
        bindText(row.findViewById(R.id.row_second_subhead_tv), item.secondSubhead)
        bindText(row.findViewById(R.id.row_extra_tv), if (item.hasExtra()) item.extraText else null)

        val icon = row.findViewById<ImageView?>(R.id.row_icon_iv)
        if (icon != null) {
            // A recycled row must not show the image of the record it showed before.
            imageLoader?.cancelDisplay(icon)
            icon.setImageDrawable(null)
            if (item.hasThumbnail()) {
                icon.visibility = View.VISIBLE
                // With no loader the icon stays visible but empty.
                imageLoader?.displayImage(icon, item.thumbnailUrl, imageOptions)
            } else {
                icon.visibility = View.GONE
            }
        }

        val bookmark = row.findViewById<ImageView?>(R.id.row_bookmarked_iv)
        if (bookmark != null) {
            // The bookmark view is hidden for records that cannot be bookmarked, yet its drawable
            // is still chosen by the bookmarked state.
            bookmark.visibility = if (item.isBookmarkable) View.VISIBLE else View.GONE
            // The same bookmarked and not-bookmarked drawables as the other content lists.
            imageLoader?.displayDrawable(bookmark, if (item.isBookmarked) "drawable://2131231048" else "drawable://2131231047")
        }
        return row
    }

    /** Shows the text (HTML allowed), or hides the view when there is none. */
    private fun bindText(view: TextView?, text: CharSequence?) {
        if (view == null) {
            return
        }
        // Null and empty text both hide the view, so an item with no subhead leaves no blank line
        // where the subhead would be.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
