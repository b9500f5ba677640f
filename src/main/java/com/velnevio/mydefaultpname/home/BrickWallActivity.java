/*
 * Runs the event's home screen. It inflates the brick wall layout and starts a LoadTask, and on
 * each start it runs DispatchCallable and LeadSyncMapper off the main thread, handing the result
 * to GridSubscriber. setupGrid builds the tiles through GridController and picks at most one
 * sticky banner, filtered by sunrise and sunset times and then chosen by weighted chance.
 * applySecondaryMenu and onResume build the secondary and tertiary menus from config JSON. Bus
 * events reload the grid, rotate ads, pass on downloads and rebuild the banner loader, and back
 * press finishes the affinity and relaunches the container.
 */
package com.velnevio.mydefaultpname.home;

import app.queries.AppInfoQuery;

import banners.StickyBannerClickListener;

import strings.StringBuilderUtils;

import common.CommonUtils;

import androidx.core.content.ContextCompat;

import app.di.MapViewModelFactory;

import dispatch.AppInfoRefreshEvent;
import app.dispatch.DispatchCallable;
import app.dispatch.DispatchRunnable;
import app.dispatch.DisposableConsumer;
import dispatch.GridReloadEvent;
import app.dispatch.HomeScreenGridLoader;
import app.dispatch.LeadSyncMapper;
import app.dispatch.ResultConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AdViewShownEvent;
import app.events.RotateAdsEvent;
import events.DownloadSucceededEvent;

import grid.GridController;

import app.image.ImageLoader;

import app.imagecache.DisplayOptions;

import loading.ImageLoadListener;

import secondarymenu.SecondaryMenuBuilder;

import app.menu.MenuState;

import app.navigation.Navigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.BaseDao;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.GridSubscriber;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.e_2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import prefs.AppPreferences;

import queryoptions.QueryOption;

import screen.ScreenUtils;

import util.StringUtils;
import menus.DefaultMenuHelper;

import app.dispatch3.ActivitySetup;
import app.dispatch3.AnalyticsTracker;
import app.dispatch3.Dispatcher;

import views.ViewUtils;

/**
 * Dynamic home screen.
 */
public class BrickWallActivity extends BaseConferenceActivity {
	
	@BindView(R.id.brickwall_scroller)
	ScrollView scrollView;

	@BindView(R.id.brickwall)
	TableLayout brickwall;

	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	
	@BindView(R.id.sticky_banner_iv)
	ImageView stickyBanner;

	@BindView(R.id.loading)
	View loading;

	@BindView(R.id.full_view)
	View fullView;

	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout = null;

	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;

	@BindView(R.id.tertiary_menu_background_iv)
	ImageView tertiaryMenuBackground;
	
	@BindView(R.id.tertiary_menu)
	RelativeLayout tertiaryMenuLayout;

	@BindView(R.id.tertiary_menu_icons)
	LinearLayout tertiaryMenuIconLayout;

	public GridController gridController = null;
	public AnalyticsTracker appCache = null;
	
	public MapViewModelFactory imageCache;
	
	/**
	 * Stored only when applySecondaryMenu actually shows the menu, so onResume rebuilds the menu
	 * only in that case.
	 */
	public HomeScreenGrid homeGrid;
	
	/**
	 * Each onStart adds one Disposable, and onDestroy hands every entry to DisposableConsumer.
	 */
	public final ArrayList subscriptions = new ArrayList<>();
	
	/**
	 * Pulls the brick wall grid from the database.
	 *
	 * @return the home screen grid or null if none is stored.
	 */
	public static HomeScreenGrid fetchGrid(BrickWallActivity activity) {
		BaseDao gridDao = new HomeScreenGridLoader(activity.getApplicationContext());
		QueryParams gridParams = new QueryParams();
		gridParams.add("appEventID", activity.getConference().getEventId());
		// Unlike the grab-bag query, no widget id is given, only the event id and the Brickwall
		// type.
		gridParams.add("gridType", "Brickwall");

		return (HomeScreenGrid) gridDao.j(gridParams);
	}	
	
