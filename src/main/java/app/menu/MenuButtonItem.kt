package app.menu

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import app.actions.VisitedToggle
import bookmark.Bookmarkable
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import secondarymenu.AnalyticsTracker
import profile.ProfileDetails
import util.StringUtils

/**
 * One button of a secondary menu bar. The builder fills in what the button acts on (the screen,
 * event and account, the shown presentation, presenter, poster or booth, the JSON button it came
 * from, the screen's own action handler in coupon, the item's favorite) and lays it out from its
 * icon, label, tint, description and lock state; a tap goes to its default click listener.
 * Subclasses pick these by their kind.
 */
abstract class MenuButtonItem : MenuButtonSubjects() {

    lateinit var activity: Activity

    lateinit var conference: Conference

    lateinit var account: AccountDetails


    @JvmField
    var presenter: Presenter? = null

    @JvmField
    var booth: BoothData? = null

    @JvmField
    var speaker: BoothStaffItem? = null

    @JvmField
    var posterPresenter: PosterPresenterData? = null

    /** The JSON button this item was built from, if any. */
    @JvmField
    var menuButton: SecondaryMenuButton? = null

    @JvmField
    var menuHolder: VisitedToggle? = null

    /** The screen's own handler of menu actions; when set, buttons hand it their action code. */
    @JvmField
    var coupon: AnalyticsTracker? = null

    @JvmField
    var favorite: Bookmarkable? = null

    @JvmField
    var sessionList: Dialog? = null

    @JvmField
    var shareable: ShareableImpl? = null

    /** Facebook link. */
    @JvmField
    var title: String? = null

    /** Twitter link. */
    @JvmField
    var subtitle: String? = null

    /** LinkedIn link. */
    @JvmField
    var heading: String? = null

    @JvmField
    var webLink: String? = null

    /** The label shown under the icon; without one the button shows its icon only. */
    @JvmField
    var labelText: String? = null

    /** Links open outside the app. */
    @JvmField
    var enabled: Boolean = false

    /** The drawable of the button's own icon, or -1 when the JSON button's image is shown. */
    open val iconResId: Int
        get() = -1

    /** The colour of an icon-only button: the event's navigation foreground colour. */
    open val tintColor: Int
        get() {
            val color = EventScribeApplication.getConfigInfo()?.navFgColor
            return try {
                if (StringUtils.isNotEmpty(color)) Color.parseColor(color) else Color.WHITE
            } catch (e: IllegalArgumentException) {
                Color.WHITE
            }
        }

    open fun isIconOnly(): Boolean = StringUtils.isEmpty(labelText)

    open fun getContentDescription(context: Context): CharSequence {
        val label = menuButton?.accessibilityLabel
        return if (StringUtils.isNotEmpty(label)) label!! else labelText ?: ""
    }

    abstract val defaultClickListener: View.OnClickListener

    /**
     * A button whose JSON gives an access level is locked unless the account's access level is
     * among those listed (joined by ",", case ignored).
     */
    open fun isLocked(): Boolean {
        val accessLevel = menuButton?.accessLevel
        if (StringUtils.isEmpty(accessLevel)) {
            return false
        }
        val accountLevel = (if (this::account.isInitialized) account.accountAccessLevel else null) ?: return true
        return accessLevel!!.split(",").none { it.trim().equals(accountLevel, ignoreCase = true) }
    }
}
