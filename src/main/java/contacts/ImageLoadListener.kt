package contacts

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import images.ImageLoadCallback

import app.dispatch3.AnalyticsTracker

/**
 * When a photo fails to load, the row falls back to initials. Start, cancel and completion need no
 * action.
 */
class ImageLoadListener(
    private val adapter: ContactListAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val name: String?
) :
    ImageLoadCallback {
    override fun onLoadingStarted(view: View?, imageUri: String?) = Unit
    override fun onLoadingCancelled(view: View?, imageUri: String?) = Unit
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) = Unit
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: AnalyticsTracker?) {
        // Only attached to UserViewHolder rows, so the cast holds.
        val userViewHolder = holder as UserViewHolder
        // The !! throws if the contact has no name.
        adapter.bindInitials(userViewHolder, name!!)
    }
}