	/**
	 * Builds the grid and the sticky banner.
	 * @param activity
	 * @param gridData the grid data from the database query.
	 */
	public static void setupGrid(BrickWallActivity activity,
			HomeScreenGrid gridData) {

		// With nothing stored, a data download is started and the wall and banner stay empty;
		// unlike GrabBagActivity, this activity is not finished.
		if (gridData == null) {
			Navigator.startDataRetrieval(23,
					activity.getConference().getEventId());
			return;
		}

		List roleTiles = new ArrayList<>();
		// Role tiles default to an empty list, and the access level to none, when no account is
		// present.
		if (EventScribeApplication.getAccountDetails() != null) {
			roleTiles = EventScribeApplication.getAccountDetails().getRoleTiles();
		}

		// The account's role tiles go to the controller, and the controller attaches to the scroll
		// view itself rather than to a separate full view.
		activity.gridController = new GridController(activity, gridData, roleTiles, activity.scrollView, activity.appCache);
		activity.gridController.attach(activity.scrollView);
		// The dispatcher gets the account's access level, or null when there is no account;
		// configInfo is refreshed from the application while this argument is built.
		activity.gridController.build(activity.brickwall, activity.getConference(),
				new Dispatcher(18,
						EventScribeApplication.getAccountDetails() != null ? EventScribeApplication.getAccountDetails().getAccountAccessLevel() : null,
						new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(activity, new e_2(activity.getConference()),
								EventScribeApplication.getAccountDetails(), activity.appCache, activity.configInfo = EventScribeApplication.getConfigInfo(), 22)));
		
		if (gridData.getStickyBanners() != null) {
			StickyBanners stickyBanners = gridData.getStickyBanners();
			io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2 sbc = new io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2(activity,
					activity.appHelper, gridData.getImageBaseUrl(), EventScribeApplication.getAccountDetails(), activity.appCache,
					stickyBanners.getSettings());
			ImageView bannerView = activity.stickyBanner;
			TableLayout brickwall = activity.brickwall;
			Collection bannerCollection = stickyBanners.getBannerCollection();
			StickyBannerSettings settings = (StickyBannerSettings) sbc.d;
			StickyBanner banner = null;
			if (bannerCollection != null && bannerCollection.size() != 0) {
				// Sunrise and sunset strings are month/day/year followed by 12-hour time and an
				// AM/PM marker, parsed in the default locale and time zone.
				DateFormat format = new SimpleDateFormat("M/d/yyyy hh:mm a");
				ArrayList activeBanners = new ArrayList<>();
				// banners with a sunrise and sunset are only kept while the current time is between them
				for (StickyBanner candidate : (Collection<StickyBanner>) bannerCollection) {
					// A banner missing either time is kept without a time check, and so is every
					// banner while the sunrise-sunset setting is off.
					if (candidate.getSunrise() != null && candidate.getSunset() != null && settings.isSunriseSunsetEnabled()) {
						try {
							Date now = new Date();
							Date sunrise = format.parse(candidate.getSunrise());
							Date sunset = format.parse(candidate.getSunset());
							// The window excludes both ends; a banner outside it is dropped by the
							// continue below.
							if (sunrise.before(now) && sunset.after(now) && settings.isSunriseSunsetEnabled()) {
								activeBanners.add(candidate);
							}
							continue;
						} catch (ParseException e) {
							e.printStackTrace();
							continue;
						}
					}
					activeBanners.add(candidate);
				}
				// A single active banner is taken directly, even when its internal id equals the
				// stored last id, and the stored id is not updated.
				if (activeBanners.size() == 1) {
					Iterator iterator = activeBanners.iterator();
					while (iterator.hasNext()) {
						banner = (StickyBanner) iterator.next();
					}
				} else {
					// weighted random pick by chance multiplier, skipping the banner shown last
					float runningWeight = 0.0F;
					float totalWeight = 0.0F;
					for (StickyBanner candidate : (ArrayList<StickyBanner>) activeBanners) {
						if (candidate.getInternalId()
								!= io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2.h) {
							totalWeight += candidate.getChanceMult();
						}
					}
					// threshold comes from CommonUtils.scale with the total weight and a random
					// float in [0, 1). Example: eligible weights 1 and 3 give a total of 4. With a
					// threshold of 2.0 the running sum is 1 after the first banner, which is not
					// above 2, and 4 after the second, so the second banner is chosen.
					float threshold = CommonUtils.scale(totalWeight, 0.0F, new Random().nextFloat(), 0.0F);
					for (StickyBanner candidate : (ArrayList<StickyBanner>) activeBanners) {
						if (candidate.getInternalId()
								!= io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2.h) {
							runningWeight = candidate.getChanceMult() + runningWeight;
							// The banner == null check keeps the first match; later banners still
							// add to the running sum but are not taken.
							if (threshold < runningWeight && banner == null) {
								banner = candidate;
							}
						}
					}
					// When the list is empty, or no banner with a different internal id remains,
					// banner stays null, nothing is shown and the stored id keeps its old value.
					if (banner != null) {
						io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2.h = banner.getInternalId();
					}
				}
			}
			if (banner != null) {
				// The landscape or portrait image is chosen by the current orientation of the
				// activity held in sbc.a.
				String image = ScreenUtils.isLandscape((BrickWallActivity) sbc.a) ? banner.getLandImage() : banner.getPortImage();
				// Only banners with a positive id report an ItemViewed event to the tracker.
				if (banner.getId() > 0) {
					AnalyticsTracker tracker = (AnalyticsTracker) sbc.c;
					tracker.reportEvent("" + banner.getId(), "ItemViewed");
				}
				bannerView.setAlpha(banner.getOpacity());
				bannerView.setContentDescription(banner.getAccessibilityLabel());
				ImageLoadListener listener = new ImageLoadListener(brickwall, 29);
				bannerView.setOnClickListener(new StickyBannerClickListener(sbc, banner, bannerView));
				((ImageLoader) sbc.e).displayImage(bannerView, StringBuilderUtils.appendAndGet(new StringBuilder(), (String) sbc.f, image),
						(DisplayOptions) sbc.g, listener);
			}
		}

	}

