/*
 * Saves a changed rating for the lead whose id comes from the activity's launch intent. Nothing is
 * saved when the activity is read-only or the intent has no "LeadAccountID" extra.
 */
package app.milaro

import android.widget.RatingBar
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

class LeadRatingListener(
    private val activity: MilaRoActivity
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        if (activity.isReadOnly) return
        val leadAccountId = activity.intent.getStringExtra("LeadAccountID")
        leadAccountId?.let {
            activity.viewModel.saveLeadRating(
                leadAccountId = it,
                rating = rating.toInt()
            )
        }
    }
}
