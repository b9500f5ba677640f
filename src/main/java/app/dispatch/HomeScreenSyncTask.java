/*
 * Downloads home screen grids for one conference in one of two modes fixed at construction. Mode 0
 * picks a grid URL from the conference config, fetches it through Retrofit, saves it tagged
 * Brickwall and posts GridReloadEvent. Any other mode reads the stored Brickwall grids for the
 * event. For each grab-bag widget found there or among the account's role tiles, it fetches that
 * widget's own grid, saves it tagged GrabBag, and posts GrabBagUpdateEvent; grab bags nested
 * inside those grids are followed the same way. isNeeded reports whether the chosen mode has work
 * to do.
 */
package app.dispatch;

import jalralix.JalraLixSaver;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import app.database.EventDbHelper;
import org.greenrobot.eventbus.EventBus;
import app.conference.download.ConferenceDownloader;
import widgetevents.GrabBagUpdateEvent;
import dispatch.GridReloadEvent;
import injection.RetrofitClient;
import util.StringUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

import retrofit2.Call;

public final class HomeScreenSyncTask extends ConferenceDownloader {
    /**
     * 0 selects the main grid download; every other value selects the grab-bag pass, both in
     * download and in isNeeded.
     */
    public final int mode;

    public HomeScreenSyncTask(int i, Conference conference) {
        super(conference);
        this.mode = i;
    }

    /** The grids come through Retrofit as JSON (see download), so no feed URL is read. */
    @Override
    public String getSourceUrl() {
        return null;
    }

    /** No XML is parsed for the home screen grids. */
    @Override
    public DefaultHandler createHandler() {
        return null;
    }