	@Override
	public final void onSetupHook() {
		// Both loading hooks skip a destroyed or finishing activity, so a late callback does not
		// touch its views.
		if (!isDestroyed() && !isFinishing()) {
			this.loading.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final LifecycleOwner getDefaultLifecycle() {
		return this;
	}
	
	@Override
	public final ViewModelStoreOwner getAnchorView() {
		return this;
	}
	
	@Override
	public final void setup() {
		this.menuHelper = new DefaultMenuHelper(7, getConference());
		this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), this.cacheHelper, this.appHelper,
				this.appCache)
						.c("Home");
	}

	@Override
	public final void onFinishSetup() {
		if (!isDestroyed() && !isFinishing()) {
			this.loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ActivitySetup.apply(this);
		super.onCreate(savedInstanceState);
		// appCache is later passed to the grid controller, the dispatcher, the sticky banner
		// helper and the banner loader.
		this.appCache = getDataLoader();
		if (EventScribeApplication.getAccountDetails() != null) {
			EventScribeApplication.getAccountDetails()
					.getAccountID();
		}
		
		// The intro audio plays only when the config has intro audio and the stored flag for this
		// client and event reads "-1". Writing "audioPlayed" under the same key then stops it from
		// playing on later launches.
		if (StringUtils.hasText((this.configInfo = EventScribeApplication.getConfigInfo()).getAudioIntro())
				&& "-1".equals(AppPreferences.read(getConference().getClientId() + "audioPlayed" + getConference().getEventId()))) {
			Intent intent = new Intent(getApplicationContext(), IntroAudioService.class);
			intent.putExtra("playMe", "playMe");
			ContextCompat.startForegroundService(this, intent);
			
			AppPreferences.write(getConference().getClientId() + "audioPlayed" + getConference().getEventId(), "audioPlayed");

		}
		
		
		bindContentView(R.layout.brickwall);

		LoadTask loadTask = new LoadTask();
		// The task holds the activity weakly, so a load still running does not keep a destroyed
		// activity from being collected.
		loadTask.activity = new WeakReference<>(this);
		loadTask.execute();
	}

	/**
	 * Disposes the subscriptions made in onStart.
	 */
	@Override
	public final void onDestroy() { 
		this.subscriptions.forEach(new DisposableConsumer());
		
		super.onDestroy();
	}
	
	
	@Subscribe(priority = 1)
	public void onEvent(final GridReloadEvent event) {
		// Bus events are delivered on the posting thread, so the refresh is moved to the UI
		// thread.
		runOnUiThread(new RefreshRunnable(this));
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The array put under the same key below replaces this int, and onRestoreInstanceState
		// reads only the array.
		outState.putInt("scrollState", scrollView.getScrollY());
		
		int[] scrollState = new int[] { scrollView.getScrollX(), scrollView.getScrollY() };
		outState.putIntArray("scrollState", scrollState);
		
	}
	
	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		int[] scrollState = savedInstanceState.getIntArray("scrollState");
		if (scrollState != null) {
			// Posting runs ScrollStateRunnable on a later pass of the view's message queue, after
			// the restore has returned.
			scrollView.post(new ScrollStateRunnable(this, scrollState));
		}
	}

