/*
 * Defines a menu button whose icon, accessibility text, click listener, icon-only flag, tint and
 * locked state all switch on the kind given to the constructor. Kinds without their own case fall
 * back to website-style values or to the inherited MenuButtonItem behavior. Getters are
 * re-evaluated on every read, so their results follow the current menu holder, presentation,
 * poster and account, and each read of the click listener builds a new instance.
 */
package app.menu

import android.content.Context
import android.view.View
import androidx.work.a0_2
import util.StringUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.twitter.sdk.android.tweetui.l_2
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener
import java.util.Locale

/**
 * kind is compared against the KIND_ constants. KIND_WEBSITE has no case in the icon, description
 * or listener members, so it takes their else branches like any unknown value.
 */
class VisitedMenuItem(val kind: Int) : MenuButtonItem() {
    override val iconResId: Int
        get() = when (kind) {

            KIND_VIEW_POSTER -> R.drawable.menu2iconviewposter
            // Both slide kinds can show the audio icon, but they test for audio differently:
            // hasAudio on the presentation data for slides, and hasMp3Segments for updated slides.
            KIND_VIEW_SLIDES -> if (presentation.hasAudio(false, presentation.presentationData)) {
                R.drawable.menu2iconslidesaudio
            } else {
                R.drawable.menu2icongetslides
            }
            KIND_VIEW_UPDATED_SLIDES -> if (presentation.hasMp3Segments(true)) {
                R.drawable.menu2iconslidesaudio
            } else {
                R.drawable.menu2iconupdatedslides
            }
            KIND_VIDEO -> R.drawable.menu2iconvideo
            KIND_TWEET -> R.drawable.menu2icontwitter
            KIND_SPEAKER -> R.drawable.menu2iconspeakers
            // The standard search icon is used only when there is a menu button whose label
            // matches the localized "search" string, ignoring case. Without a menu button the
            // universal search icon is kept.
            KIND_UNIVERSAL_SEARCH -> if (menuButton != null && labelText.equals(
                    activity.getString(R.string.search),
                    ignoreCase = true
                )
            ) {
                R.drawable.ic_action_search
            } else {
                R.drawable.menu2iconuniversalsearch
            }
            KIND_GLANCE_DATETIME -> R.drawable.menu2icontime
            KIND_TODOS -> -1
            KIND_VISITED_TOGGLE -> if (menuHolder?.isVisited() == true) {
                R.drawable.menu2iconvisitedgreen
            } else {
                R.drawable.menu2iconvisited
            }
            else -> if (menuButton != null && labelText.equals(
                    activity.getString(R.string.faq),
                    ignoreCase = true
                )
            ) {
                // A label matching the localized "faq" string picks the request-info icon, and
                // every other case here falls back to the website icon.
                R.drawable.menu2iconrequestinfo
            } else {
                R.drawable.menu2iconwebsite
            }
        }

    /**
     * Only a visited toggle that is currently visited is icon-only. When it is not visited, or for
     * any other kind, the inherited rule applies.
     */
    override fun isIconOnly(): Boolean {
        return when (kind) {
            KIND_VISITED_TOGGLE -> menuHolder?.isVisited() == true
            else -> super.isIconOnly()
        }
    }

    override val tintColor: Int
        get() = when (kind) {

            // The visited tint comes from the application's resources rather than the activity's,
            // and every other kind keeps the inherited tint.
            KIND_VISITED_TOGGLE -> EventScribeApplication.instance.resources.getColor(R.color.visited_tint)
            else -> super.tintColor
        }

    /**
     * The speaker kind uses the text cell string, and KIND_WEBSITE or any unknown kind gets the
     * website string.
     */
    override fun getContentDescription(context: Context): CharSequence {
        return when (kind) {

            KIND_VIEW_POSTER -> context.resources.getString(R.string.view_poster)
            KIND_VIEW_SLIDES -> context.resources.getString(R.string.view_slides)
            KIND_VIEW_UPDATED_SLIDES -> context.resources.getString(R.string.view_updated_slides)
            KIND_VIDEO -> context.resources.getString(R.string.video_website)
            KIND_TWEET -> context.resources.getString(R.string.tweet)
            KIND_SPEAKER -> context.resources.getString(R.string.text_cell)
            KIND_UNIVERSAL_SEARCH -> context.resources.getString(R.string.universal_search)
            KIND_GLANCE_DATETIME -> context.getString(R.string.time)
            KIND_TODOS -> context.resources.getString(R.string.to_dos)
            // As in the icon getter, a null menu holder counts as not visited.
            KIND_VISITED_TOGGLE -> if (menuHolder?.isVisited() == true) {
                context.resources.getString(R.string.toggle_visited_off)
            } else {
                context.resources.getString(R.string.toggle_visited_on)
            }
            else -> context.resources.getString(R.string.website)
        }
    }

