/*
 * Runs the home screen. onCreate may start a one-time intro audio service, sets the layout, picks
 * touch regions on the tappable menu image for the current orientation and screen-size bucket, and
 * creates the message query used for badges. Each onResume loads the menu picture, attaches the
 * shared touch handler, builds up to five footer icons from comma separated config specs through
 * createSubmenuItem, and shows one of three sponsor banners chosen by a static counter. onPause
 * releases both images and empties the footer so the next resume can rebuild it. Several public
 * methods take a View argument, the shape Android needs for onClick handlers named in layouts.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.presentations.QueryBuilder;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import common.AppUtils;
import prefs.AppPreferences;
import compat.ContextHelper;
import view.HitBox;
import app.image.ImageLoader;
import loading.ImageLoadListener;
import app.queries.AppInfoQuery;
import app.navigation.Navigator;
import storage.LocalFiles;
import app.dispatch.MessagesClickListener2;
import app.dispatch.GlideRefreshClickListener;
import app.dispatch.GlanceClickListener;
import app.dispatch.SyncClickListener;
import app.dispatch.DownloadPostersClickListener;
import app.dispatch.DownloadPresentationsClickListener;
import app.dispatch.MagnetLinkClickListener;
import app.dispatch.BrowserLinkClickListener;
import app.dispatch.WebLinkClickListener;
import app.dispatch.FacebookClickListener;
import app.dispatch.TouchHandler;
import app.dispatch.InternalLinkClickListener;
import app.dispatch.MapClickListener;
import app.dispatch.MessagesClickListener;
import app.dispatch.NewsSearchClickListener;
import app.dispatch.EntityDao;
import app.dispatch.PhotosClickListener;
import app.dispatch.AccountRefreshClickListener;
import app.dispatch.ScanQrClickListener;
import app.dispatch.SearchClickListener;
import app.dispatch.SettingsClickListener;
import app.dispatch.WebsiteClickListener;
import app.dispatch.SocialClickListener;
import app.dispatch.LinkClickListener;
import app.dispatch.SponsorsClickListener;
import app.dispatch.LeaderboardClickListener;
import app.dispatch.TaskSearchClickListener2;
import app.dispatch.TaskSearchClickListener;
import app.dispatch.TwitterClickListener;
import util.StringUtils;
import menus.DefaultMenuHelper;

@SuppressLint("NewApi")
public class HomeActivity extends BaseConferenceActivity {
    // Rotates through the three sponsor banners on each resume
    public static int sponsorRotation;
    /**
     * Touch regions on the menu image, each set once in onCreate from the orientation and
     * screen-size bucket. A bucket that matches none of the three checked strings leaves a
     * zero-size region. Block area7 is stored in spotBounds8, and no spotBounds7 exists.
     */
    public HitBox spotBounds1 = null;
    public HitBox spotBounds2 = null;
    public HitBox spotBounds3 = null;
    public HitBox spotBounds4 = null;
    public HitBox spotBounds5 = null;
    public HitBox spotBounds6 = null;
    public HitBox spotBounds8 = null;
    public HitBox spotBoundsBlank = null;
    /**
     * Footer icons rebuilt on every resume; a slot whose spec yields no view stays null and adds
     * nothing to the footer.
     */
    public View submenuSpot1 = null;
    public View submenuSpot2 = null;
    public View submenuSpot3 = null;
    public View submenuSpot4 = null;
    public View submenuSpot5 = null;
    /**
     * Looked up only when the first sponsor spec has text, so it can still be null when onPause
     * hands it to AppUtils.releaseImage.
     */
    public ImageView sponsorImage = null;
    /**
     * Found in onCreate after setContentView; onResume fills it with the menu picture and attaches
     * touchListener to it.
     */
    public ImageView menuImage = null;
    /**
     * Created at the end of onCreate; createSubmenuItem reads unread counts from it for message
     * badges, so footer building must come after onCreate.
     */
    public AppInfoQuery messageDao = null;
    /**
     * One handler for the life of the activity, attached to menuImage again on each resume.
     */
    public final TouchHandler touchListener = new TouchHandler(this, 0);

    /**
     * Builds the menu helper from the conference and a banner loader from app info, cacheHelper,
     * appHelper and the data loader, then calls it with the screen name "Home".
     */
    @Override
    public final void setup() {
        menuHelper = new DefaultMenuHelper(7, getConference());
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
                getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Home");
    }

    /**
     * Inflates the badge layout with no parent, so layout params are set here by hand. The icon,
     * click listener, padding and selection background match createIconButton, so badge and plain
     * icons look alike in the footer.
     */
    public final View createBadgeIcon(int iconRes, View.OnClickListener listener, int badgeCount) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.velnevio.aaomsevents.R.layout.badge_icon, null);
        ImageView iconView = (ImageView) view.findViewById(com.velnevio.aaomsevents.R.id.icon);
        iconView.setImageResource(iconRes);
        view.setOnClickListener(listener);
        view.setPadding(5, 0, 5, 0);
        view.setClickable(true);
        // -1 is MATCH_PARENT; with weight 1 every footer item gets an equal share, so five items
        // each take a fifth of the row.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
        TextView badgeView = (TextView) view.findViewById(com.velnevio.aaomsevents.R.id.badge_count);
        // A zero count hides the badge with GONE so it takes no space; any other value is shown as
        // text, for example 3 shows "3".
        if (badgeCount == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText("" + badgeCount);
        }
        iconView.setBackground(getResources().getDrawable(com.velnevio.aaomsevents.R.drawable.image_button_selection));
        return view;
    }

    /**
     * Only delegates the whole poster download to Navigator; the View is not read.
     */
    public void downloadAllPosters(View view) {
        Navigator.downloadAllImages(this);
    }

    /**
     * Only delegates the whole presentation download to Navigator; the View is not read.
     */
    public void downloadAllPresentations(View view) {
        Navigator.downloadImages(this);
    }

    // Builds a footer icon from a comma separated spec such as "screen,settings"
    public final View createSubmenuItem(String spec) {
        // Fewer than two parts gives null. When part 0 is "screen", part 1 picks the target, and
        // an unknown target falls back to the rate-app icon with AccountRefreshClickListener.
        // Otherwise part 1 is tested first, so "evaluation,datasynch" gives the sync icon, not the
        // evaluation one. When part 1 is "download", four parts with "slides" or "posters" in part
        // 3 are needed, for example "x,download,y,posters" gives the poster icon, while
        // "x,download" returns null.
        String[] parts = spec.split(",");
        if (parts.length >= 2) {
            // Used only as the loop counter in the news branch.
            int index = 0;
            if (parts[0].equals("screen")) {
                if (parts[1].equals("settings")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconsettings, new SettingsClickListener(this));
                }
                if (parts[1].equals("sponsors")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconsponsors, new SponsorsClickListener(this));
                }
                if (parts[1].equals("social")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconsocial, new SocialClickListener(this));
                }
                if (parts[1].equals("photos")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconphotos, new PhotosClickListener(this));
                }
                if (parts[1].equals("twitter")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2icontwitter, new TwitterClickListener(this));
                }
                if (parts[1].equals("facebook")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconsocial, new FacebookClickListener(this));
                }
                // Badge count is the unread total for the current event from messageDao, which
                // onCreate sets up.
                if (parts[1].equals("messages")) {
                    return createBadgeIcon(com.velnevio.aaomsevents.R.drawable.alerts, new MessagesClickListener(this),
                            messageDao.countUnread(getConference().getEventId()));
                }
                if (parts[1].equals("ataglance")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconataglance, new GlanceClickListener(this));
                }
                if (parts[1].equals("maps")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconmaps, new MapClickListener(this));
                }
                if (parts[1].equals("tasks")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconscavengerhunt, new TaskSearchClickListener(this));
                }
                // Counts news rows for the account's event that NewsData.isNew reports as new, and
                // shows that count on the badge; zero hides it.
                if (parts[1].equals("news")) {
                    androidx.media3.common.BaseDao newsDao = new EntityDao(getApplicationContext(), 1);
                    QueryBuilder query = new QueryBuilder();
                    query.equal("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
                    // Locale.US keeps month and AM/PM text in English whatever the device locale
                    // is.
                    SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
                    // The list is untyped; each element is cast to NewsData in the loop.
                    List list = newsDao.v(query);
                    int newCount = 0;
                    for (; index < list.size(); index++) {
                        if (((NewsData) list.get(index)).isNew(format)) {
                            newCount++;
                        }
                    }
                    return createBadgeIcon(com.velnevio.aaomsevents.R.drawable.menu2news, new NewsSearchClickListener(this), newCount);
                }
                if (parts[1].equals("taskleaders")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconleaderboard, new LeaderboardClickListener(this));
                }
                if (parts[1].equals("search")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconuniversalsearch, new SearchClickListener(this));
                }
                // Any unmatched "screen" target lands here instead of returning null.
                return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconrateapp, new AccountRefreshClickListener(this));
            }
            // All non-screen specs whose second part is not "download" take this chain and end
            // with a fallback icon, so none of them return null.
            if (!parts[1].equals("download")) {
                if (parts[1].equals("datasynch")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2icondatasync, new SyncClickListener(this));
                }
                if (parts[1].equals("snapshot")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconwebsite, new WebsiteClickListener(this));
                }
                // Tests part 0, not part 1, and only after the datasynch and snapshot checks have
                // failed.
                if (parts[0].equals("evaluation")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconevaluation, new MagnetLinkClickListener(this, parts));
                }
                // Part 2 picks the icon and listener: "Menu2iconEvaluation" gives the evaluation
                // icon with BrowserLinkClickListener, anything else the website icon with
                // WebLinkClickListener. Both get the full parts array.
                if (parts[1].equals("external")) {
                    if (parts[2].equals("Menu2iconEvaluation")) {
                        return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconevaluation, new BrowserLinkClickListener(this, parts));
                    }
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconwebsite, new WebLinkClickListener(this, parts));
                }
                if (parts[1].equals("internal")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconwebsite, new InternalLinkClickListener(this, parts));
                }
                // Same unread count as the screen variant, but with a different icon and
                // MessagesClickListener2.
                if (parts[1].equals("messages")) {
                    return createBadgeIcon(com.velnevio.aaomsevents.R.drawable.menu2iconalerts, new MessagesClickListener2(this),
                            messageDao.countUnread(getConference().getEventId()));
                }
                if (parts[1].equals("scan")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconscancode, new ScanQrClickListener(this));
                }
                if (parts[1].equals("tasks")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconscavengerhunt, new TaskSearchClickListener2(this));
                }
                return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2iconrateapp, new GlideRefreshClickListener(this));
            }
            // A download spec needs at least four parts; otherwise, or with another part 3,
            // control falls to the null return.
            if (parts.length >= 4) {
                if (parts[3].equals("slides")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2icondlpresentations, new DownloadPresentationsClickListener(this));
                }
                if (parts[3].equals("posters")) {
                    return createIconButton(com.velnevio.aaomsevents.R.drawable.menu2icondlposters, new DownloadPostersClickListener(this));
                }
            }
        }
        // Reached only for specs with fewer than two parts or an unmatched download spec; onResume
        // skips null slots.
        return null;
    }

    public void editMyProfile(View view) {
        Navigator.openAttendeeProfile(this, true);
    }

    /**
     * Builds a plain footer icon. FIT_CENTER with adjustViewBounds keeps the icon's aspect ratio
     * inside the equal-weight slot.
     */
    public final ImageButton createIconButton(int iconRes, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(iconRes);
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
        button.setPadding(5, 0, 5, 0);
        button.setClickable(true);
        button.setOnClickListener(listener);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setAdjustViewBounds(true);
        button.setBackground(getResources().getDrawable(com.velnevio.aaomsevents.R.drawable.image_button_selection));
        return button;
    }

    /**
     * Opens ExhibitorMapActivity whatever noExHub returns. As in the other handlers, the inline
     * assignment also stores the latest config in the inherited configInfo field.
     */
    public void gotoExhibitors(View view) {
        if ((configInfo = EventScribeApplication.getConfigInfo()).noExHub()) {
            startActivity(new Intent(this, ExhibitorMapActivity.class));
            return;
        }
        startActivity(new Intent(this, ExhibitorMapActivity.class));
    }

    /**
     * Opens the Facebook URL from the latest config through Navigator.
     */
    public void gotoFacebook(View view) {
        Navigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getFacebookURL());
    }

    public void gotoMessages(View view) {
        Navigator.openMessageSearch(this);
    }

    /**
     * Same call as gotoSocial: menu screen 14 with no extras.
     */
    public void gotoPhotos(View view) {
        Navigator.openMenuWithExtras(this, 14, null);
    }

    public void gotoSettings(View view) {
        Navigator.openSettings(this, 0);
    }

    public void gotoSocial(View view) {
        Navigator.openMenuWithExtras(this, 14, null);
    }

    /**
     * Starts the sponsor search screen directly, without Navigator.
     */
    public void gotoSponsors(View view) {
        startActivity(new Intent(this, BoothSponsorSearchActivity.class));
    }

    public void gotoTwitter(View view) {
        Navigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL());
    }

    /**
     * Order matters. The fullscreen flag is set before setContentView, the view lookups follow
     * setContentView, and messageDao is created before onResume builds badge icons.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventScribeApplication.getAccountDetails().getAccountID();
        // Play the intro audio only once per client and event
        if (StringUtils.hasText((configInfo = EventScribeApplication.getConfigInfo()).getAudioIntro())
                && "-1".equals(AppPreferences.getString(getConference().getClientId() + "audioPlayed" + getConference().getEventId()))) {
            // The preference key joins client id, "audioPlayed" and event id, for example client
            // 12 and event 34 give "12audioPlayed34". Playback needs the stored value "-1".
            // Writing "audioPlayed" right after starting the service makes later creates skip it.
            Intent intent = new Intent(getApplicationContext(), IntroAudioService.class);
            int audioState = IntroAudioService.state;
            intent.putExtra("playMe", "playMe");
            ContextHelper.startForegroundService(this, intent);
            AppPreferences.putString(getConference().getClientId() + "audioPlayed" + getConference().getEventId(), "audioPlayed");
        }
        // Landscape hides the status bar; the flag must be set before the content view is
        // attached.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(com.velnevio.aaomsevents.R.layout.home);
        // Value 2 is Configuration.ORIENTATION_LANDSCAPE; every other value, portrait or
        // undefined, uses the second set of regions in each block below.
        int orientation = getResources().getConfiguration().orientation;
        // Touch areas of the menu image depend on orientation and screen size bucket
        String screenSize = androidx.work.a0_2.screenSizeBucket();
        // Each labeled block breaks out as soon as a bucket matches. A bucket other than the three
        // checked strings falls through to a zero-size region. For example, landscape with bucket
        // "480" gives HitBox(10, 180, 135, 280). screenSize must be non-null, since equals is
        // called on it.
        HitBox area1;
        resolveArea1: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area1 = new HitBox(125.0F, 450.0F, 450.0F, 730.0F);
                    break resolveArea1;
                }
                if (screenSize.equals("480")) {
                    area1 = new HitBox(10.0F, 180.0F, 135.0F, 280.0F);
                    break resolveArea1;
                }
                if (screenSize.equals("812")) {
                    area1 = new HitBox(20.0F, 190.0F, 135.0F, 285.0F);
                    break resolveArea1;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area1 = new HitBox(30.0F, 355.0F, 550.0F, 830.0F);
                    break resolveArea1;
                }
                if (screenSize.equals("480")) {
                    area1 = new HitBox(10.0F, 185.0F, 195.0F, 345.0F);
                    break resolveArea1;
                }
                if (screenSize.equals("812")) {
                    area1 = new HitBox(15.0F, 185.0F, 215.0F, 370.0F);
                    break resolveArea1;
                }
            }
            area1 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds1 = area1;
        // Same pattern for the second region; portrait with bucket "812" gives HitBox(95, 270, 55,
        // 205).
        HitBox area2;
        resolveArea2: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area2 = new HitBox(250.0F, 565.0F, 45.0F, 320.0F);
                    break resolveArea2;
                }
                if (screenSize.equals("480")) {
                    area2 = new HitBox(180.0F, 355.0F, 5.0F, 155.0F);
                    break resolveArea2;
                }
                if (screenSize.equals("812")) {
                    area2 = new HitBox(195.0F, 365.0F, 10.0F, 160.0F);
                    break resolveArea2;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area2 = new HitBox(190.0F, 515.0F, 250.0F, 530.0F);
                    break resolveArea2;
                }
                if (screenSize.equals("480")) {
                    area2 = new HitBox(85.0F, 255.0F, 25.0F, 175.0F);
                    break resolveArea2;
                }
                if (screenSize.equals("812")) {
                    area2 = new HitBox(95.0F, 270.0F, 55.0F, 205.0F);
                    break resolveArea2;
                }
            }
            area2 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds2 = area2;
        // Same pattern; this region ends up in spotBounds5.
        HitBox area5;
        resolveArea5: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area5 = new HitBox(1565.0F, 1880.0F, 590.0F, 860.0F);
                    break resolveArea5;
                }
                if (screenSize.equals("480")) {
                    area5 = new HitBox(640.0F, 815.0F, 280.0F, 435.0F);
                    break resolveArea5;
                }
                if (screenSize.equals("812")) {
                    area5 = new HitBox(775.0F, 945.0F, 280.0F, 430.0F);
                    break resolveArea5;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area5 = new HitBox(1180.0F, 1500.0F, 890.0F, 1170.0F);
                    break resolveArea5;
                }
                if (screenSize.equals("480")) {
                    area5 = new HitBox(440.0F, 615.0F, 475.0F, 630.0F);
                    break resolveArea5;
                }
                if (screenSize.equals("812")) {
                    area5 = new HitBox(440.0F, 615.0F, 610.0F, 765.0F);
                    break resolveArea5;
                }
            }
            area5 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds5 = area5;
        // Same pattern; the result is stored in spotBounds8.
        HitBox area7;
        resolveArea7: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area7 = new HitBox(780.0F, 1260.0F, 375.0F, 775.0F);
                    break resolveArea7;
                }
                if (screenSize.equals("480")) {
                    area7 = new HitBox(385.0F, 600.0F, 120.0F, 300.0F);
                    break resolveArea7;
                }
                if (screenSize.equals("812")) {
                    area7 = new HitBox(460.0F, 690.0F, 120.0F, 305.0F);
                    break resolveArea7;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area7 = new HitBox(525.0F, 1005.0F, 665.0F, 1065.0F);
                    break resolveArea7;
                }
                if (screenSize.equals("480")) {
                    area7 = new HitBox(215.0F, 430.0F, 275.0F, 460.0F);
                    break resolveArea7;
                }
                if (screenSize.equals("812")) {
                    area7 = new HitBox(215.0F, 430.0F, 370.0F, 555.0F);
                    break resolveArea7;
                }
            }
            area7 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds8 = area7;
        // Same pattern; the result is stored in spotBounds3.
        HitBox area3;
        resolveArea3: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area3 = new HitBox(1345.0F, 1670.0F, 40.0F, 325.0F);
                    break resolveArea3;
                }
                if (screenSize.equals("480")) {
                    area3 = new HitBox(625.0F, 795.0F, 5.0F, 150.0F);
                    break resolveArea3;
                }
                if (screenSize.equals("812")) {
                    area3 = new HitBox(765.0F, 935.0F, 10.0F, 165.0F);
                    break resolveArea3;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area3 = new HitBox(990.0F, 1315.0F, 245.0F, 530.0F);
                    break resolveArea3;
                }
                if (screenSize.equals("480")) {
                    area3 = new HitBox(385.0F, 560.0F, 25.0F, 175.0F);
                    break resolveArea3;
                }
                if (screenSize.equals("812")) {
                    area3 = new HitBox(365.0F, 540.0F, 55.0F, 205.0F);
                    break resolveArea3;
                }
            }
            area3 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds3 = area3;
        // Same pattern; the result is stored in spotBounds6.
        HitBox area6;
        resolveArea6: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area6 = new HitBox(1285.0F, 1575.0F, 850.0F, 1115.0F);
                    break resolveArea6;
                }
                if (screenSize.equals("480")) {
                    area6 = new HitBox(165.0F, 340.0F, 280.0F, 435.0F);
                    break resolveArea6;
                }
                if (screenSize.equals("812")) {
                    area6 = new HitBox(185.0F, 360.0F, 280.0F, 430.0F);
                    break resolveArea6;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area6 = new HitBox(990.0F, 1275.0F, 1205.0F, 1475.0F);
                    break resolveArea6;
                }
                if (screenSize.equals("480")) {
                    area6 = new HitBox(240.0F, 410.0F, 480.0F, 635.0F);
                    break resolveArea6;
                }
                if (screenSize.equals("812")) {
                    area6 = new HitBox(240.0F, 415.0F, 660.0F, 810.0F);
                    break resolveArea6;
                }
            }
            area6 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds6 = area6;
        // Every branch here, including the fallback, gives a zero-size area, so spotBoundsBlank is
        // always empty.
        HitBox area8;
        resolveArea8: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
                if (screenSize.equals("480")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
                if (screenSize.equals("812")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
                if (screenSize.equals("480")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
                if (screenSize.equals("812")) {
                    area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
                    break resolveArea8;
                }
            }
            area8 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBoundsBlank = area8;
        // Same pattern, resolved last; the result is stored in spotBounds4.
        HitBox area4;
        resolveArea4: {
            if (orientation == 2) {
                if (screenSize.equals("1024")) {
                    area4 = new HitBox(1645.0F, 1965.0F, 275.0F, 550.0F);
                    break resolveArea4;
                }
                if (screenSize.equals("480")) {
                    area4 = new HitBox(775.0F, 945.0F, 135.0F, 285.0F);
                    break resolveArea4;
                }
                if (screenSize.equals("812")) {
                    area4 = new HitBox(940.0F, 1110.0F, 140.0F, 290.0F);
                    break resolveArea4;
                }
            } else {
                if (screenSize.equals("1024")) {
                    area4 = new HitBox(1180.0F, 1500.0F, 570.0F, 850.0F);
                    break resolveArea4;
                }
                if (screenSize.equals("480")) {
                    area4 = new HitBox(455.0F, 625.0F, 195.0F, 350.0F);
                    break resolveArea4;
                }
                if (screenSize.equals("812")) {
                    area4 = new HitBox(450.0F, 625.0F, 220.0F, 370.0F);
                    break resolveArea4;
                }
            }
            area4 = new HitBox(0.0F, 0.0F, 0.0F, 0.0F);
        }
        spotBounds4 = area4;
        // Must run after setContentView, or findViewById would find no menu image.
        menuImage = (ImageView) findViewById(com.velnevio.aaomsevents.R.id.lillypads);
        // Set last; createSubmenuItem on resume needs it for message and alert badges.
        messageDao = new AppInfoQuery(getApplicationContext(), 3);
    }

    /**
     * Clears what onResume builds. Without removeAllViews, every resume would append another set
     * of footer icons to the same row.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppUtils.releaseImage(menuImage);
        AppUtils.releaseImage(sponsorImage);
        ((LinearLayout) findViewById(com.velnevio.aaomsevents.R.id.home_icons)).removeAllViews();
    }

    /**
     * Rebuilds everything onPause cleared: the menu picture, touch handler, footer icons and
     * sponsor banner.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Orientation picks the landscape or portrait menu image. A cached local file is decoded
        // directly; otherwise appHelper displays the image from the same reference.
        File file = LocalFiles.getCachedFile(getResources().getConfiguration().orientation == 2 ? getAppInfo().getLandMenu() : getAppInfo().getPortMenu());
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            menuImage.setImageBitmap(bitmap);
        } else {
            appHelper.displayImage(menuImage, getResources().getConfiguration().orientation == 2 ? getAppInfo().getLandMenu() : getAppInfo().getPortMenu());
        }
        // Attached again on each resume; the same handler instance is reused.
        menuImage.setOnTouchListener(touchListener);
        // In landscape on a non-xl device the footer is hidden and no icons are built. Portrait,
        // or any xl device, builds all five slots.
        if (getResources().getConfiguration().orientation == 2
                && !getResources().getBoolean(com.velnevio.aaomsevents.R.bool.isxl)) {
            findViewById(com.velnevio.aaomsevents.R.id.home_footer).setVisibility(View.GONE);
        } else {
            // Each spec is read from a fresh config call, and the slots are added in order 1 to 5,
            // skipping nulls.
            ViewGroup group = (LinearLayout) findViewById(com.velnevio.aaomsevents.R.id.home_icons);
            submenuSpot1 = createSubmenuItem((configInfo = EventScribeApplication.getConfigInfo()).getSubmenuSpot1());
            this.submenuSpot2 = createSubmenuItem((configInfo = EventScribeApplication.getConfigInfo()).getSubmenuSpot2());
            this.submenuSpot3 = createSubmenuItem((configInfo = EventScribeApplication.getConfigInfo()).getSubmenuSpot3());
            this.submenuSpot4 = createSubmenuItem((configInfo = EventScribeApplication.getConfigInfo()).getSubmenuSpot4());
            this.submenuSpot5 = createSubmenuItem((configInfo = EventScribeApplication.getConfigInfo()).getSubmenuSpot5());
            if (submenuSpot1 != null) {
                group.addView(submenuSpot1);
            }
            if (submenuSpot2 != null) {
                group.addView(submenuSpot2);
            }
            if (submenuSpot3 != null) {
                group.addView(submenuSpot3);
            }
            if (submenuSpot4 != null) {
                group.addView(submenuSpot4);
            }
            if (submenuSpot5 != null) {
                group.addView(submenuSpot5);
            }
        }
        // The banner shows only when sponsor 1 has text. The slot is the counter mod 3 before the
        // increment: counter 0 shows sponsor 1, counter 1 shows sponsor 2, counter 2 shows sponsor
        // 3, counter 3 shows sponsor 1 again.
        if (StringUtils.hasText((configInfo = EventScribeApplication.getConfigInfo()).getSponsor1())) {
            this.sponsorImage = (ImageView) findViewById(com.velnevio.aaomsevents.R.id.sponsor);
            int slot = sponsorRotation++ % 3;
            String[] parts;
            if (slot != 0) {
                if (slot != 1) {
                    if (slot != 2) {
                        parts = null;
                    } else {
                        parts = (configInfo = EventScribeApplication.getConfigInfo()).getSponsor3().split(",");
                    }
                } else {
                    parts = (configInfo = EventScribeApplication.getConfigInfo()).getSponsor2().split(",");
                }
            } else {
                parts = (configInfo = EventScribeApplication.getConfigInfo()).getSponsor1().split(",");
            }
            // A sponsor spec needs at least three parts; part 2 is the image file name added to
            // the fixed upload path, and the whole parts array goes to the click listener.
            if (parts.length >= 3) {
                ImageLoader helper = appHelper;
                ImageView sponsorView = this.sponsorImage;
                String url = "http://www.conference-media.example/upload/app/sponsors/" + parts[2];
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                // Disk caching is on and scaling is off, so the banner is loaded once and kept at
                // its stored size.
                optionsBuilder.cacheOnDisk(true);
                optionsBuilder.imageScaleType(ImageScaleType.NONE);
                com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
                ImageLoadListener listener = new ImageLoadListener(this, 1);
                helper.imageLoader.displayImage(url, sponsorView, options, listener);
                this.sponsorImage.setOnClickListener(new LinkClickListener(this, parts));
            }
        }
        com.bumptech.glide.c_2.I(EventScribeApplication.getAccountDetails(), configInfo = EventScribeApplication.getConfigInfo(), dbHelper, this);
    }

    /**
     * Opens the scanner through Navigator.
     */
    public void scanQR(View view) {
        Navigator.openScanner(this);
    }

    /**
     * While leads are being pushed, shows a wait popup and returns without refreshing. Otherwise
     * it asks Navigator to refresh this event and shows a toast saying the update runs in the
     * background.
     */
    public void synchData(View view) {
        if (AppUtils.isPushingLeads(this)) {
            startActivity(PopupActivity.newIntent(this, getString(com.velnevio.aaomsevents.R.string.please_wait),
                    getString(com.velnevio.aaomsevents.R.string.lead_pushing_alert_msg)));
            return;
        }
        // Uses the application context, so the refresh does not depend on this activity staying
        // alive.
        Navigator.refreshEventById(getApplicationContext(), getConference().getEventId());
        Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
    }
}
