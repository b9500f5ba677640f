/*
 * Gives the poster speaker pager one new bio fragment per presenter, with the presenter in the
 * fragment's arguments.
 */
package speakerbios

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/** Pages through a poster's presenters, one bio page each, in the order of [presenters]. */
@Suppress("DEPRECATION")
class PosterSpeakerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var presenters: List<PosterPresenterData>? = null

    /**
     * A null list counts as zero pages, so the pager asks for no page before presenters is set.
     */
    override fun getCount(): Int = presenters?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val fragment = PosterSpeakerBioFragment()
        fragment.arguments = Bundle().apply {
            // The presenter is stored as a Serializable in the arguments, so a recreated fragment
            // finds it in its restored arguments.
            putSerializable(PosterSpeakerBioFragment.PRESENTER, presenters!![position])
        }
        return fragment
    }
}