    /**
     * The search and date kinds get listeners that are not given this item, while every other
     * kind, including the fallback, passes this in.
     */
    override val defaultClickListener: View.OnClickListener
        get() = when (kind) {

            KIND_VIEW_POSTER -> PresentationActionClickListener(this)
            KIND_VIEW_SLIDES -> SlideClickListener(this)
            KIND_VIEW_UPDATED_SLIDES -> PresentationAccessClickListener(this)
            KIND_VIDEO -> VideoClickListener(this)
            KIND_TWEET -> TwitterClickListener(this)
            KIND_SPEAKER -> TextCellClickListener(this)
            KIND_UNIVERSAL_SEARCH -> UniversalSearchClickListener()
            KIND_GLANCE_DATETIME -> GlanceDateSelectListener(10)
            KIND_TODOS -> TodoClickListener(this)
            KIND_VISITED_TOGGLE -> VisitedClickListener(this)
            else -> MixedClickListener(this, 18)
        }

    override fun isLocked(): Boolean {
        return when (kind) {

            KIND_WEBSITE -> {
                // Properties are copied to locals so the null checks below can smart-cast them.
                // The first non-null of presenter, booth and menu button decides the result.
                val presenter = presenter
                val booth = booth
                val menuButton = menuButton
                val posterPresenter = posterPresenter
                val account = account
                if (presenter != null) {
                    !StringUtils.isEmpty(presenter.socialWebsite)
                } else if (booth != null) {
                    !StringUtils.isEmpty(booth.companyWebsite)
                } else if (menuButton != null) {
                    // With a menu button, the result needs an account and a non-empty access
                    // level. For example, access level "gold" with a web link set gives true, and
                    // the same without a web link gives false.
                    account != null && !StringUtils.isEmpty(menuButton.accessLevel) && (!StringUtils.isEmpty(menuButton.webLink)
                            || StringUtils.isEmpty(menuButton.accessLevel) && !menuButton.accessLevel.lowercase(Locale.getDefault())
                        .contains(account.accountAccessLevel.lowercase(Locale.getDefault())))
                } else {
                    // The poster presenter decides only when none of the three others is set. It
                    // returns true if either web field is non-empty, and the result is false when
                    // there is no poster presenter.
                    posterPresenter != null && (!StringUtils.isEmpty(posterPresenter.web) || !StringUtils.isEmpty(posterPresenter.web2))
                }
            }
            KIND_VIEW_POSTER -> !poster.bmpExists()
            KIND_VIEW_SLIDES -> false
            KIND_VIEW_UPDATED_SLIDES -> !a0_2.d(
                account,
                conference.config,
                presentation
            )
            KIND_TWEET -> !StringUtils.isEmpty(subtitle)
            KIND_SPEAKER -> {
                // When l_2.A() is false, the speaker kind returns true without looking at contact
                // data. Otherwise a presenter is preferred over a speaker, and the presenter's
                // phone is resolved against the account role and the boost speaker phone roles in
                // the event settings.
                if (l_2.A()) {
                    val presenter = presenter
                    val speaker = speaker
                    if (presenter != null) {
                        !StringUtils.isEmpty(
                            presenter.getCellPhone(
                                account.role,
                                conference.config.eventJson.boostSettings.boostSpeakerPhoneRoles
                            )
                        )
                    } else if (speaker != null) {
                        !StringUtils.isEmpty(speaker.phone)
                    } else {
                        true
                    }
                } else {
                    true
                }
            }
            KIND_TODOS -> false
            else -> super.isLocked()
        }
    }

    companion object {

        /**
         * These are the kind codes passed to the constructor. Any other value takes each member's
         * else branch.
         */
        const val KIND_SPEAKER = 0
        const val KIND_GLANCE_DATETIME = 1
        const val KIND_TODOS = 2
        const val KIND_TWEET = 3
        const val KIND_UNIVERSAL_SEARCH = 4
        const val KIND_VIDEO = 5
        const val KIND_VIEW_POSTER = 6
        const val KIND_VIEW_SLIDES = 7
        const val KIND_VIEW_UPDATED_SLIDES = 8
        const val KIND_VISITED_TOGGLE = 9
        const val KIND_WEBSITE = 10
    }
}
