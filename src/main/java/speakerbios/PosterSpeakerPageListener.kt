/*
 * Sends the bio pager's page changes to its activity, which moves the dot indicator; other kinds
 * do nothing.
 */
package speakerbios

import androidx.viewpager.widget.ViewPager
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity

/**
 * Follows the bio pager of a PosterSpeakerBiosActivity; kind 0 marks the selected page's dot (there
 * are dots only when there are two pages or more).
 */
class PosterSpeakerPageListener(
    val activity: PosterSpeakerBiosActivity,
    val kind: Int,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            // The bound check skips selection when there are fewer dots than pages, as with a
            // single page, which has no dots.
            0 -> if (position < activity.dots.size) activity.selectDot(position)
        }
    }
}
