/*
 * Thumbnail load callback for a user row that ignores start, cancel and completion. On failure, it
 * falls back to the adapter's initials for the same holder and name.
 */
package contacts

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.imagecache.ImageLoadListener as ImageLoadCallback
import com.nostra13.universalimageloader.core.assist.FailReason


class ImageLoadListener(
    private val adapter: ContactListAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val name: String?
) :
    ImageLoadCallback {
    override fun onLoadingStarted(imageUri: String?, view: View?) = Unit
    override fun onLoadingCancelled(imageUri: String?, view: View?) = Unit
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) = Unit
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        // Assumes the holder is a UserViewHolder, which is the only holder the adapter creates
        // this listener with.
        val userViewHolder = holder as UserViewHolder
        // A contact with no name is bound with an empty name.
        adapter.bindInitials(userViewHolder, name.orEmpty())
    }
}
