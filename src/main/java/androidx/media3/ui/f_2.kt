package androidx.media3.ui

import android.view.View
import app.navigation.Navigator
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity

/**
 * The app's own click listener (it stands under a short name in this package); [kind] selects
 * what a click does with [target]. Kind 7: the poster thumbnail of a PosterDisplayActivity opens
 * the poster itself, downloaded first when it is not on the device yet.
 */
class f_2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            7 -> {
                val activity = target as PosterDisplayActivity
                Navigator.openPoster(activity, activity.posterData, EventScribeApplication.getAccountDetails())
            }
        }
    }
}