    @Override
    public final boolean download() {
        switch (this.mode) {
            case 0:
                // developer accounts are recognised by their account key
                String str = null;
                // The URL is chosen in fixed priority: the first developer URL for the first
                // special key, the second developer URL for the second key, then the alternate
                // URL, then the regular one. A developer URL is passed over for any other account.
                if (StringUtils.isNotEmpty(this.conference.getConfig().getDev1HomeScreenUrl()) && "PPPP1111".equals(this.conference.getAccount().getAccountKey())) {
                    str = this.conference.getConfig().getDev1HomeScreenUrl();
                } else if (StringUtils.isNotEmpty(this.conference.getConfig().getDev2HomeScreenUrl()) && "VVVV1111".equals(this.conference.getAccount().getAccountKey())) {
                    str = this.conference.getConfig().getDev2HomeScreenUrl();
                } else if (StringUtils.isNotEmpty(this.conference.getConfig().getAltHomeScreenUrl())) {
                    str = this.conference.getConfig().getAltHomeScreenUrl();
                } else if (StringUtils.isNotEmpty(this.conference.getConfig().getHomeScreenUrl())) {
                    str = this.conference.getConfig().getHomeScreenUrl();
                }
                // When no candidate was set, str is still null and the download reports false
                // without any network call.
                if (!StringUtils.isNotEmpty(str)) {
                    return false;
                }
                String eventId = this.conference.getEventId();
                String clientId = this.conference.getClientId();
                // Splitting at the last '/' (char 47) gives a Retrofit base URL ending in '/' plus
                // the final path segment; for example a/b/grid.json becomes base a/b/ and segment
                // grid.json.
                String substring = str.substring(0, str.lastIndexOf(47) + 1);
                String substring2 = str.substring(str.lastIndexOf(47) + 1);
                Call<HomeScreenGrid> homeScreenGrid = RetrofitClient.getClient(substring).create(HomeScreenDownloaderRester.class).getHomeScreenGrid(substring2);
                try {
                    // execute blocks the calling thread until the response arrives; a null body,
                    // as Retrofit gives for an unsuccessful response, ends with false.
                    HomeScreenGrid grid = (HomeScreenGrid) homeScreenGrid.execute().body();
                    if (grid == null) {
                        return false;
                    }
                    // Tagging the grid Brickwall before saving is what lets the gridType filter
                    // used by the grab-bag mode and by isNeeded match it later.
                    grid.setGridType("Brickwall");
                    new JalraLixSaver(eventId, clientId, grid).save();
                    EventBus.getDefault().post(new GridReloadEvent());
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            default:
                String eventId2 = this.conference.getEventId();
                this.conference.getClientId();
                EventScribeApplication application = EventScribeApplication.instance;
                EventDbHelper.getInstance(application);
                EventDbHelper.getInstance(application).daoFor(HomeScreenIcon.class);
                androidx.media3.common.BaseDao homeScreenGridLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
                QueryParams queryParams = new QueryParams();
                queryParams.put("appEventID", eventId2);
                queryParams.put("gridType", "Brickwall");
                // The query passes this event's ID and the Brickwall tag, the values mode 0
                // stores; each returned element is cast to HomeScreenGrid below.
                List queryList = homeScreenGridLoader.v(queryParams);
                EventScribeApplication application1 = EventScribeApplication.instance;
                EventDbHelper.getInstance(application1);
                EventDbHelper.getInstance(application1).daoFor(HomeScreenWidget.class);
                EventScribeApplication application2 = EventScribeApplication.instance;
                EventDbHelper.getInstance(application2);
                EventDbHelper.getInstance(application2).daoFor(TileRow.class);
                EventScribeApplication application3 = EventScribeApplication.instance;
                EventDbHelper.getInstance(application3);
                EventDbHelper.getInstance(application3).daoFor(Subwidget.class);
                // z starts true and turns false only when processWidget reports an exception. A
                // null or empty grid list leaves it true, so having nothing to process counts as
                // success.
                boolean z = true;
                if (!(queryList == null || queryList.size() <= 0)) {
                    for (int i = 0; i < queryList.size(); i++) {
                        Iterator<HomeScreenWidget> it = ((HomeScreenGrid) queryList.get(i)).getWidgetsCollection().iterator();
                        while (it.hasNext()) {
                            if (!processWidget(it.next())) {
                                z = false;
                            }
                        }
                        // This loop sits inside the per-grid loop, so with two stored grids each
                        // role tile is processed twice, and with no stored grids it is not
                        // processed at all.
                        for (HomeScreenWidget roleTile : this.conference.getAccount().getRoleTiles()) {
                            if (!processWidget(roleTile)) {
                                z = false;
                            }
                        }
                    }
                }
                return z;
        }
    }

    @Override
    public final boolean isNeeded() {
        // Mode 0 always has work. The other mode has work only when the home screen version is
        // above 1 and some stored Brickwall grid holds a grab-bag widget with a usable grid URL.
        switch (this.mode) {
            case 0:
                return true;
            default:
                if (this.conference.getConfig().getHomeScreenVersion() <= 1) {
                    return false;
                }
                String eventId = this.conference.getEventId();
                this.conference.getClientId();
                androidx.media3.common.BaseDao homeScreenGridLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
                QueryParams queryParams = new QueryParams();
                queryParams.put("appEventID", eventId);
                queryParams.put("gridType", "Brickwall");
                List queryList = homeScreenGridLoader.v(queryParams);
                if (queryList == null || queryList.size() <= 0) {
                    return false;
                }
                for (int i = 0; i < queryList.size(); i++) {
                    for (HomeScreenWidget nextWidget : ((HomeScreenGrid) queryList.get(i)).getWidgetsCollection()) {
                        // A widget counts when its type is grabBag or its action is 58, and it has
                        // a production or alternate URL, or a developer URL matching the current
                        // account key. These are the same sources getGrabBagJson accepts.
                        if ((nextWidget.getType().equals("grabBag") || nextWidget.getAction() == 58) && (StringUtils.isNotEmpty(nextWidget.getGrabBagJsonProd()) || StringUtils.isNotEmpty(nextWidget.getGrabBagJsonAlt()) || ((StringUtils.isNotEmpty(nextWidget.getGrabBagJsonDev1()) && "PPPP1111".equals(this.conference.getAccount().getAccountKey())) || (StringUtils.isNotEmpty(nextWidget.getGrabBagJsonDev2()) && "VVVV1111".equals(this.conference.getAccount().getAccountKey()))))) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Fetches the grid at a grab-bag URL and saves it tagged GrabBag under the owning widget's id,
     * then runs processWidget on each non-null widget inside it, so grab bags nested in grab bags
     * are fetched through recursion. An IOException is swallowed here, so processWidget still
     * reports success; other exceptions reach processWidget's catch.
     */
    public void downloadGrabBagGrids(HomeScreenWidget homeScreenWidget, String str) {
        String eventId = this.conference.getEventId();
        String clientId = this.conference.getClientId();
        String substring = str.substring(0, str.lastIndexOf(47) + 1);
        String substring2 = str.substring(str.lastIndexOf(47) + 1);
        Call<HomeScreenGrid> homeScreenGrid = RetrofitClient.getClient(substring).create(HomeScreenDownloaderRester.class).getHomeScreenGrid(substring2);
        if (homeScreenGrid != null) {
            try {
                HomeScreenGrid gridItem = (HomeScreenGrid) homeScreenGrid.execute().body();
                if (gridItem != null) {
                    gridItem.setGridType("GrabBag");
                    // The widget id is concatenated onto an empty string so it is stored as text;
                    // for example id 42 becomes 42.
                    gridItem.setGrabBagWidgetId("" + homeScreenWidget.getId());
                    new JalraLixSaver(eventId, clientId, gridItem).save();
                    if (gridItem.getWidgets() != null) {
                        for (HomeScreenWidget homeScreenWidget2 : gridItem.getWidgets()) {
                            if (homeScreenWidget2 != null) {
                                processWidget(homeScreenWidget2);
                            }
                        }
                    }
                }
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Widgets that are neither of type grabBag nor action 58 succeed at once. For grab bags, the
     * chosen URL is downloaded if there is one, and a GrabBagUpdateEvent carrying the widget id is
     * posted whether or not anything was fetched. Only an exception escaping those steps gives
     * false.
     */
    public boolean processWidget(HomeScreenWidget homeScreenWidget) {
        if (!homeScreenWidget.getType().equals("grabBag") && homeScreenWidget.getAction() != 58) {
            return true;
        }
        try {
            String grabBagJson = getGrabBagJson(homeScreenWidget);
            if (grabBagJson != null) {
                downloadGrabBagGrids(homeScreenWidget, grabBagJson);
            }
            EventBus eventBus = EventBus.getDefault();
            String widgetId = "" + homeScreenWidget.getId();
            GrabBagUpdateEvent grabBagEvent = new GrabBagUpdateEvent();
            grabBagEvent.widgetId = widgetId;
            eventBus.post(grabBagEvent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Picks the grid URL for a grab-bag widget in the same order download uses for the main grid:
     * first developer URL for the first special key, then the second developer URL for the second
     * key, then alternate, then production. Null means none applies.
     */
    public String getGrabBagJson(HomeScreenWidget homeScreenWidget) {
        if (StringUtils.isNotEmpty(homeScreenWidget.getGrabBagJsonDev1()) && "PPPP1111".equals(this.conference.getAccount().getAccountKey())) {
            return homeScreenWidget.getGrabBagJsonDev1();
        }
        if (StringUtils.isNotEmpty(homeScreenWidget.getGrabBagJsonDev2()) && "VVVV1111".equals(this.conference.getAccount().getAccountKey())) {
            return homeScreenWidget.getGrabBagJsonDev2();
        }
        if (StringUtils.isNotEmpty(homeScreenWidget.getGrabBagJsonAlt())) {
            return homeScreenWidget.getGrabBagJsonAlt();
        }
        if (StringUtils.isNotEmpty(homeScreenWidget.getGrabBagJsonProd())) {
            return homeScreenWidget.getGrabBagJsonProd();
        }
        return null;
    }
}