	public final void applySecondaryMenu(HomeScreenGrid gridData) {
		// A null grid, or one flagged to hide the menu, puts the secondary layout into state 0
		// instead, and homeGrid keeps its previous value.
		if (gridData != null && !gridData.hideSecondaryMenu()) {
			this.homeGrid = gridData;
			MenuState menuState = new MenuState(this);
			menuState.conference = getConference();
			menuState.account = EventScribeApplication
					.getAccountDetails();
			menuState.eventSettings = getDataLoader();
			// The menu state carries the conference's Facebook url as title and the config's
			// Twitter url as subtitle.
			menuState.title = getConference().getConfig()
					.getFacebookURL();
			menuState.subtitle = (this.configInfo = EventScribeApplication.getConfigInfo())
					.getTwitterURL();
			
		
			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoader = appHelper;
			menuBuilder.conference = getConference();
			menuBuilder.menuJson = (this.configInfo = EventScribeApplication.getConfigInfo())
					.getMenusJson();
			menuBuilder.backgroundView = secondaryMenuBackground;
			menuBuilder.menuLayout = secondaryMenuLayout;
			menuBuilder.iconLayout = secondaryMenuIconLayout;
			menuBuilder.menuState = menuState;
			menuBuilder.alternateStyle = false;
			menuBuilder.build().show();
		} else {
			ViewUtils.applyState(0, secondaryMenuLayout);
		}
	}
	
