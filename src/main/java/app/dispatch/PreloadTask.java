/*
 * Walks the locally stored records for one conference, picked by an integer type, and hands every
 * image URL they reference to a shared image loader, or schedules file downloads for web pages and
 * documents that are not yet on disk. download() first consults an optional delegate
 * DownloadResult, then runs preloadByType on the calling thread and returns the delegate's result
 * or true. The two queue helpers drop empty URLs and URLs that already have a valid cached file;
 * they differ only in the display options they pass. Most branches query a DAO with QueryParams
 * filtered by the conference's event id, while the menu, mission and sponsor branches read strings
 * or JSON from the conference config.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitors;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import androidx.media3.common.BaseDao;
import androidx.work.MixedJobRunnable;
import app.document.DocumentDaoHolder;
import app.permission.PermissionUtils;
import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;
import app.imagecache.ImageLoaderFactory;
import app.image.ImageLoader;
import web.WebUrlChecker;
import app.tasks.ConferenceSyncTask;
import threading.ThreadPools;
import strings.StringBuilderUtils;
import app.booth.BoothDao;
import util.StringUtils;
import who.WhoSaver;
import downloads.DownloadResult;
import app.ui.MessageDisplayer;

import java.io.File;
import java.util.List;

/**
 * Preloads the images, pages or documents for one part of a conference, chosen by the type given
 * at construction; as a DownloadResult it can chain onto another result, whose download runs
 * first.
 */
public final class PreloadTask implements DownloadResult {
    /**
     * Loader taken from ImageLoaderFactory slot 0. Both queue helpers use its inner imageLoader
     * and its listener, but only queueImage uses its defaultDisplayOptions.
     */
    public final ImageLoader requestQueue;
    /**
     * Null after the first constructor. Because the field is public and not final, a caller can
     * still attach or replace a delegate later; download checks it for null on every call.
     */
    public DownloadResult delegate;
    /**
     * Built once in the constructor with memory caching, disk caching and a main-looper handler.
     * Only queueImageWithOptions reads it.
     */
    public final DisplayOptions displayOptions;
    /**
     * Selects the switch branch in preloadByType. Values 0 to 19 each have their own branch, and
     * any other value, such as 25 or -1, falls into the default branch, which loads the who-data
     * photos.
     */
    public final int type;
    /**
     * Supplies the event id for every query, the client id for document assets, and the config and
     * account that several branches read from.
     */
    public final Conference conference;

    public PreloadTask(int i, Conference conference) {
        this.type = i;
        this.delegate = null;
        this.requestQueue = ImageLoaderFactory.getLoader(0);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Image loader callbacks are posted through this handler, so display events arrive on the
        // Android main thread even though preloading may be started elsewhere.
        builder.handler(new Handler(Looper.getMainLooper()));
        DisplayOptions options = new DisplayOptions();
        // The built options are wrapped in a DisplayOptions holder, and queueImageWithOptions
        // later calls build() on this holder for each load.
        options.options = builder.build();
        this.displayOptions = options;
        this.delegate = null;
        this.conference = conference;
    }

    /**
     * Same setup as the other constructor, plus a delegate that download consults before this
     * task's own preload.
     */
    public PreloadTask(DownloadResult downloadResult, Conference conference, int i) {
        this.type = i;
        this.delegate = null;
        this.requestQueue = ImageLoaderFactory.getLoader(0);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.handler(new Handler(Looper.getMainLooper()));
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        this.displayOptions = options;
        // Assigned last, so it replaces the null written at the start of this constructor;
        // otherwise the two constructors build identical loader and display state.
        this.delegate = downloadResult;
        this.conference = conference;
    }

    /**
     * Starts an image load with this task's caching options and does not wait for it. The image
     * reaches the cache only through the loader and its listener, so a second call for the same
     * URL made before that finishes is not filtered out.
     */
    public final void queueImageWithOptions(String url) {
        ImageLoader call;
        // The empty check comes first and the || short-circuits, so DownloadedFileLocator is never
        // asked about an empty or null URL; the call returns early for such a URL and also for one
        // whose file is already cached.
        if ((!StringUtils.isNotEmpty(url)) || (DownloadedFileLocator.getValidCachedFile(url) != null)) {
            return;
        }
        call = this.requestQueue;
        call.imageLoader.loadImage(url, this.displayOptions.build(), call.listener);
    }

