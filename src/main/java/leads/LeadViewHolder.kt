/*
 * Looks up the text, photo and sync icon views once, when the holder is made, so that binding
 * reuses them. The layout must contain all three ids, or construction throws on the non-null
 * properties.
 */
package leads

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.aaomsevents.R

/**
 * One row of the lead list: the lead's shown value, its photo and the not-synced icon.
 */
class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val displayText: TextView = view.findViewById(R.id.lead_display_text)
    val photo: ImageView = view.findViewById(R.id.lead_photo)
    val syncIcon: ImageView = view.findViewById(R.id.lead_sync_icon)
}