	@Override
	public final void onBackPressed() { 
		finishAffinity();
		
		// The container type stored under loadedContainerType, defaulting to 2, decides what is
		// launched after the activities of this affinity finish.
		int loadedContainer = AppPreferences.getPreferences().getInt("loadedContainerType", 2);
		new ContainerLauncher(loadedContainer, "9543").launch(this, true);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Rebuilds the secondary menu on every resume once a shown grid has been stored.
		if (homeGrid != null) {
			applySecondaryMenu(homeGrid);
		}
		if (hasVelriVik()) {
			MenuState menuState = new MenuState(this);
			menuState.conference = getConference();
			menuState.account = EventScribeApplication.getAccountDetails();
			menuState.eventSettings = getDataLoader();
			menuState.title = getConference().getConfig().getFacebookURL();
			menuState.subtitle = (this.configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL();
			
			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoader = appHelper;
			menuBuilder.conference = getConference();
	
			Gson gson = new Gson();
			SecondaryMenuJson jsonMenu = gson.fromJson((this.configInfo = EventScribeApplication.getConfigInfo()).getVelriVikMenu(), SecondaryMenuJson.class);
			
			// the instructions button opens a popup with the lead retrieval instructions
			for (SecondaryMenuButton button : jsonMenu.getHsMenuBtns()) {
				String title = getResources().getString(R.string.instructions);
				if (button.getAccessibilityLabel().equalsIgnoreCase(title)) {
					button.setPopUpStyle(1);
					button.setPopUpTitle(button.getAccessibilityLabel());
					button.setPopUpBody((this.configInfo = EventScribeApplication.getConfigInfo()).getVelriVik().getSettings().getInstructions());
					break;
				}
			}
			String menuJson = gson.toJson(jsonMenu);
			
			menuBuilder.menuJson = menuJson;
			menuBuilder.backgroundView = tertiaryMenuBackground;
			menuBuilder.menuLayout = tertiaryMenuLayout;
			menuBuilder.iconLayout = tertiaryMenuIconLayout;
			menuBuilder.menuState = menuState;
			menuBuilder.tertiary = true;
			menuBuilder.build().show();
		} else {
			ViewUtils.applyState(0, tertiaryMenuLayout);
		}
		com.bumptech.glide.c_2.I(EventScribeApplication.getAccountDetails(), 
				this.configInfo = EventScribeApplication.getConfigInfo(), dbHelper, this);
	}

	@Override
	public final MapViewModelFactory getBottomBarHelper() {
		return imageCache;
	}

	@Override
	public final void onStart() {
		super.onStart();

		// DispatchCallable and LeadSyncMapper run on the io scheduler; GridSubscriber gets the
		// result on the main thread, and ResultConsumer gets any error.
		Disposable disposable = Single.fromCallable(new DispatchCallable(this, 0))
		.map(new LeadSyncMapper(this, 0))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new GridSubscriber(this, 2), new ResultConsumer(0));
		this.subscriptions.add(disposable);
		
		
		// announce when the grid holds an ad view
		if (this.brickwall.getChildCount() > 0)	{	
			for (int i = 0; i < this.brickwall.getChildCount(); i++)	{
				TableRow rev = (TableRow) this.brickwall.getChildAt(i);
				
				for (int j = 0; j < rev.getChildCount(); j++)	{

					if (rev.getChildAt(j).getTag().toString().equalsIgnoreCase("adView")){
						EventBus.getDefault().post(new AdViewShownEvent());
						return;
					}
				}
			}	
		}
	}

	// an ad view on the grid moves the ad rotators on to their next ad
	@Subscribe
	public void onEvent(final AdViewShownEvent event) {
		EventBus.getDefault().post(new RotateAdsEvent());
	}

	@Subscribe
	public void onEvent(final DownloadSucceededEvent event) {
		// The download event is handed to DispatchRunnable in mode 0 on the UI thread.
		runOnUiThread(new DispatchRunnable(0, this,
				event));
	}

	@Subscribe(priority = 1)
	public void onEvent(final AppInfoRefreshEvent event) {
		// Rebuilds the banner loader the way setup does, but fills the builder's fields directly
		// and adds QueryOption 4.
		AppInfo info = getAppInfo();
		AppInfoQuery query = this.cacheHelper;
		ImageLoader imageLoader = this.appHelper;
		AnalyticsTracker tracker = this.appCache;
		QueryOption option = new QueryOption(4);
		io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 queryBuilder = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2();
		queryBuilder.c = info;
		queryBuilder.e = query;
		queryBuilder.f = imageLoader;
		queryBuilder.h = tracker;
		queryBuilder.j = option;
		this.bannerLoader = queryBuilder.c("Home");
	}

}
