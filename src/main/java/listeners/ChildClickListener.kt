/*
 * Looks up the tapped result by group position in the activity's result groups, then by child
 * position in that group's list. It then switches on the group's row kind to open a details
 * screen, either through the navigator or with an intent that carries the item or its id.
 * Returning true marks the tap as handled; false leaves it to the list.
 */
package listeners

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import app.navigation.Navigator
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity
import view.LabelStyle

/**
 * A tap on a universal search result opens the result's own screen; the section's row kind
 * (LabelStyle.paddingY, as UniversalSearchAdapter draws it) tells what the result is. Event
 * information rows open through their own button, and kinds without a screen of their own (team
 * members, booth staff, leads) stay where they are. kind is the list served (0, the universal
 * search).
 */
class ChildClickListener(
    @JvmField val activity: UniversalSearchActivity,
    @JvmField val kind: Int
) : ExpandableListView.OnChildClickListener {

    override fun onChildClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        // A null group list or a null group returns false, so the tap is left to the list.
        val group = activity.resultGroups?.get(groupPosition) as LabelStyle? ?: return false
        // Each group keys its own result list, and a missing list or a null item also returns
        // false.
        val item = (activity.resultsByGroup?.get(group) as List<*>?)?.get(childPosition) ?: return false
        when (group.paddingY) {
            // Kinds 1 and 12 both open presentations. The id must be non-null, or the !! throws.
            1, 12 -> Navigator.openPresentation(activity, (item as PresentationData).id!!)
            2 -> Navigator.openPresenter(activity, (item as PresenterData).id)
            // Posters open with the account details fetched at the moment of the tap.
            3 -> Navigator.openPoster(activity, item as PosterData, EventScribeApplication.getAccountDetails())
            4 -> Navigator.openPosterSpeaker(activity, (item as PosterPresenterData).id)
            // Booths and attendees travel whole in the intent, so those classes must be storable
            // as extras. Who's who entries, documents and feed items pass only an id or a channel.
            5 -> activity.startActivity(
                Intent(activity, BoothDisplayActivity::class.java).putExtra("boothData", item as BoothData)
            )
            6 -> Navigator.showAppUserDetails(activity, item as AppUser)
            7 -> activity.startActivity(
                Intent(activity, AttendeeDetailsActivity::class.java).putExtra("attendeeData", item as AttendeeData)
            )
            8 -> activity.startActivity(
                Intent(activity, WhoDetailsActivity::class.java).putExtra("whoId", (item as WhoData).whoID)
            )
            9 -> activity.startActivity(
                Intent(activity, DocumentDetailsActivity::class.java).putExtra("documentId", (item as DocumentData).id)
            )
            11 -> activity.startActivity(
                Intent(activity, FeedSearchActivity::class.java).putExtra("channelExtra", (item as FeedData).channel)
            )
            else -> return false
        }
        // Every opened screen ends here, telling the list that the tap was consumed.
        return true
    }
}
