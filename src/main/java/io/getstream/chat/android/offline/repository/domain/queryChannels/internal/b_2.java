/*
 * Serves several uses through the same untyped fields, which each constructor fills for its own
 * use. The methods cast those fields back to the types their use expects. loadBanner reads c, e
 * and f and the section that c(section) set. e() reads b, c, f, h and j. n() reads b, e, f, h and
 * j, which only a caller that uses the empty constructor sets. Calling a method on an object built
 * for another use fails at those casts.
 */
package io.getstream.chat.android.offline.repository.domain.queryChannels.internal;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.booth.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

import app.dispatch3.AnalyticsTracker;
import app.image.ImageLoader;
import app.queries.AppInfoQuery;
import banner.BannerLoader;
import util.StringUtils;

/**
 * The app's builder under a short name; what its fields hold depends on the builder. As a screen's
 * banner builder: c is the event's app info (or the container's info on the event choice screens),
 * e the banner table's query, f the image loader, h the screen's data loader; c(section) gives
 * the screen's banner loader.
 */
public final class b_2 implements BannerLoader {
    /**
     * Each constructor sets only the fields its use needs, and the others stay null.
     */
    public Object b;
    public Object c;
    public Object e;
    public Object f;
    public Object h;
    public Object j;
    /** The screen's section ("Home", "Posters", ...); "None" shows no banner. */
    public String section;

    /**
     * Leaves every field null. n() needs this form, because no other constructor sets the fields
     * it reads.
     */
    public b_2() {
    }

    /**
     * section stays null until c(section) sets it. A null section still shows banners, because
     * only "None" hides them.
     */
    public b_2(AppInfo appInfo, AppInfoQuery bannerQuery, ImageLoader imageLoader, AnalyticsTracker dataLoader) {
        c = appInfo;
        e = bannerQuery;
        f = imageLoader;
        h = dataLoader;
    }

    /**
     * With a ContainerInfo in c, loadBanner never reaches the banner table or the event's images,
     * so it always hides the view.
     */
    public b_2(ContainerInfo containerInfo, ImageLoader imageLoader) {
        c = containerInfo;
        f = imageLoader;
    }

    /**
     * As a presentation's ARS link: b the account, c the presentation, e its schedule entry (may be
     * null), f the link's session part, h the server's address and j the event's ARS address; e()
     * gives the link.
     */
    public b_2(AccountDetails account, Presentation presentation, ScheduleData scheduleData, String session,
            String serverUrl, String arsUrl) {
        b = account;
        c = presentation;
        e = scheduleData;
        f = session;
        h = serverUrl;
        j = arsUrl;
    }

    /**
     * The ARS page of the presentation: "efp" is "eventID|harvesterID|session|0" and "afp" the
     * account's fingerprint, both Base64. A non-empty ARS address takes the place of the server's
     * address and the page path.
     */
    public String e() {
        // b and c must hold the account and the presentation, or these casts throw.
        AccountDetails account = (AccountDetails) b;
        Presentation presentation = (Presentation) c;
        // For example, event "E1", harvester id "H7" and session "s" give the bytes of
        // "E1|H7|s|0".
        byte[] raw = (account.accountEventID + "|" + presentation.getHarvesterId() + "|" + f + "|0")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Base64.DEFAULT ends its output with a line break, which trim removes before the value
        // goes into the query string.
        String efp = android.util.Base64.encodeToString(raw, android.util.Base64.DEFAULT).trim();
        String afp = com.bumptech.glide.d_2.h(account);
        String arsUrl = (String) j;
        // The ARS address is used as given, so it must already end with the character that opens
        // or continues a query string.
        if (StringUtils.isNotEmpty(arsUrl)) {
            return arsUrl + "efp=" + efp + "&afp=" + afp;
        }
        // The page path starts with a slash, so h is expected without a trailing one.
        return h + "/app/ars/index.asp?efp=" + efp + "&afp=" + afp;
    }

    /** The banner loader of a screen of [section]. */
    /** c under the name the lead list calls it by. */
    public BannerLoader create(String section) {
        // Sets section in the same way, because it goes through c.
        return c(section);
    }