    /**
     * Same gating as queueImageWithOptions, done as two separate returns, but the load uses the
     * loader's default display options. Most record types go through here, while home grids,
     * tutorials, the task logo, missions and menus use the variant with options.
     */
    public final void queueImage(String url) {
        ImageLoader call;
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }

        if (DownloadedFileLocator.getValidCachedFile(url) != null) {
            return;
        }

        call = this.requestQueue;
        call.imageLoader.loadImage(url, call.defaultDisplayOptions, call.listener);
    }

    /**
     * Runs synchronously on the caller's thread: the database queries and the loader calls happen
     * here. Only page, web link and document file downloads are passed to ThreadPools.executor.
     * Every numbered case returns at its end, and the default case simply ends the switch.
     */
    public final void preloadByType() {
        switch (this.type) {
            case 0: {
                // Case 0 reads the home screen grids for this event and preloads every widget
                // image through preloadWidgetImages, plus the portrait and landscape images of any
                // sticky banners.
                HomeScreenGridLoader localLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());
                for (Object item : localLoader.queryList(params)) {
                    HomeScreenGrid grid = (HomeScreenGrid) item;

                    // Brickwall Tile Preload
                    if ("Brickwall".equals(grid.getGridType())) {
                        // For Brickwall grids the account's role tiles are preloaded before the
                        // grid's own widgets, with the same grid's image base URL used for both.
                        List<HomeScreenWidget> tiles = conference.getAccount().getRoleTiles();

                        for (int i = 0; i < tiles.size(); i++) {
                            preloadWidgetImages(grid, tiles.get(i));
                        }
                    }

                    for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                        preloadWidgetImages(grid, widget);
                    }


                    // Both the banner container and its collection are null-checked. Banner URLs
                    // are the base URL joined to the file name by plain concatenation, so no slash
                    // is inserted.
                    if (grid.getStickyBanners() != null) {
                        if (grid.getStickyBanners().getBannerCollection() != null) {

                            for (StickyBanner sb : grid.getStickyBanners().getBannerCollection()) {
                                String banner = grid.getImageBaseUrl() + sb.getPortImage();
                                queueImageWithOptions(banner);

                                String banner2 = grid.getImageBaseUrl() + sb.getLandImage();
                                queueImageWithOptions(banner2);
                            }
                        }
                    }
                }

                return;
            }
            case 1: {
                // Case 1 covers news records. Items whose icon field is null are skipped before
                // the split.
                EntityDao localDao = new EntityDao(EventScribeApplication.instance, 1);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());

                for (Object item : localDao.queryList(params)) {
                    NewsData data = (NewsData) item;
                    if (data.getIcons() == null) {
                        continue;
                    }

                    // The icon field holds several names joined by "@@@". For example,
                    // "a.png@@@b.png" with image URL base B queues B + "a.png" and then B +
                    // "b.png".
                    for (String s : data.getIcons().split("@@@")) {
                        queueImage(data.getImageUrl() + s);
                    }
                }

                return;
            }
            case 2: {
                // Case 2 treats each page's info field as a possible web address and saves it to a
                // file instead of using the image loader.
                EntityDao dao = new EntityDao(EventScribeApplication.instance, 3);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());
                for (Object item : dao.queryList(params)) {
                    PageData data = (PageData) item;
                    String url = data.getInfo();
                    if (WebUrlChecker.isWebUrl(url)) {
                        // The local file lives in the app's files directory under a name derived
                        // by WebUrlChecker.toFileName. Its existence is what marks the page as
                        // already saved, so a present file is never fetched again here.
                        File imageFile = new File(EventScribeApplication.instance.getFilesDir(), WebUrlChecker.toFileName(url));
                        // The download is scheduled only when the file is missing and the required
                        // permissions are held; otherwise the page is skipped until a later
                        // preload runs.
                        if (!imageFile.exists() && PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.requiredPermissions)) {
                            ThreadPools.executor.execute(new FilePathRunnable(url, imageFile, 1));
                        }
                    }
                }
                return;
            }
            case 3: {
                // Case 3 queues one image per sponsor record from its sponsor URL field.
                EntityDao dao = new EntityDao(EventScribeApplication.instance, 5);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());
                for (Object item : dao.queryList(params)) {
                    SponsorData data = (SponsorData) item;
                    queueImage(data.getSpURL());
                }
                return;
            }
            case 4: {
                // Case 4 queues each app user's photo; empty photos are dropped by queueImage.
                AppUserRepository dao = new AppUserRepository(EventScribeApplication.instance);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());
                for (Object item : dao.queryList(params)) {
                    AppUser user = (AppUser) item;
                    queueImage(user.getPhoto());
                }
                return;
            }
            case 5: {
                // Case 5 reads only the first config record for the event. Tutorial images are
                // loaded only when that record exists, has event JSON and reports a tutorial.
                EntityDao dao = new EntityDao(EventScribeApplication.instance, 8);
                QueryParams params = new QueryParams();
                params.where("appEventID", conference.getEventId());
                ConfigInfo configInfo = (ConfigInfo) dao.findFirst(params);
                if (configInfo != null) {
                    EventJson eventJson = configInfo.getEventJson();
                    if (eventJson != null && eventJson.hasTutorial()) {
                        String baseUrl = eventJson.getTutorialSettings().getImageBaseUrl();
                        if (!baseUrl.endsWith("/")) {
                            baseUrl += "/";
                        }
                        for (SponsorScreenWidget widget : eventJson.getTutorialSettings().getSponsorScreenWidgets()) {
                            for (SponsorScreenImageSet imageSet : widget.getImages().values()) {
                                // Portrait and landscape images are queued for every image set in
                                // each widget's image map. The builder and the + operator produce
                                // the same base-plus-name form.
                                queueImageWithOptions(StringBuilderUtils.newBuilder(baseUrl).append(imageSet.getPortImage()).toString());
                                queueImageWithOptions(baseUrl + imageSet.getLandImage());
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                // Case 6 splits each of the three sponsor config strings on commas and preloads
                // the third field of each through preloadSponsorLogos. Nothing is done when there
                // is no config.
                if (conference.getConfig() != null) {
                    preloadSponsorLogos(conference.getConfig().getSponsor1().split(","));
                    preloadSponsorLogos(conference.getConfig().getSponsor2().split(","));
                    preloadSponsorLogos(conference.getConfig().getSponsor3().split(","));
                }
                return;
            }
            case 7: {
                // Case 7 does no work at all when the wifi-only setting is on and the device is
                // not on wifi, or when the required permissions are missing.
                if ((EventScribeApplication.getSettingsInfo().isWifiOnly() && !MessageDisplayer.isOnWifi(EventScribeApplication.instance))
                        || !PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.requiredPermissions)) {
                    return;
                }

                File filesDir = EventScribeApplication.instance.getFilesDir();
                QueryParams documentAssetParams = new QueryParams();
                documentAssetParams.where("appEventID", conference.getEventId());
                documentAssetParams.where("appClientID", conference.getClientId());
                // Document assets are filtered by both event id and client id, unlike the other
                // branches, which filter by event id alone.
                BaseDao docDao = new DocumentDaoHolder(EventScribeApplication.instance);
                for (Object item : docDao.queryList(documentAssetParams)) {
                    DocumentAssetData doc = (DocumentAssetData) item;
                    // Only PDF and MP3 assets are downloaded. As in case 2, an existing file named
                    // from the asset URL counts as done and skips the asset.
                    if (doc.isPdf() || doc.isMp3()) {
                        File docFile = new File(filesDir, WebUrlChecker.toFileName(doc.getUrl()));
                        if (!docFile.exists()) {
                            Runnable runnable = new MixedJobRunnable(5, doc, docFile);
                            if (EventScribeApplication.getSettingsInfo().isWifiOnly()) {
                                // With wifi-only set, the download runnable is wrapped in a
                                // ConferenceSyncTask that receives the original runnable; the
                                // executor then runs the wrapper instead of the bare job.
                                runnable = new ConferenceSyncTask(EventScribeApplication.instance, 15, runnable, false);
                            }
                            ThreadPools.executor.execute(runnable);
                        }
                    }
                }
                return;
            }
            case 8: {
                // Case 8 preloads, for each poster, its thumbnail, its presenter photo and its
                // badge images.
                EntityDao posterDao = new EntityDao(EventScribeApplication.instance, 12);
                QueryParams posterParams = new QueryParams();
                posterParams.where("appEventID", conference.getEventId());

                for (Object obj : posterDao.queryList(posterParams)) {
                    PosterData posterData = (PosterData) obj;

                    if (posterData.bmpExists()) {
                        // The thumbnail size string comes from the app's string resources, so the
                        // poster thumbnail URL depends on that resource value.
                        queueImage(posterData.getThumbnailURL(EventScribeApplication.instance.getResources().getString(R.string.thumbnail_poster_size)));
                    }

                    if (StringUtils.isNotEmpty(posterData.getPresenterPhotoFileName())) {
                        String url;

                        if (StringUtils.isNotEmpty(posterData.getPhotoUrl())) {
                            url = posterData.getPhotoUrl() + "/" + posterData.getPresenterPhotoFileName();
                        } else {
                            url = "http://www.photostore.example/Uploads/presenters/photos/" + posterData.getPresenterPhotoFileName();
                        }

                        queueImage(url);
                    }

                    if (StringUtils.isNotEmpty(posterData.getBadges())) {
                        // Badges are stored as JSON text and parsed here; malformed JSON is
                        // skipped.
                        try {
                            // Gson returns null for input such as the literal "null", which the
                            // following check turns into a skip; malformed JSON ends in the catch
                            // instead.
                            Badges badges = new Gson().fromJson(posterData.getBadges(), Badges.class);
                            if (badges != null) {
                                List<Badge> badgeList = badges.getBadges();

                                for (int i = 0; i < badgeList.size(); i++) {
                                    queueImage(badgeList.get(i).getBadgeUrl());
                                }
                            }
                        } catch (JsonSyntaxException ex) {
                            // malformed badge JSON is skipped
                        }
                    }
                }

                return;
            }
            case 9: {
                // Case 9 wraps each presentation record in a Presentation bound to the conference
                // and queues its thumbnail and badge images.
                BaseDao presentationDao = new GlanceDataLoader(EventScribeApplication.instance, conference);
                QueryParams presentationParams = new QueryParams();
                presentationParams.where("appEventID", conference.getEventId());
                for (Object obj : presentationDao.queryList(presentationParams)) {
                    Presentation presentation = new Presentation((PresentationData) obj, conference);

                    if (presentation.bmpExists()) {
                        queueImage(presentation.getThumbnailURL());
                    }

                    if (presentation.hasBadges()) {
                        List<Badge> badges = presentation.getBadges();
                        for (int i = 0; i < badges.size(); i++) {
                            queueImage(badges.get(i).getBadgeUrl());
                        }
                    }
                }
                return;
            }
            case 10: {
                // Case 10 wraps each presenter record in a Presenter and queues its icon only when
                // hasIcon reports one.
                BaseDao presenterDao = new PresenterDataPresenter(EventScribeApplication.instance, conference);
                QueryParams presenterParams = new QueryParams();
                presenterParams.where("appEventID", conference.getEventId());
                for (Object obj : presenterDao.queryList(presenterParams)) {
                    PresenterData presenterData = (PresenterData) obj;
                    Presenter presenter = new Presenter(presenterData, conference);
                    if (presenter.hasIcon()) {
                        queueImage(presenter.getIconURL());
                    }
                }
                return;
            }
            case 11: {
                // Case 11 queues every task's logo, then the config-level task logo with this
                // task's display options.
                EntityDao taskDao = new EntityDao(EventScribeApplication.instance, 22);
                QueryParams taskParams = new QueryParams();
                taskParams.where("appEventID", conference.getEventId());
                for (Object obj : taskDao.queryList(taskParams)) {
                    TaskData taskData = (TaskData) obj;
                    queueImage(taskData.getLogo());
                }
                // Like cases 15 and 16, this checks the config for null before reading it.
                EventJson eventJson = conference.getConfig() != null ? conference.getConfig().getEventJson() : null;
                if (eventJson != null) {
                    String taskLogoUri = eventJson.getTaskLogoUri();
                    if (StringUtils.isNotEmpty(taskLogoUri)) {
                        queueImageWithOptions(taskLogoUri);
                    }
                }
                return;
            }
            case 12: {
                // Case 12 queues each player's photo URI.
                EntityDao playerDao = new EntityDao(EventScribeApplication.instance, 23);
                QueryParams playerParams = new QueryParams();
                playerParams.where("appEventID", conference.getEventId());
                for (Object obj : playerDao.queryList(playerParams)) {
                    PlayerData data = (PlayerData) obj;
                    queueImage(data.getPhotoUri());
                }
                return;
            }
            case 13: {
                // Case 13 queues each team member's photo when it is not empty.
                EntityDao teamDao = new EntityDao(EventScribeApplication.instance, 24);
                QueryParams teamParams = new QueryParams();
                teamParams.where("appEventID", conference.getEventId());
                for (Object obj : teamDao.queryList(teamParams)) {
                    TeamMember teamMember = (TeamMember) obj;

                    if (StringUtils.isNotEmpty(teamMember.getPhoto())) {
                        queueImage(teamMember.getPhoto());
                    }
                }
                return;
            }
            case 14: {
                // Case 14 queues each map record's URL as an image.
                EntityDao mapDao = new EntityDao(EventScribeApplication.instance, 26);
                QueryParams mapParams = new QueryParams();
                mapParams.where("appEventID", conference.getEventId());
                for (Object obj : mapDao.queryList(mapParams)) {
                    MapData mapData = (MapData) obj;
                    queueImage(mapData.getUrl());
                }
                return;
            }
            case 15: {
                // Case 15 runs eight menu JSON fields through preloadMenuJson and six secondary
                // menu fields through preloadSecondaryMenu. Both parse the string as
                // SecondaryMenuJson and end in preloadMenuImages, so each field is handled the
                // same way.
                ConfigInfo configInfo = conference.getConfig();
                if (configInfo != null) {
                    preloadMenuJson(configInfo.getMenusJson());
                    preloadMenuJson(configInfo.getSpeakerJson());
                    preloadMenuJson(configInfo.getPresenterJson());
                    preloadMenuJson(configInfo.getAppUserJson());
                    preloadMenuJson(configInfo.getBoothJson());
                    preloadMenuJson(configInfo.getExpoHubJson());
                    preloadMenuJson(configInfo.getPresentationJson());
                    preloadMenuJson(configInfo.getPosterJson());
                    preloadSecondaryMenu(configInfo.getVelriVikMenu());
                    preloadSecondaryMenu(configInfo.getMilaRoMenu());
                    preloadSecondaryMenu(configInfo.getMeetingPlannerAppUserSecondaryMenuJson());
                    preloadSecondaryMenu(configInfo.getMeetingPlannerPresentationSecondaryMenuJson());
                    preloadSecondaryMenu(configInfo.getMeetingPlannerSpeakerSecondaryMenuJson());
                    preloadSecondaryMenu(configInfo.getMeetingPlannerTeamMemberSecondaryMenuJson());
                }
                return;
            }
            case 16: {
                ConfigInfo configInfo = conference.getConfig();
                if (configInfo != null) {
                    MissionJson mJson = configInfo.getMissions();
                    // Case 16 does nothing unless the mission list exists and is not empty. In
                    // that case the shared mission icon is queued first and then each mission's
                    // own icon.
                    if (mJson != null && mJson.getMissions() != null && mJson.getMissions().size() > 0) {
                        String baseUrl = mJson.getBaseUrl();
                        queueImageWithOptions(baseUrl + "/" + mJson.getIconName());
                        for (Mission mission : (List<Mission>) mJson.getMissions()) {
                            if (mission == null) {
                                continue;
                            }
                            queueImageWithOptions(baseUrl + "/" + mission.getIcon());
                        }
                    }
                }
                return;
            }
            case 17: {
                // Case 17 queues each booth's main logo when hasLogo reports one, then the four
                // exhibitor logos unconditionally, relying on queueImage to drop empty ones.
                BaseDao boothDao = new BoothDao(EventScribeApplication.instance);
                QueryParams boothParams = new QueryParams();
                boothParams.where("appEventID", conference.getEventId());
                for (Object obj : boothDao.queryList(boothParams)) {
                    BoothData boothData = (BoothData) obj;
                    if (boothData.hasLogo()) {
                        queueImage(boothData.getBitmapURL());
                    }
                    queueImage(boothData.getExLogo1());
                    queueImage(boothData.getExLogo2());
                    queueImage(boothData.getExLogo3());
                    queueImage(boothData.getExLogo4());

                    // CoExhibitors Queue
                    if (boothData.hasCoExhibitors()) {
                        CoExhibitors coExhibitors = boothData.getCoExhibitors();
                        if (coExhibitors != null) {
                            if (coExhibitors.getExhibitors() != null) {
                                // The co-exhibitor count is read once into numCo before the loop,
                                // and only co-exhibitors marked as displayed have their logo
                                // queued.
                                for (int i = 0, numCo = coExhibitors.getExhibitors().size(); i < numCo; i++) {
                                    CoExhibitor coEx = (CoExhibitor) coExhibitors.getExhibitors().get(i);

                                    if (coEx.isDisplayed()) {
                                        queueImage(coEx.getLogoUrl());
                                    }
                                }
                            }
                        }
                    }

                }
                return;
            }
            case 18: {
                // Case 18 queues the single exhibit map image taken from the conference config.
                queueImage(conference.getConfig().getExMapImage());
                return;
            }
            case 19: {
                // Case 19 reads only grids whose gridType is GrabBag, through a second where
                // clause, and queues their widget images with the loader's default options rather
                // than this task's options.
                BaseDao tabDao = new HomeScreenGridLoader(EventScribeApplication.instance);
                QueryParams tabParams = new QueryParams();
                tabParams.where("appEventID", conference.getEventId());
                tabParams.where("gridType", "GrabBag");

                for (Object item : tabDao.queryList(tabParams)) {
                    HomeScreenGrid tabGrid = (HomeScreenGrid) item;

                    for (HomeScreenWidget widget : tabGrid.getWidgetsCollection()) {

                        // iconView
                        if ("iconView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getIconName())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getIconName());
                        }

                        // imageView
                        else if ("imageView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getImageName())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getImageName());
                        }


                        // bgImage
                        if (StringUtils.isNotEmpty(widget.getBgImage())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getBgImage());
                        }

                        // backgroundPhoneImage
                        if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
                        }

                        // phoneImage
                        if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getPhoneImage());
                        }

                        // iconCollection
                        for (HomeScreenIcon icon : widget.getIconCollection()) {
                            if (StringUtils.isNotEmpty(icon.getIconName())) {
                                queueImage(tabGrid.getImageBaseUrl() + icon.getIconName());
                            }
                        }

                        // Hero Image 1
                        if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getHeroImage1());
                        }

                        // Hero Image 2
                        if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getHeroImage2());
                        }

                        // Hero Image 3
                        if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getHeroImage3());
                        }

                        // Hero Image type
                        if ("heroImage".equals(widget.getType())) {
                            queueImage(tabGrid.getImageBaseUrl() + widget.getLandImage());
                            queueImage(tabGrid.getImageBaseUrl() + widget.getPortImage());
                        }

                        // Ad View type
                        if ("adView".equals(widget.getType())) {
                            for (AdView adView : widget.getAdViewCollection()) {
                                if (StringUtils.isNotEmpty(adView.getImageName())) {
                                    queueImage(tabGrid.getImageBaseUrl() + adView.getImageName());
                                }
                            }
                        }

                        // Web Link
                        if (StringUtils.isNotEmpty(widget.getWebLink()) && WebUrlChecker.isValidUrl(widget.getWebLink())) {
                            queueImage(widget.getWebLink());
                        }

                        // TILES
                        if (widget.getTileRowCollection() != null) {
                            for (TileRow tr : widget.getTileRowCollection()) {
                                if (tr.getSubwidgetCollection() != null) {
                                    for (Subwidget tile : tr.getSubwidgetCollection()) {
                                        if (tile.getType() == 1) {
                                            // Only subwidgets of type 1 are loaded. Here "/" is
                                            // inserted between base and name, unlike the plain
                                            // concatenation used for the other widget images.
                                            queueImage(tabGrid.getImageBaseUrl() + "/" + tile.getImageName());
                                        }
                                    }
                                }
                            }
                        }

                        // Offline Web Links
                        if (StringUtils.isNotEmpty(widget.getWebLink()) && WebUrlChecker.isWebUrl(widget.getWebLink())) {

                            // Same file-exists test as case 2, but with no permission check before
                            // scheduling and with mode 3 passed to FilePathRunnable.
                            File imageFile = new File(EventScribeApplication.instance.getFilesDir(), WebUrlChecker.toFileName(widget.getWebLink()));

                            if (!imageFile.exists()) {

                                ThreadPools.executor.execute(new FilePathRunnable(widget.getWebLink(), imageFile, 3));
                            }

                        }

                    }
                }

                return;
            }
            default: {
                // The default branch queues each who-data photo by appending its file name to a
                // fixed photo store path, skipping empty names.
                WhoSaver whoDao = new WhoSaver(EventScribeApplication.instance, conference);
                QueryParams whoParams = new QueryParams();
                whoParams.where("appEventID", conference.getEventId());
                for (Object obj : whoDao.queryList(whoParams)) {
                    WhoData whoData = (WhoData) obj;
                    if (StringUtils.isNotEmpty(whoData.getWhoPhoto())) {
                        queueImage("http://www.photostore.example/Uploads/presenters/photos/" + whoData.getWhoPhoto());
                    }
                }
            }
        }
    }

    /**
     * Preloads every image one home screen widget can reference, using the grid's image base URL
     * and this task's display options. Unlike the GrabBag loop in case 19, it does not tie the
     * icon and image names to a widget type, and it also covers gradient and sponsor screen
     * images.
     */
    public void preloadWidgetImages(HomeScreenGrid tabGrid, HomeScreenWidget screenWidget) {

        // iconName
        if (StringUtils.isNotEmpty(screenWidget.getIconName())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getIconName());
        }

        // imageName
        if (StringUtils.isNotEmpty(screenWidget.getImageName())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getImageName());
        }

        // gradientImageName
        if (StringUtils.isNotEmpty(screenWidget.getGradientImageName())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getGradientImageName());
        }

        // bgImage
        if (StringUtils.isNotEmpty(screenWidget.getBgImage())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getBgImage());
        }

        // backgroundPhoneImage
        if (StringUtils.isNotEmpty(screenWidget.getBackgroundPhoneImage())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getBackgroundPhoneImage());
        }

        // phoneImage
        if (StringUtils.isNotEmpty(screenWidget.getPhoneImage())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getPhoneImage());

        }

        // iconCollection
        if (screenWidget.getIconCollection() != null) {
            for (HomeScreenIcon icon : screenWidget.getIconCollection()) {
                if (StringUtils.isNotEmpty(icon.getIconName())) {
                    queueImageWithOptions(tabGrid.getImageBaseUrl() + icon.getIconName());
                }
            }
        }

        // Hero Image 1
        if (StringUtils.isNotEmpty(screenWidget.getHeroImage1())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getHeroImage1());
        }

        // Hero Image 2
        if (StringUtils.isNotEmpty(screenWidget.getHeroImage2())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getHeroImage2());
        }

        // Hero Image 3
        if (StringUtils.isNotEmpty(screenWidget.getHeroImage3())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getHeroImage3());
        }

        // Hero Image type
        if ("heroImage".equals(screenWidget.getType())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getLandImage());
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getPortImage());
        }

        // Ad View type
        if ("adView".equals(screenWidget.getType())) {
            for (AdView adView : screenWidget.getAdViewCollection()) {
                if (StringUtils.isNotEmpty(adView.getImageName())) {
                    queueImageWithOptions(tabGrid.getImageBaseUrl() + adView.getImageName());
                }
            }
        }

        // Sponsor Screen Image type
        if (screenWidget.getScreen() != null) {
            SponsorScreen sp = screenWidget.getScreen();

            // Sponsor screen images use the screen's own image URL rather than the grid base.
            // Portrait and landscape are queued per image set, each joined with "/".
            for (SponsorScreenWidget spW : sp.getWidgetsCollection()) {
                List<SponsorScreenImageSet> ssis = spW.getImageSet();

                for (SponsorScreenImageSet ssi : ssis) {
                    queueImageWithOptions(sp.getImageUrl() + "/" + ssi.getPortImage());
                    queueImageWithOptions(sp.getImageUrl() + "/" + ssi.getLandImage());
                }

            }
        }

        // gradientImageName
        if (StringUtils.isNotEmpty(screenWidget.getGradientImageName())) {
            queueImageWithOptions(tabGrid.getImageBaseUrl() + screenWidget.getGradientImageName());
        }

        // TILES
        if (screenWidget.getTileRowCollection() != null) {
            for (TileRow tr : screenWidget.getTileRowCollection()) {
                if (tr.getSubwidgetCollection() != null) {
                    for (Subwidget tile : tr.getSubwidgetCollection()) {
                        if (tile.getType() == 1) {
                            queueImageWithOptions(tabGrid.getImageBaseUrl() + "/" + tile.getImageName());
                        }
                    }
                }
            }
        }

        // Offline Web Links
        if (StringUtils.isNotEmpty(screenWidget.getWebLink()) && WebUrlChecker.isWebUrl(screenWidget.getWebLink())) {

            File imageFile = new File(EventScribeApplication.instance.getFilesDir(), WebUrlChecker.toFileName(screenWidget.getWebLink()));

            if (!imageFile.exists()) {

                // Mode 0 is passed here. The file name rule and the exists test match the other
                // offline link paths, so a link that was saved once is not fetched again.
                ThreadPools.executor.execute(new FilePathRunnable(screenWidget.getWebLink(), imageFile, 0));
            }

        }
    }

    /**
     * Only the third comma-separated field is treated as a logo file name. For "a,b,logo.png" it
     * queues the sponsor upload path plus "logo.png", while "a,b" has length 2 and queues nothing.
     */
    public void preloadSponsorLogos(String[] logos) {
        if (logos.length >= 3) {
            queueImage("http://www.appmedia.example/upload/app/sponsors/" + logos[2]);
        }
    }

    /**
     * Parses one secondary menu JSON string and preloads its images. Empty input is ignored, a
     * null parse result is skipped, and a JsonSyntaxException is swallowed so one bad menu does
     * not stop the remaining menus in case 15.
     */
    public void preloadSecondaryMenu(String menuJson) {
        if (StringUtils.isNotEmpty(menuJson)) {
            try {
                SecondaryMenuJson menu = new Gson().fromJson(menuJson, SecondaryMenuJson.class);

                if (menu != null) {
                    preloadMenuImages(menu);
                }
            } catch (JsonSyntaxException ex) {
                // malformed menu JSON is skipped
            }
        }
    }

    /**
     * Queues the menu bar image and each button image under the fixed menu image library path. A
     * null button list, null buttons and empty image names are all skipped, and the images are
     * loaded with this task's display options.
     */
    public void preloadMenuImages(SecondaryMenuJson menu) {
        if (StringUtils.isNotEmpty(menu.getBarImage())) {
            queueImageWithOptions("https://www.appmedia.example/uploads/imageLibrary/menuimagesfilled/" + menu.getBarImage());
        }

        if (menu.getHsMenuBtns() != null) {
            for (SecondaryMenuButton btn : menu.getHsMenuBtns()) {
                if (btn != null && StringUtils.isNotEmpty(btn.getImageName())) {
                    queueImageWithOptions("https://www.appmedia.example/uploads/imageLibrary/menuimagesfilled/" + btn.getImageName());
                }
            }
        }
    }

    /**
     * Same parse, null and exception handling as preloadSecondaryMenu. Case 15 uses it for the
     * menu fields of the config and the other method for the secondary menus.
     */
    public void preloadMenuJson(String menuJson) {
        if (StringUtils.isNotEmpty(menuJson)) {
            try {
                SecondaryMenuJson menu = new Gson().fromJson(menuJson, SecondaryMenuJson.class);

                if (menu != null) {
                    preloadMenuImages(menu);
                }
            } catch (JsonSyntaxException ex) {
                // malformed menu JSON is skipped
            }
        }
    }

    @Override
    public boolean isNeeded() {
        // Always ready, so a PreloadTask used as another task's delegate will always have its
        // download called.
        return true;
    }

    @Override
    public boolean download() {
        boolean z;
        // The delegate may be null because the first constructor never sets one; the null check
        // must stay ahead of isNeeded.
        if (this.delegate == null || !this.delegate.isNeeded()) {
            // With no delegate, or one that is not ready, the result is true and the delegate's
            // download is never called; the result passes through from the delegate only when
            // it is ready.
            z = true;
        } else {
            // The delegate's download runs before this task's own preload, so its work is started
            // first, and its boolean is kept as this call's result.
            z = this.delegate.download();
        }
        // Runs on every call no matter what the delegate returned, including false. Only an
        // exception thrown by the delegate's download would keep it from running.
        preloadByType();
        return z;
    }
}
