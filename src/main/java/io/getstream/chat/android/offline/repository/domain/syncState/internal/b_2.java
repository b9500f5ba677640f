/*
 * Holds a screen and its settings in final fields and, depending on the use, opens what an item
 * points at (W and its helpers), lists app users (n) or gives speaker row settings (M). W tests an
 * item's properties in a fixed order and takes the first path that applies. Its last steps,
 * openAction and openSection, map numbers and section names to Navigator calls and activity
 * launches. The int-only and row-settings constructors leave activity null, so only an object
 * built with a screen can open anything.
 */
package io.getstream.chat.android.offline.repository.domain.syncState.internal;

import android.app.Activity;
import android.content.Intent;

import app.dispatch3.AnalyticsTracker;
import app.navigation.Navigator;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

import strings.StringBuilderUtils;
import util.StringUtils;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.HiddenBinder;
import app.ui3.ViewBinderConfig;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterPhotoBinder;
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder;
import com.velnevio.mydefaultpname.presenters.VipTextColorBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's own class under a short name in a library package. Kind 22 opens what a tapped home
 * screen tile, sticky banner or more-info action element points at (W): a grab bag tile its grid,
 * a web link its page (outside the app when the tile says so), a pop-up its dialog, and an action
 * the screen that action names, and a tile without an action the section its internal link names
 * (openSection). Actions that nothing in the app ties to a screen do nothing.
 */
public final class b_2 {

    /** Grab bag tile (also any tile of type grabBag). */
    public static final int ACTION_GRAB_BAG = 58;
    /** The messages tile: the event's message list. */
    public static final int ACTION_MESSAGES = 8;
    /** The menu's exhibitor map button. */
    public static final int ACTION_EXHIBITOR_MAP = 56;
    /** The menu's exhibitor map / expo hub button. */
    public static final int ACTION_EXPO_HUB = 60;
    /** The menu's exhibitor list button. */
    public static final int ACTION_EXHIBITOR_LIST = 62;
    /** The menu's scavenger hunt leaderboard button. */
    public static final int ACTION_LEADERBOARD = 74;

    /**
     * No method reads kind. Which fields hold what depends on the constructor and the caller.
     */
    public final int kind;
    public final Activity activity;
    public final com.nostra13.universalimageloader.core.e_2 opener;
    public final AccountDetails account;
    public final AnalyticsTracker tracker;
    public final ConfigInfo config;

    /** A player's audio session id, as last set (see LayoutPoster kind 15). */
    public Object h;
    /** The player whose audio renderers take a new audio session id (see LayoutPoster kind 15). */
    public Object f;

    public b_2(Activity activity, com.nostra13.universalimageloader.core.e_2 opener, AccountDetails account,
            AnalyticsTracker tracker, ConfigInfo config, int kind) {
        this.activity = activity;
        this.opener = opener;
        this.account = account;
        this.tracker = tracker;
        this.config = config;
        this.kind = kind;
    }

    /*
     * Kind 26, the universal search's app user search: c the query params, e the app user store,
     * f the event id, h the search text and j the account's boost permissions; n() runs it.
     * Kind 16, the speaker lists' row settings: c the config, j the boost permissions, e the image
     * loader, h the display options, f the conference; M() gives the rows' binders. (f and h are
     * declared above.)
     */
    public Object c;
    public Object e;
    public Object j;

    /**
     * Every field stays null. The caller then sets c, e, f, h and j, which n() reads.
     */
    public b_2(int kind) {
        this((Activity) null, null, null, null, null, kind);
    }

    /**
     * config goes into both config and c. activity stays null, so this object can build row
     * settings but cannot open screens.
     */
    public b_2(ConfigInfo config, BoostPermissions permissions, ImageLoader imageLoader, DisplayOptions displayOptions,
            Conference conference, int kind) {
        this(null, null, null, null, config, kind);
        this.c = config;
        this.j = permissions;
        this.e = imageLoader;
        this.h = displayOptions;
        this.f = conference;
    }