    /**
     * Returns this object, so one builder serves as the loader of the section it was last given. A
     * later call changes the section for every earlier holder of the same object.
     */
    public BannerLoader c(String section) {
        this.section = section;
        return this;
    }

    /**
     * Shows the event's banner: a row of the banner table, which opens its web link when tapped,
     * or else the event's own banner image; the landscape image in landscape. Without an image
     * (or on a screen without banners) the view is hidden.
     */
    @Override
    public void loadBanner(ImageView view) {
        if (view == null) {
            return;
        }
        // The orientation is read at each call, so loading the view again after a rotation picks
        // the image for the new orientation.
        boolean landscape = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String image = null;
        String webLink = null;
        // When c is not an AppInfo, or the section is "None", image stays null and the view is
        // hidden below.
        if (c instanceof AppInfo && !"None".equals(section)) {
            AppInfo appInfo = (AppInfo) c;
            // Without a banner query in e, only the event's own banner images are tried.
            if (e instanceof AppInfoQuery) {
                QueryParams params = new QueryParams();
                params.add("appEventID", appInfo.getEventID());
                // When several banners match the event, only the first row counts.
                List banners = ((AppInfoQuery) e).queryList(params);
                if (banners != null && !banners.isEmpty()) {
                    BannerData banner = (BannerData) banners.get(0);
                    image = landscape ? banner.landImage : banner.portImage;
                    webLink = banner.webLink;
                }
            }
            // If the banner row has no image for this orientation, the event's own image is used
            // instead. The row's web link is still kept, so tapping the fallback image opens that
            // link.
            if (StringUtils.isEmpty(image)) {
                image = landscape ? appInfo.landBanner : appInfo.portBanner;
            }
        }
        // Without an image loader in f, the view is hidden even when an image was found.
        if (StringUtils.isEmpty(image) || !(f instanceof ImageLoader)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ((ImageLoader) f).displayImage(view, image);
        // The listener is cleared in the other branch so that a view loaded again without a link
        // no longer opens the link from an earlier call.
        if (StringUtils.isNotEmpty(webLink)) {
            String link = webLink;
            view.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * As the universal search's booth staff search: b the query params, e the booth store, f the
     * event id, h the search text, j the ids of the staff already listed. Gives the staff members
     * of the event's booths whose first or last name, full name, title or organization holds the
     * text (ignoring case; every one for an empty text), each once: their ids join j.
     */
    @SuppressWarnings("unchecked")
    public List n() {
        // params is changed in place, so the caller's object keeps the event and staff conditions
        // after the call.
        QueryParams params = (QueryParams) b;
        params.put("appEventID", f);
        // A null text counts as empty.
        String text = h == null ? "" : h.toString().trim();
        if (!text.isEmpty()) {
            // A non-empty text also narrows the booth rows in the store query. Each staff member
            // is still tested on its own below.
            params.whereLike("staff", text);
        }
        // Both sides are lowered with the default locale, which makes the comparison ignore case.
        String lowerText = text.toLowerCase(Locale.getDefault());
        // j must be a mutable list. Each match adds its id to it, so a second call with the same
        // list skips the members found by the first.
        List<String> listedIds = (List<String>) j;
        List found = new ArrayList();
        for (Object row : ((BoothDao) e).v(params)) {
            for (BoothStaffItem staff : ((BoothData) row).getStaff()) {
                // Ids are compared as strings; for example, id 42 is compared as "42".
                String id = String.valueOf(staff.id);
                if (listedIds.contains(id)) {
                    continue;
                }
                // Joining first and last name lets a text that spans both names match. For
                // example, "ann lee" matches first name Ann with last name Lee.
                String[] values = {staff.firstName, staff.lastName, staff.firstName + " " + staff.lastName,
                        staff.title, staff.organization};
                for (String value : values) {
                    // With an empty text, the joined name is never null and always contains "", so
                    // every member not yet listed is taken.
                    if (value != null && value.toLowerCase(Locale.getDefault()).contains(lowerText)) {
                        listedIds.add(id);
                        found.add(staff);
                        // break adds a member only once, however many of its values match.
                        break;
                    }
                }
            }
        }
        return found;
    }
}
