/*
 * Shows a RecyclerView list that mixes header rows and user rows. Each AppUser item becomes a user
 * row with name, organization and a thumbnail, and any other item becomes a header showing its
 * toString text. A user with a photo URL has it loaded through the image loader with disk and
 * memory caching. A user with no photo, or whose load fails through ImageLoadListener, gets
 * bindInitials instead. Clicks on user rows go to clickSubject, and updateItems replaces the whole
 * list.
 */
package contacts

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.work.a0_2

import androidx.core.content.ContextCompat

import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.nostra13.universalimageloader.core.DisplayImageOptions

import io.reactivex.rxjava3.subjects.PublishSubject

class ContactListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable. Any element that is not an AppUser is shown as a header.
     */
    val items = ArrayList<Any>()
    private val imageAdapter = ImageLoaderFactory.getLoader(0)
    /**
     * Built once in init and shared by every thumbnail load.
     */
    private val displayOptions: DisplayOptions

    init {
        val optionsBuilder = DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.cacheInMemory(true)
        // Clears a recycled thumbnail before loading, so a reused row does not keep the previous
        // user's photo while the new one loads.
        optionsBuilder.resetViewBeforeLoading(true)
        displayOptions = DisplayOptions()
        displayOptions.options = optionsBuilder.build()
    }

    /**
     * Emits the clicked row's AppUser, only to subscribers present at the time of the click.
     */
    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    // View type 2 is a user row, 1 a header row
    override fun getItemViewType(position: Int) = when (items[position]) {
        is AppUser -> 2
        else -> 1
    }

    /**
     * Gives the same result as items.size, so an empty list gives 0.
     */
    override fun getItemCount() = if (items.isNotEmpty()) items.size else 0

    /**
     * The holder's class was chosen in onCreateViewHolder from getItemViewType, so a
     * UserViewHolder always sits at an AppUser position and the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.title.text = items[i].toString()
            is UserViewHolder -> {
                val user = items[i] as AppUser
                val name = user.chatUserName
                holder.title.text = name
                holder.subTitle.text = user.organization

                // Load and display the thumbnail
                val imageUrl = user.photo
                // A null or empty photo URL falls through to the initials.
                if (!imageUrl.isNullOrEmpty()) {
                    // Hides initials left visible by an earlier bind of this recycled holder.
                    holder.initials.visibility = View.GONE
                    // Define a listener
                    val imageListener = ImageLoadListener(this, holder, name)
                    // On a failed load, the listener calls bindInitials for this holder and name.
                    imageAdapter.displayImage(holder.thumbnail, user.photo, displayOptions, imageListener)
                } else { // If no image
                    // Throws if a user without a photo has a null chatUserName.
                    bindInitials(holder, name!!)
                }

                // Set this viewholder as the clickable object, pushing clicks to the subject
                // this adapter class holds.
                holder.itemView.setOnClickListener { clickSubject.onNext(user) }
            }
        }
    }

    /**
     * Public so ImageLoadListener can call it after a failed load. It shows the initials and
     * replaces the thumbnail with a solid color drawable.
     */
    fun bindInitials(holder: UserViewHolder, name: String) {
        val initials = a0_2.A(name)
        holder.initials.visibility = View.VISIBLE
        holder.initials.text = initials
        holder.thumbnail.setImageDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    holder.thumbnail.context,
                    R.color.chat_list_border_color
                )
            )
        )
    }

    /**
     * viewType 1 inflates the header layout and any other value the user layout. The return below
     * must pair each layout with its holder the same way.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = if (viewType == 1) {
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_chat_contact_list_header, viewGroup, false)
        } else {
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_chat_contact_list, viewGroup, false)
        }

        return when (viewType) {
            1 -> HeaderViewHolder(v)
            else -> UserViewHolder(v)
        }
    }

    /**
     * Copies the given elements into items, so later changes to the caller's list are not seen.
     */
    constructor(items: List<Any>) : this() {
        this.items.addAll(items)
    }

    /**
     * Shows [newItems] in place of the current rows.
     */
    fun updateItems(newItems: List<Any>) {
        // Clears and refills in place, then rebinds every row.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
