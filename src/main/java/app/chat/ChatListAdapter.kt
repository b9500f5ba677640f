/*
 * Shows chat rows in a RecyclerView. Lists handed to the AsyncListDiffer in loader are diffed, the
 * resulting changes are pushed back into this adapter, and each visible row is bound from the
 * differ's current list. Binding fills a ChatListViewHolder from a ChatListModel, renders names
 * and messages as HTML only when they contain bold markup, and either loads a thumbnail or falls
 * back to initials on a coloured background. The display options built in init are set once and
 * reused for every image request.
 */
package app.chat

import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.booths.ui.ViewClickHandler
import com.velnevio.aaomsevents.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import androidx.core.content.ContextCompat
import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory
import io.reactivex.rxjava3.subjects.PublishSubject
import app.image.ImageLoader
import app.dispatch3.ImageUploadTask

class ChatListAdapter : RecyclerView.Adapter<ChatListViewHolder>() {

    /**
     * New lists go through loader.submitList. The differ compares them with DiffCallback type 0,
     * so every item must be a ChatListModel, and it posts inserts, moves and changes to this
     * adapter.
     */
    val loader: AsyncListDiffer<Any> = run {
        val diffCallback = DiffCallback(0)
        val updateCallback = AdapterListUpdateCallback(this)
        // The diffing executor is shared and created only once
        AsyncListDiffer<Any>(updateCallback, AsyncDifferConfig.Builder<Any>(diffCallback).build())
    }
    private val imageLoader: ImageLoader = ImageLoaderFactory.getLoader(0)
    private val displayOptions = DisplayOptions()
    val channelListItems: PublishSubject<Any> = PublishSubject.create()

    init {
        // Disk and memory caching let a recycled row show the same thumbnail again without
        // fetching it again. Resetting the view before loading clears the previous row's image
        // while the new one loads.
        val options = DisplayImageOptions.Builder()
        options.cacheOnDisk(true)
        options.cacheInMemory(true)
        options.resetViewBeforeLoading(true)
        displayOptions.options = options.build()
    }

    override fun getItemCount(): Int = loader.currentList.size

    override fun getItemId(index: Int): Long = index.toLong()

    override fun onBindViewHolder(vh: ChatListViewHolder, position: Int) {
        val item = loader.currentList[position]
        bindViewHolder(item, vh)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_chat_list, parent, false)
        return ChatListViewHolder(root)
    }

    private fun bindViewHolder(item: Any?, holder: ChatListViewHolder) {
        // Any item that is not a ChatListModel fails here with a ClassCastException.
        val chatListModel = item as ChatListModel
        val title = holder.title
        val root = holder.itemView
        val count = holder.count
        val subtitle = chatListModel.userName
        val unReadCount = chatListModel.unreadCount
        val urlThumb = chatListModel.thumbnail
        val messageCharSequence = chatListModel.message

        title.text = if (subtitle.contains("<b>")) Html.fromHtml(
            chatListModel.userName
        ) else chatListModel.userName

        holder.subTitle.text = if (messageCharSequence.contains("<b>")) {
            Html.fromHtml(messageCharSequence)
        } else messageCharSequence

        holder.dateTime.text = chatListModel.dateTime
        // Both branches set the initials view's visibility, because a recycled holder may have
        // shown initials before and now gets a thumbnail, or the reverse.
        if (urlThumb != null && urlThumb.isNotEmpty()) {
            holder.initials.visibility = View.GONE
            imageLoader.displayImage(
                holder.thumbnail,
                urlThumb,
                displayOptions,
                ImageUploadTask(this, 6, holder, chatListModel)
            )
        } else bindLastMessage(holder, chatListModel.userName)

        if (unReadCount > 0) {
            count.visibility = View.VISIBLE
            // For example, 5 shows "5", 99 shows "99", and 100 or more shows "99+". A count of
            // zero or below hides the badge.
            count.text = if (unReadCount < 100) "$unReadCount" else "99+"
        } else {
            count.visibility = View.GONE
        }

        // The tag is rewritten on every bind, so a recycled row always carries its current model.
        root.tag = chatListModel
        root.setOnClickListener(ViewClickHandler(1, holder, this))
    }

    fun bindLastMessage(holder: ChatListViewHolder, userName: String) {
        val fontTextView = holder.initials
        val initials: String
        // A bold name must have the exact form "<b><font color='black'>NAME</font></b>". 23 is the
        // length of the opening tags, so for "<b><font color='black'>Ann</font></b>" the substring
        // runs from 23 to 26 and gives "Ann".
        if (userName.contains("<b>")) {
            // Take the plain name out of the bold, black-coloured markup
            val userNameSubString = userName.substring(
                userName.indexOf("<b><font color='black'>") + 23,
                userName.indexOf("</font></b>")
            )
            initials = androidx.work.a0_2.A(userNameSubString)
        } else {
            initials = androidx.work.a0_2.A(userName)
        }

        fontTextView.visibility = View.VISIBLE
        fontTextView.text = initials

        // Without a thumbnail URL the image view gets a flat border-coloured drawable, which
        // replaces any image left from the holder's previous row.
        holder.thumbnail.setImageDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    holder.thumbnail.context,
                    R.color.chat_list_border_color
                )
            )
        )
    }
}