    /**
     * The event's app users (kind 26) whose first or last name, "last, first", organization, city,
     * state or country holds the search text, ignoring case; all of them for an empty text. Without
     * the boost permission only the users who share their profile are listed.
     */
    public final List n() {
        // c must hold a QueryParams. It is changed in place, so the caller's params keep the
        // event, the order and the share filter after the call.
        QueryParams params = (QueryParams) c;
        params.put("appEventID", f);
        // Sorts by last name and then first name, ignoring case; for example, "de Vries" comes
        // before "Doe".
        params.orderBy = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
        // j must be non-null here, unlike in M, which allows a null j.
        if (!((BoostPermissions) j).isGranted()) {
            // Without the permission, the store query itself leaves out users whose shareStatus is
            // not "1".
            params.put("shareStatus", "1");
        }
        List users = ((AppUserRepository) e).queryList(params);
        // The text is trimmed and lowered once. A null h lists every user.
        String text = h == null ? "" : h.toString().trim().toLowerCase(Locale.getDefault());
        // An empty text returns the store's own list, in its sort order.
        if (text.isEmpty()) {
            return users;
        }
        List found = new ArrayList();
        for (Object item : users) {
            AppUser user = (AppUser) item;
            // The joined value lets "lee, ann" match a user named Ann Lee. Matches keep the
            // store's order.
            String[] values = {user.getFirstName(), user.getLastName(), user.getLastName() + ", " + user.getFirstName(),
                    user.getOrganization(), user.getCity(), user.getState(), user.getCountry()};
            for (String value : values) {
                if (value != null && value.toLowerCase(Locale.getDefault()).contains(text)) {
                    found.add(user);
                    // break adds each user only once, however many values match.
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The speaker rows' settings (kind 16): the name (in the VIP colour for VIP speakers, where the
     * account may see VIPs), no bookmark star, and the photo.
     */
    public final ViewBinderConfig M() {
        ViewBinderConfig config = new ViewBinderConfig();
        config.layoutId = R.layout.recycler_row;
        // A null j gives plain rows, just as when VIP access is not granted.
        BoostPermissions permissions = (BoostPermissions) j;
        // The VIP binder wraps the plain speaker binder rather than replacing it.
        config.binder = permissions != null && permissions.hasVipAccess()
                ? new VipTextColorBinder(new PresenterViewBinder())
                : new PresenterViewBinder();
        config.binder2 = new HiddenBinder();
        // e and h come from the row-settings constructor. A non-null value of another type would
        // fail these casts.
        config.binder3 = new PresenterPhotoBinder((ImageLoader) e, (DisplayOptions) h);
        return config;
    }

    /** Opens what the tapped item points at. */
    public final void W(Object item) {
        // Items of any other type open nothing.
        if (item instanceof HomeScreenWidget) {
            HomeScreenWidget widget = (HomeScreenWidget) item;
            // The type check comes before the web link, so a grab bag tile opens its grid even
            // when it also has a web link.
            if ("grabBag".equals(widget.getType()) || widget.getAction() == ACTION_GRAB_BAG) {
                // The grab bag's grid is stored under the tile's id.
                Intent intent = new Intent(activity, GrabBagActivity.class);
                // The id is passed as a string; for example, tile 12 is passed as "12".
                intent.putExtra("grabBagWidgetIdExtra", "" + widget.getId());
                activity.startActivity(intent);
            } else if (StringUtils.isNotEmpty(widget.getWebLink())) {
                // The tile's externalLink flag chooses how the link opens.
                openLink(widget.getWebLink(), widget.externalLink);
            } else if (StringUtils.isNotEmpty(widget.getPopUpBody())) {
                // The pop-up style is parsed as a number, and a blank or non-numeric style gives
                // -1.
                Navigator.openWebContent(activity, parseAction(widget.getPopUpStyle()),
                        StringUtils.valueOrDefault(widget.getPopUpTitle(), ""), widget.getPopUpBody(), config);
            } else if (widget.getAction() == 0 && StringUtils.isNotEmpty(widget.internalLink)) {
                // Only tiles whose action is 0 use the internal link, so a tile with both an
                // action and a link opens the action.
                openSection(widget.internalLink);
            } else {
                // A tile with action 0 and no internal link also ends here, and openAction ignores
                // action 0.
                openAction(widget.getAction());
            }
        } else if (item instanceof StickyBanner) {
            StickyBanner banner = (StickyBanner) item;
            if (StringUtils.isNotEmpty(banner.getWebLink())) {
                // Banner links always take the in-app path.
                openLink(banner.getWebLink(), false);
            } else {
                openAction(banner.getAction());
            }
        } else if (item instanceof MoreInfoElement) {
            // An action element's text is the action it stands for.
            openAction(parseAction(((MoreInfoElement) item).getText()));
        }
    }

    /** An external link opens outside the app, any other in the app's web view. */
    public final void openLink(String link, boolean external) {
        if (external) {
            Navigator.openLink(activity, link);
        } else {
            Navigator.openUrl(activity, link);
        }
    }

    public final void openAction(int action) {
        // Any number without a case, including -1 from parseAction and 0, falls to default and
        // opens nothing.
        switch (action) {
            case ACTION_MESSAGES:
                Navigator.openMessageSearch(activity);
                break;
            // Both map buttons open the same screen.
            case ACTION_EXHIBITOR_MAP:
            case ACTION_EXPO_HUB:
                StringBuilderUtils.launch(activity, ExhibitorMapActivity.class);
                break;
            case ACTION_EXHIBITOR_LIST:
                Navigator.openBoothSearch(activity, 1, null);
                break;
            case ACTION_LEADERBOARD:
                Intent intent = new Intent(activity, TaskSearchActivity.class);
                intent.putExtra("leaderboardOption", 3);
                activity.startActivity(intent);
                break;
            default:
                // Nothing in the app says which screen this action opens.
                break;
        }
    }

    /**
     * A tile without an action opens the section its internal link names, as the classic home
     * screen's sections and menu icons open them.
     */
    public final void openSection(String section) {
        // Matching is exact and case-sensitive, so "News" opens nothing. switch on a String throws
        // for null, and W only calls this with a non-empty link.
        switch (section) {
            case "presentations":
                Navigator.openMenuWithExtras(activity, 2, null);
                break;
            case "presenters":
                Navigator.openHomeSection(activity);
                break;
            case "exhibitors":
                // "exhibitors" reuses the exhibitor map action and "messages" the messages action,
                // so each section opens the same screen as that action.
                openAction(ACTION_EXHIBITOR_MAP);
                break;
            case "posters":
                Navigator.openPosterMenu(activity, 3, null);
                break;
            case "maps":
                StringBuilderUtils.show(activity, MapTraverseActivity.class);
                break;
            case "documents":
                StringBuilderUtils.launch(activity, DocumentSearchActivity.class);
                break;
            case "news":
                StringBuilderUtils.launch(activity, NewsSearchActivity.class);
                break;
            case "messages":
                openAction(ACTION_MESSAGES);
                break;
            default:
                break;
        }
    }

    /** The number a value holds, or -1 when it holds none. */
    public static int parseAction(String value) {
        if (value == null) {
            return -1;
        }
        try {
            // Surrounding spaces are ignored: " 12 " gives 12, while "12a" and "" give -1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
