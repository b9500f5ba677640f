package leads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.delegate.SwitchingDelegate

import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.nostra13.universalimageloader.core.DisplayImageOptions

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Adapter for the lead list. Each row shows the lead value selected by [filterBy],
 * and clicks on a row are pushed to [clickSubject].
 */
class LeadListAdapter internal constructor(var leadList: List<Any>, var filterBy: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Image adapter shared by every row this adapter binds; each row reuses displayOptions built
     * once in init.
     */
    private val imageAdapter = ImageLoaderFactory.getLoader(0)
    private val displayOptions: DisplayOptions

    /**
     * The builder is configured once here so binding a row never rebuilds image options.
     */
    init {
        val optionsBuilder = DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.cacheInMemory(true)
        optionsBuilder.resetViewBeforeLoading(true)
        displayOptions = DisplayOptions()
        displayOptions.options = optionsBuilder.build()
    }

    /** Use a PublishSubject to push click events from the viewholders */
    val clickSubject: PublishSubject<Lead> = PublishSubject.create()

    override fun getItemCount(): Int {
        return if (leadList.isNotEmpty()) leadList.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Throws if i is outside leadList, so leadList must not change without notifying the
        // adapter.
        val lead = leadList[i] as Lead
        val v = this.getDisplayValue(lead)
        // Holders always come from onCreateViewHolder, which only builds LeadViewHolder, so this
        // cast holds.
        val viewHolder = holder as LeadViewHolder
        val displayText = viewHolder.displayText
        val userPhotoView = viewHolder.photo
        val syncllightIcon = viewHolder.syncIcon
        displayText.text = v

        // The sync icon shows while any one of the five sync flags is still false, and hides only
        // when all are true.
        val showSyncIcon: Boolean = !lead.isSync
                || !lead.isNotesSync
                || !lead.isQuestionsSync
                || !lead.isRatingSync
                || !lead.isTagsSync


        syncllightIcon.visibility = if (showSyncIcon) View.VISIBLE else View.GONE

        // Load and display the thumbnail
        val imageUrl = if (filterBy.equals("Name", ignoreCase = true)) {
            lead.photoURL
        } else {
            null
        }
        if (!imageUrl.isNullOrEmpty()) {
            userPhotoView.visibility = View.VISIBLE
            val imageListener = SwitchingDelegate(20)
            // Now, finally, set the image
            imageAdapter.displayImage(userPhotoView, imageUrl, displayOptions, imageListener)
        } else { // If no image
            // INVISIBLE rather than GONE keeps the photo's space, so text stays aligned with rows
            // that do show a photo.
            userPhotoView.visibility = View.INVISIBLE
        }

        // Set this viewholder as the clickable object, pushing clicks to the subject
        // this adapter class holds.
        viewHolder.itemView.setOnClickListener { clickSubject.onNext(lead) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.row_lead_list, viewGroup, false)
        return LeadViewHolder(v)
    }

    /**
     * The match is case-sensitive, unlike the photo check; an unknown filter falls back to the
     * name. The !! throws if the chosen field is null.
     */
    fun getDisplayValue(lead: Lead): String = when (filterBy) {
        "Title" -> lead.pos
        "Name" -> lead.fulln2
        "Org" -> lead.org
        "State" -> lead.state
        "Rating" -> lead.stars
        else -> lead.fulln2
    }!!
}
