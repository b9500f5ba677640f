/*
 * Shows the detail screen for one conference presentation, whose id arrives in the launching
 * intent. onCreate loads the presentation from the local database, may queue a background PDF
 * download, reports the view, and fills in the labels, badges, session, abstract, date, room,
 * credits, sponsors and one row per presenter. It then builds the share object and, when slides
 * are versioned, loads slides off the main thread. onResume refreshes the slide count and audio
 * flag, fetches the schedule PDF, builds both icon menus and may start the audio player service.
 * The schedule fetched there is read by both menu builders, so that fetch must run first.
 */
package com.velnevio.mydefaultpname.presentations;

import web.WebUrlChecker;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rendering.BadgeRenderer;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.badges.BadgeCallback;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterLookup;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.sessions.PosterSessionManager;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import androidx.core.content.ContextCompat;
import network.NetworkUtils;
import app.contact.DateFormatter;
import app.delegate.SwitchingDelegate;
import app.dispatch.DispatchCallable;
import app.dispatch.EntityDao;
import app.ui.util.NetworkUtilsKt;
import events.ActivityClosedEvent;
import app.image.ImageLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import labels.LabelSet;
import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;
import logging.Logger;
import app.menu.MenuState;
import secondarymenu.SecondaryMenuBuilder;
import messaging.MessageEvent;
import app.navigation.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.permission.PermissionUtils;
import picker.PickedImage;
import strings.StringBuilderUtils;
import util.TextViewUtil;
import threading.ThreadPools;
import views.ViewUtils;
import util.StringUtils;
import menus.DefaultMenuHelper;

public class PresentationDisplayActivity extends BaseConferenceActivity {
	/**
	 * Static, so it is shared by every instance. When it is false, no presenter row shows a
	 * handout icon, whatever files exist.
	 */
	public static Boolean handoutsEnabled = Boolean.TRUE;

	/**
	 * Butter Knife fills these bindings inside setContentViewAndBind in onCreate. They are null
	 * before that call, so no view may be touched earlier.
	 */
	@BindView(R.id.scrollview) ScrollView scrollview;
	@BindView(R.id.img_slides) ImageView thumbnail;
	@BindView(R.id.track_banner_tv) TextView track;

	@BindView(R.id.title) TextView title;
	@BindView(R.id.boostPresentationNotes) TextView boostPresentationNotes;
	@BindView(R.id.has_audio_text) TextView hasAudioText;

	@BindView(R.id.time) TextView time;
	@BindView(R.id.date) TextView date;
	@BindView(R.id.slide_count) TextView slideCountDisplay;
	@BindView(R.id.location) TextView location;
	@BindView(R.id.cmeCredit) TextView cmeCredit;
	@BindView(R.id.session_tv) TextView session;
	@BindView(R.id.about_presentation) WebView about_presentation;
	@BindView(R.id.customPresFieldsWebView) WebView customPresFieldsWebView;

	@BindView(R.id.red_label_tv) TextView redLabelTv;
	@BindView(R.id.yellow_label_tv) TextView yellowLabelTv;
	@BindView(R.id.blue_label_tv) TextView blueLabelTv;

	@BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout = null;
	@BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
	@BindView(R.id.tertiary_menu) RelativeLayout tertiaryMenuLayout = null;
	@BindView(R.id.tertiary_menu_icons) LinearLayout tertiaryMenuIconLayout = null;
	@BindView(R.id.tertiary_menu_background_iv) ImageView tertiaryMenuBackground;

	@BindView(R.id.presenter_holder_ll) LinearLayout presenterHolder;
	@BindView(R.id.badge_holder_gl) GridLayout badgeHolder;

	@BindView(R.id.sponsor_holder) RelativeLayout sponsorHolder;
	@BindView(R.id.sponsors) LinearLayout sponsorsView;
	@BindView(R.id.sponsored_by) TextView sponsoredByLabel;

	public LabelSet labels = null;
	/**
	 * Set by downloadSchedulePdf on every resume, and stays null until then. Both menu builders
	 * check it for null before reading it.
	 */
	public ScheduleData schedule = null;
	/**
	 * Created in onCreate. onResume uses its dao to refresh the presentation data in place.
	 */
	public GlanceDataLoader presentationDao = null;
	public Presentation presentation = null;
	/**
	 * Replaced in onCreate by the presenters loaded for this presentation. In the non-format-3
	 * path, onResume counts its entries to build the slide text.
	 */
	public ArrayList<PresenterData> presenters = new ArrayList<>();
	public EventJson eventJson = null;

	/**
	 * Created in onCreate with selector 5 and queried once for the sponsors tied to the
	 * presentation.
	 */
	public EntityDao sponsorQuery = null;

	/**
	 * Built once in the constructor and shared by the slide thumbnail and every sponsor logo.
	 */
	public final DisplayOptions imageOptions;

	/**
	 * Caches images on disk and in memory. It also clears each view before a load, so a view never
	 * shows its previous image while the new one arrives, and it honours the EXIF orientation
	 * stored in the photo.
	 */
	public PresentationDisplayActivity() {
		DisplayImageOptions.Builder optionsIL = new DisplayImageOptions.Builder();
		optionsIL.cacheOnDisk(true);
		optionsIL.cacheInMemory(true);
		optionsIL.resetViewBeforeLoading(true);
		optionsIL.considerExifParams(true);

		DisplayOptions mOptions = new DisplayOptions();
		mOptions.options = optionsIL.build();
		imageOptions = mOptions;
	}

	/**
	 * Null until the end of onCreate. The menu states and the share option pass along whatever
	 * value it holds when they run.
	 */
	public PresentationShareable shareable = null;
	public BoostPermissions boostAccess = null;

	/**
	 * The banner loader is built only when the config flag for the presentation abstract banner is
	 * set. Otherwise bannerLoader keeps its inherited value.
	 */
	@Override
	public final void setupHeader() {
		this.menuHelper = new DefaultMenuHelper(14,
				this.getConference());
		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showPresAbstractBanner()) {
			this.bannerLoader =
					new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
							getAppInfo(), cacheHelper, appHelper, getDataLoader())
							.c("Presentations");
		}
	}

	/**
	 * Looks up the schedule row for this event and presentation and stores it in schedule even
	 * when the lookup yields null. A download is queued only when five things hold: the row has a
	 * PDF URL, the connectivity rule passes, the file is missing locally, file permissions are
	 * granted, and the work can run on the shared executor with mode 1.
	 */
	public final void downloadSchedulePdf() {
		androidx.media3.common.BaseDao query =
				new EntityDao(getApplicationContext(), 2);

		QueryParams params = new QueryParams();
		params.put("appEventID",
				EventScribeApplication.getAccountDetails().getAppEventID());
		params.put("schedulePresentationID", this.presentation.getId());
		// Later code treats a null result as no schedule.
		this.schedule = (ScheduleData) query.j(params);

		if (this.schedule != null
				&& StringUtils.isNotEmpty(this.schedule.getPdfUrl())) {
			SchedulePdf schPdf =
					new SchedulePdf(this.schedule.getPdfToken(),
							this.schedule.getPdfUrl());
			// This is true whenever the wifi-only setting is off, without checking the network.
			// With wifi-only on, it is true only when a network is available.
			boolean connected =
					!getSettingsInfo().isWifiOnly()
							|| NetworkUtils.isNetworkAvailable(
									this.getApplicationContext());
			if (connected) {
				String filename = schPdf.getFilename();
				// The file is kept in the app's private files directory. Because this runs on
				// every resume, the existence check is what keeps the same PDF from being
				// downloaded again.
				File subDir = EventScribeApplication.instance.getFilesDir();
				File localPdf = new File(subDir, filename);
				if (!localPdf.exists()) {
					if (PermissionUtils.hasPermissions(
							EventScribeApplication.instance,
							PermissionUtils.filePermissions)) {
						// download the file
						ThreadPools.executor.execute(new ActionRunnable(this,
								localPdf, 1));
					}
				}
			}
		}
	}

	/**
	 * Splits the presentation's comma-separated button codes, then overwrites slot 4, and
	 * sometimes slot 0, with codes chosen from slide, schedule and notes state. The button string
	 * must yield at least five entries.
	 */
	public final void setupSecondaryMenu() {
		new Presentation(null);
		String[] buttons = this.presentation.getButtons().split(",");
		PresenterBatch presenters = new PresenterBatch(this);
		// Slot 4 gets "52" when there are no non-versioned slides. With slides, it gets "68" when
		// a schedule exists with an empty Pamsu value, and "67" otherwise, which includes the case
		// of a null schedule.
		if (this.presentation.getSlidesCount(false) == 0) {
			buttons[4] = "52";
		} else if (this.schedule != null
				&& StringUtils.isEmpty(this.schedule.getPamsu())) {
			buttons[4] = "68";
		} else {
			buttons[4] = "67";
		}

		// Slot 0 is rewritten only when the schedule reports an updated slide count above zero. A
		// non-numeric count throws, and onResume catches that. Example: the value "4" passes this
		// check, while "0" leaves slot 0 as it was.
		if (this.schedule != null
				&& StringUtils.isNotEmpty(this.schedule.getPresentationSlideCountUpdated())
				&& Integer.parseInt(
						this.schedule.getPresentationSlideCountUpdated()) > 0) {
			QueryParams params = new QueryParams();
			params.put("appEventID",
					EventScribeApplication.getAccountDetails().getAppEventID());
			params.put("notesPresentationID", this.presentation.getId());
			params.putString("notesText", "");
			EntityDao dao = new EntityDao(getApplicationContext(), 28);

			// Counts the notes rows for this presentation. With none, slot 0 gets "3". Otherwise
			// it gets "64" when the schedule has no audio segments, or "63" when it has them.
			int idx = dao.queryList(params).size();
			if (idx == 0) {
				buttons[0] = "3";
			} else {
				if (StringUtils.isEmpty(
						this.schedule.getPresentationAudioMP3Segments())) {
					buttons[0] = "64";
				} else {
					buttons[0] = "63";
				}
			}
		}

		// Carries the context that the menu's button actions read. Here schedule and shareable may
		// still be null.
		MenuState menuState = new MenuState(this);
		menuState.speakerList = presenters;
		menuState.presentation = this.presentation;
		menuState.conference = this.getConference();
		menuState.account = EventScribeApplication.getAccountDetails();
		menuState.shareable = this.shareable;
		menuState.schedule = schedule;
		menuState.eventSettings = getDataLoader();

		// The icons come from the conference's presentation menu JSON and are placed into the
		// secondary menu views, in the order of the edited button list.
		SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
		builder.activity = this;
		builder.imageLoader = appHelper;
		builder.conference = this.getConference();
		builder.menuJson =
				this.getConference().getConfig().getPresentationJson();
		builder.backgroundView = this.secondaryMenuBackground;
		builder.menuLayout = this.secondaryMenuLayout;
		builder.iconLayout = this.secondaryMenuIconLayout;
		builder.menuState = menuState;
		builder.buttons = Arrays.asList(buttons);
		builder.build().show();
	}

	/**
	 * Only account roles listed in the boost presentation roles get the meeting planner menu JSON.
	 * For any other role, or when that JSON is empty, the tertiary layout is hidden.
	 */
	public final void setupTertiaryMenu() {
		String presentationJson = "";
		// info and configInfo hold the same fetched object. The later reassignment fetches it
		// again.
		ConfigInfo info = configInfo = EventScribeApplication.getConfigInfo();
		String currentRole =
				EventScribeApplication.getAccountDetails().getRole();
		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.getEventJson().getBoostSettings()
				.getBoostPresentationRoles().contains(currentRole)) {
			presentationJson =
					info.getMeetingPlannerPresentationSecondaryMenuJson();
		}

		if (StringUtils.isNotEmpty(presentationJson)) {
			MenuState menuState = new MenuState(this);
			menuState.presentation = presentation;
			menuState.conference = this.getConference();
			menuState.account = EventScribeApplication.getAccountDetails();
			menuState.shareable = shareable;
			menuState.schedule = schedule;
			menuState.eventSettings = getDataLoader();

			SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
			builder.activity = this;
			builder.imageLoader = appHelper;
			builder.conference = this.getConference();
			builder.menuJson = presentationJson;
			builder.backgroundView = tertiaryMenuBackground;
			builder.menuLayout = tertiaryMenuLayout;
			builder.iconLayout = tertiaryMenuIconLayout;
			builder.menuState = menuState;
			// Marks the build as tertiary. Unlike the secondary menu, no speaker list or button
			// list is given here.
			builder.tertiary = true;
			builder.build().show();
		} else {
			ViewUtils.setVisibility(View.GONE, tertiaryMenuLayout);
		}
	}

	// ... --------------------------------------------------------- ...
	// ... ......................... Lifecycle ............................. ...
	// ... --------------------------------------------------------- ...

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// Only a successful result for request code 7 is handled. Every other result goes only to
		// the super call above.
		if (resultCode == RESULT_OK && requestCode == 7) {

			Uri photoUri = PickedImage.fromIntent(returnedIntent).uri;

			if (photoUri != null) {
				String channel = NetworkUtilsKt.getPhotoChannel();
				String photoUriExtra = photoUri.toString();
				Boolean shouldLaunchCamera = false;
				// The harvester id goes to the feed screen as the presentation id. The camera flag
				// is false because a photo has already been picked.
				String prId = this.presentation.getHarvesterId();

				Intent i =
						new Intent(PresentationDisplayActivity.this,
								TearSheetFeedActivity.class);
				i.putExtra("PhotoUriExtra", photoUriExtra);
				i.putExtra("CHANNEL", channel);
				i.putExtra("SHOULDLAUNCHCAMERAEXTRA", shouldLaunchCamera);
				i.putExtra("presentationId", prId);
				PresentationDisplayActivity.this.startActivity(i);

			}

		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The DAOs and labels are set up before the layout is bound. Every view access below
		// relies on setContentViewAndBind having run.
		super.onCreate(savedInstanceState);

		// ... set up dao for queries ...
		presentationDao =
				new GlanceDataLoader(getApplicationContext(),
						this.getConference());
		sponsorQuery =
				new EntityDao(getApplicationContext(), 5);
		configInfo = EventScribeApplication.getConfigInfo();
		labels = new LabelSet(configInfo.getLabels());

		setContentViewAndBind(R.layout.presentation_display);
		configInfo = EventScribeApplication.getConfigInfo();
		eventJson = configInfo.getEventJson();

		// Hidden until onResume decides whether the presentation has audio.
		hasAudioText.setVisibility(View.GONE);
		// ... get the presentation data via dao from the DB ...
		Intent intent = getIntent();
		final String presentationId =
				intent.getStringExtra("presentationID");
		// The rest of onCreate dereferences the result without a null check, so the caller must
		// pass an id that exists in the database.
		presentation = presentationDao.findPresentation(presentationId);

		// ... setup BoostPermission
		this.boostAccess =
				new BoostPermissions(
						EventScribeApplication.getAccountDetails().getRole(),
						(configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
								.getBoostSettings());
		// download the full pdf of presentation that have pdf's
		if (this.presentation.hasPdf() && this.presentation.hasPdfAccess()) {
			boolean connected = false;

			if (!getSettingsInfo().isWifiOnly() // if wifi is not required
			||
			// or if the network is available
			NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				connected = true;
			}

			if (connected) {
				File subDir = EventScribeApplication.instance.getFilesDir();
				// The local name is derived from the PDF URL, so the same URL always maps to the
				// same file. The existence check then skips files that were already downloaded.
				String filename =
						WebUrlChecker
								.toFileName(presentation.getPDFUrl());

				File localPdf = new File(subDir, filename);
				if (!localPdf.exists()
						&& PermissionUtils.hasPermissions(
								EventScribeApplication.instance,
								PermissionUtils.filePermissions)) {
					ThreadPools.executor.execute(new ActionRunnable(this,
							localPdf, 0));
				}
			}
		}

		// log this presentation view
		this.getApplicationContext();
		// One PresentationViewsData record is submitted each time the activity is created.
		ReportingData viewData = new ReportingData();
		viewData.setAppEventID(presentation.getAppEventId());
		viewData.setDataId(presentation.getId());
		viewData.setDataType("PresentationViewsData");
		Navigator.submitReportingData(viewData);

		boolean hideCPFs = true;
		configInfo = EventScribeApplication.getConfigInfo();
		// Header names come from the config and values from the presentation, both separated by
		// "@@@" and paired by index. The block runs only when there are at least as many headers
		// as values. Empty values are skipped, and the pairs that remain are joined with "<br/>".
		// Example: headers "Level@@@Format" and values "@@@Lecture" split into ["", "Lecture"],
		// which renders just "Format: Lecture".
		if (StringUtils.isNotEmpty(configInfo.getCustomPresFields()) // customPresFields
																	// in header
			&& StringUtils
					.isNotEmpty(presentation.getCustomPresValues())) {
			configInfo = EventScribeApplication.getConfigInfo();
			String fieldsHeaders =
					configInfo.getCustomPresFields();
			// split fields & values
			String[] fields = fieldsHeaders.split("@@@");
			String[] values = presentation.getCustomPresValues().split("@@@");
			// When there are more values than headers, nothing is rendered and the web view is
			// hidden below.
			if (fields.length > 0 && fields.length >= values.length) {
				StringBuilder sb = new StringBuilder();
				String boundaryString = "";

				for (int i = 0; i < fields.length; i++) {
					if (i < values.length
							&& StringUtils
									.isNotEmpty(values[i])) {
						sb.append(boundaryString);
						sb.append(fields[i]);
						sb.append(": ");
						sb.append(values[i]);
						boundaryString = "<br/>";
						hideCPFs = false;
					}
				}
				if (sb.length() > 0) {
					// Large screens get 18. Extra-large gets 20 only when the large flag is false,
					// because the large flag is checked first.
					int fontSize = 15; // default
					if (getResources().getBoolean(R.bool.islarge)) {
						fontSize = 18;
					} else if (getResources().getBoolean(R.bool.isxl)) {
						fontSize = 20;
					}
					WebUrlChecker.loadHtml(
							customPresFieldsWebView,
							sb.toString().trim(), fontSize);
				}
			}
		}
		// Stays true unless at least one header and value pair was written.
		if (hideCPFs) {
			customPresFieldsWebView.setVisibility(View.GONE);
		}

		// Mode 0, and any unknown mode through default, puts the presenters below the badges and
		// the abstract below the presenters. Mode 1 swaps the two. In both modes the spacer margin
		// goes on whichever block ends up lower.
		RelativeLayout.LayoutParams pl =
				(RelativeLayout.LayoutParams) presenterHolder.getLayoutParams();
		RelativeLayout.LayoutParams al =
				(RelativeLayout.LayoutParams) about_presentation.getLayoutParams();

		int padding =
				(int) getResources().getDimension(R.dimen.spacer);
		configInfo = EventScribeApplication.getConfigInfo();

		// ... layout re-direction based on abstract display mode ...
		switch (configInfo.getEventJson().getPresentationSettings()
				.getAbstractDisplayMode()) {
			default:
			case 0:
				al.topMargin = padding;
				pl.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
				al.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
				break;

			case 1:
				pl.topMargin = padding;
				al.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
				pl.addRule(RelativeLayout.BELOW, R.id.about_presentation);
				break;
		}

		// The thumbnail is shown only when the presentation has slides and the thumbnail URL is a
		// valid URL.
		boolean hasSlides = presentation.getPresentationData()
				.hasSlides(this.getConference());

		DisplayOptions mImageOptions = imageOptions;
		if (hasSlides
				&& URLUtil.isValidUrl(presentation.getThumbnailURL())) {
			appHelper.displayImage(thumbnail, presentation.getThumbnailURL(),
					mImageOptions);
		} else {
			thumbnail.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(presentation.getTrack())) {
			track.setText(presentation.getTrack());

			if (presentation.hasTrackBackgroundColor()) {
				// Color.parseColor throws IllegalArgumentException on a malformed colour string.
				// Catching it leaves the default background.
				try {
					track.setBackground(new ColorDrawable(
						Color.parseColor(presentation.getTrackBackgroundColor())));
				} catch (IllegalArgumentException e) {
					// Nothing to do..
				}
			}

			if (presentation.hasTrackForegroundColor()) {
				try {
					track.setTextColor(Color.parseColor(
						presentation.getTrackForegroundColor()));
				} catch (IllegalArgumentException e) {
					// Nothing to do..
				}
			}
		} else {
			track.setVisibility(View.GONE);
		}

		EventJson.GeneralSettings generalSettings = eventJson.getGeneralSettings();
		PresentationData presentationData = this.presentation.getPresentationData();

		// Setup Colored Labels
		if (StringUtils.isNotEmpty(presentationData.getBlueText())) {
			blueLabelTv.setVisibility(View.VISIBLE);
			NetworkUtilsKt.setHtmlTextWithLinks(this, blueLabelTv,
					presentationData.getBlueText(),
					generalSettings.getBlueMessageColorFG(),
					generalSettings.getBlueMessageColorBG());
		} else {
			blueLabelTv.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(presentationData.getYellowText())) {
			yellowLabelTv.setVisibility(View.VISIBLE);
			NetworkUtilsKt.setHtmlTextWithLinks(this, yellowLabelTv,
					presentationData.getYellowText(),
					generalSettings.getYellowMessageColorFG(),
					generalSettings.getYellowMessageColorBG());
		} else {
			yellowLabelTv.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(presentationData.getRedText())) {
			redLabelTv.setVisibility(View.VISIBLE);
			NetworkUtilsKt.setHtmlTextWithLinks(this, redLabelTv,
					presentationData.getRedText(),
					generalSettings.getRedMessageColorFG(),
					generalSettings.getRedMessageColorBG());
		} else {
			redLabelTv.setVisibility(View.GONE);
		}

		// Add badges
		Gson gson = new Gson();
		final GridLayout badgeHolder = this.badgeHolder;
		final ImageLoader imageLoader = this.appHelper;
		final String presJson = this.presentation.getBadgeJson();
		BadgeCallback badgeRenderer;
		List data;

		// The badge JSON must parse as a Badges object. The list is sorted before rendering, so
		// its elements must be comparable. With no badges, the fallback delegate still receives
		// the grid as its target.
		if (StringUtils.isNotEmpty(presJson)
				&& (data = gson.fromJson(presJson, Badges.class).getBadges()) != null
				&& data.size() > 0) {
			Collections.sort(data);

			BadgeRenderer renderer = new BadgeRenderer(6, false);
			badgeRenderer = renderer;

			renderer.activity = this;
			renderer.badges = data;
			renderer.holder = badgeHolder;
			renderer.imageLoader = imageLoader;
		} else {
			SwitchingDelegate fallback = new SwitchingDelegate(24, false);
			badgeRenderer = fallback;
			fallback.target = badgeHolder;
		}

		badgeRenderer.run();

		
		// The session line needs three things: label 18 must be non-empty, the session name must
		// not be the "NoNoNoDataDataData" marker, and the session name must differ from the title,
		// ignoring case.
		boolean isDisplaySession = StringUtils.isNotEmpty(this.labels.getLabel(18))
				&& !"NoNoNoDataDataData".equals(presentation.getSessionName())
				&& !this.presentation.getTitle().equalsIgnoreCase(
						this.presentation.getSessionName());

		if (isDisplaySession) {
			PosterSessionManager db =
					new PosterSessionManager(getApplicationContext(),
							this.getConference(), 0);
			Session session =
					db.findSession(presentation.getSessionId());
			if (session != null) {
				configInfo = EventScribeApplication.getConfigInfo();
				String format =
						configInfo.getSessionNumberFormat();

				// The format is applied only when it holds both NUMBER and TITLE and the number is
				// neither empty nor "0". Example: the format "NUMBER - TITLE" with number "12" and
				// the name "Trauma", under the label "Session", gives "Session: 12 - Trauma". With
				// the number "0" it gives "Session: Trauma".
				boolean hasFullSessionFormat =
						StringUtils.isNotEmpty(format)
								&& format.contains("NUMBER")
								&& format.contains("TITLE");

				String number = session.getNumber();
				String title = this.presentation.getSessionName();

				boolean hasNumber = 
						StringUtils.isNotEmpty(format)
						&& StringUtils.isNotEmpty(number)
						&& !"0".equals(number);

				String t =
						(hasNumber && hasFullSessionFormat)
								? format.replace("NUMBER",
										number).replace("TITLE",
										title) : title;
				String sessionTitle =
						this.labels.getLabel(18) + ": " + t;
				Spanned styledTitle = null;
				// API 24 and up requires the flag version of Html.fromHtml. Older versions only
				// have the single-argument call.
				if (Build.VERSION.SDK_INT >= 24) {
					styledTitle = Html.fromHtml(sessionTitle, Html.FROM_HTML_MODE_LEGACY);
				} else {
					styledTitle = Html.fromHtml(sessionTitle);
				}
				TextViewUtil.setSpannedText(this.session,
						this.presentation.getSessionName(), styledTitle);
			}
		} else {
			this.session.setVisibility(View.GONE);
		}

		// The formatter gets the number format and whether presentation numbers are shown. Its
		// output is parsed as HTML, so tags in the title render.
		PresNumberFormatter pf =
				new PresNumberFormatter(
						(configInfo = EventScribeApplication.getConfigInfo())
								.getPresNumberFormat(),
						(configInfo = EventScribeApplication.getConfigInfo())
								.hasPresentationNumbers());
		title.setText(Html.fromHtml(pf.format(presentation.getNumber(),
				presentation.getTitle())));

		// Notes are shown only to accounts with boost access, and only when the notes are
		// non-empty.
		if (boostAccess.hasBoostAccess()
					&& StringUtils.isNotEmpty(this.presentation.getNotes())) {
			boostPresentationNotes.setVisibility(View.VISIBLE);
			boostPresentationNotes.setText(this.presentation.getNotes());
		} else {
			boostPresentationNotes.setVisibility(View.GONE);
		}

		if (boostAccess.hasBoostAccess()) {
			this.presentation.getPresentationData().getHasArs();
		}

		// A null parse result counts as no embargo. Otherwise the abstract appears only once the
		// current time is after the embargo date.
		Date embargoDate =
				DateFormatter.parseEstDate(
						eventJson.getPresentationSettings()
								.getPresentationEmbargoDate());
		
		if (StringUtils.isNotEmpty(presentation.getAbstract())
				&& (embargoDate == null || new Date().after(embargoDate))) {
			// The text size is 12 by default and 24 on large or extra-large screens.
			int textSize = 12;
			if (getResources().getBoolean(R.bool.islarge) 
					|| getResources().getBoolean(R.bool.isxl)) {
				textSize = 24;
	        } 
			// Every occurrence of this exact run of five "<br>&nbsp;" pairs is removed. Shorter
			// runs stay.
			WebUrlChecker.loadHtml(about_presentation,
					presentation.getAbstract().replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", ""),
					textSize);
		} else {
			about_presentation.setVisibility(View.GONE);
		}

		// Always show date and time unless configured to hide in event.json.
		if (eventJson != null
				&& eventJson.getPresentationSettings() != null
				&& !eventJson.getPresentationSettings().showDateTime()) {
			ViewUtils.setZeroSize(time);
			ViewUtils.setZeroSize(date);
		} else if (presentation.timeDisplay()) {
			date.setText(presentation.getDisplayDate());
			time.setText(presentation.getTimeLength());
		} else {
			date.setText(presentation.getDisplayDate());
			time.setText(presentation.getStartTime() + " - "
					+ presentation.getEndTime());
		}

		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			location.setVisibility(View.VISIBLE);
			// Shows the text of label 6, then ": ", then the room.
			String loc =
					StringBuilderUtils.concat(this.labels.getLabel(6),
							": ", presentation.getRoom());
			location.setText(loc);
		} else {
			location.setVisibility(View.GONE);
		}

		configInfo = EventScribeApplication.getConfigInfo();
		PresentationSettings ps =
				configInfo.getEventJson()
						.getPresentationSettings();
		// Credits are shown only when CE hours exist and showCreditsOnProfile is exactly "1". The
		// CME_Text resource formats the start text, hours and end text, and the result is trimmed.
		if (StringUtils.isNotEmpty(presentation.presentation.getCeHours())
				&& ps.getShowCreditsOnProfile().equals("1")) {
			cmeCredit.setVisibility(View.VISIBLE);
			cmeCredit.setTextColor(Color.parseColor(ps.getCeCreditColor()));
			String creditTxt =
					String.format(getResources().getString(R.string.CME_Text),
							ps.getCeStartingText(),
							presentation.presentation.getCeHours(),
							ps.getCeEndingText()).trim();
			cmeCredit.setText(creditTxt);
		} else {
			cmeCredit.setVisibility(View.GONE);
		}

		// Sponsors are matched on the presentation's harvester id, sent as spPID.
		String photoRestrictedSpId = presentation.getHarvesterId();

		QueryParams sQ = new QueryParams();
		sQ.put("appEventID",
				EventScribeApplication.getAccountDetails().getAppEventID());
		sQ.put("spPID", photoRestrictedSpId);

		List<SponsorData> sponsorList =
				this.sponsorQuery.queryList(sQ);

		boolean hasSponsorLogo = false;

		if (sponsorList.size() != 0) {
			configInfo = EventScribeApplication.getConfigInfo();
			// The "sponsored by" text is entry 46 of the "@@@"-split label list. If that entry is
			// missing, the catch leaves the text empty.
			String[] label =
					configInfo.getLabels()
							.split("@@@");

			String sponsoredBy = "";
			try {
				sponsoredBy = label[46].trim();
			} catch (Exception e) {
				// Nothing to do..
			}
			this.sponsoredByLabel.setText(sponsoredBy);

			sponsorHolder.setVisibility(View.VISIBLE);

			int padding2 =
					getResources().getDimensionPixelSize(
							R.dimen.double_spacer);

			// Each sponsor gets an ImageView with padding on every side but the right, added
			// before its logo loads. Tapping it opens the sponsor only when the sponsor has a URL.
			for (SponsorData sponsor : sponsorList) {
				ImageView iv = new ImageView(PresentationDisplayActivity.this);
				ActionBar.LayoutParams lp =
						new ActionBar.LayoutParams(
								ActionBar.LayoutParams.WRAP_CONTENT, 
								ActionBar.LayoutParams.MATCH_PARENT);

				if (!hasSponsorLogo
						&& StringUtils.isNotEmpty(sponsor.getSpLogo())) {
					hasSponsorLogo = true;
				}

				iv.setLayoutParams(lp);
				iv.setPadding(padding2, padding2, 0, padding2);
				iv.setAdjustViewBounds(true);
				iv.setCropToPadding(true);
				sponsorsView.addView(iv);
				appHelper.displayImage(iv, sponsor.getSpLogo(), imageOptions);

				if (StringUtils.isNotEmpty(sponsor.getSpURL())) {
					iv.setOnClickListener(new SponsorClickListener(sponsor));
				}
			}
		}

		// If no sponsor has a logo, the holder is hidden even though image views were added to it.
		if (!hasSponsorLogo) {
			ViewUtils.setVisibility(View.GONE, sponsorHolder);
		}

		// Scrolling
		scrollview.post(new ScrollRunnable(this));

		final PresenterDataPresenter dataPresenter =
				new PresenterDataPresenter(this, this.getConference());

		// ... fetch/load data for presenters ...
		presenters =
				dataPresenter.loadPresenters(getApplicationContext(),
						dbHelper, EventScribeApplication.getAccountDetails(),
						presentation);

		// ... load the slides associated with this presenter ...
		PresenterLookup lookup =
				dataPresenter
						.loadPresenterData(presentation.getId(),
								EventScribeApplication.getAccountDetails()
										.getAccountClientID(),
								EventScribeApplication.getAccountDetails()
										.getAppEventID());

		configInfo = EventScribeApplication.getConfigInfo();
		// The slide format is parsed as an integer, so a non-numeric value throws here. At 3 or
		// above, presenters are loaded again with this activity as context. Below 3, the lookup's
		// list is used.
		List<PresenterData> versionedSpeakers =
				Integer.parseInt(
						configInfo
								.getSlideFmt()) >= 3
										? dataPresenter.loadPresenters(this,
												dbHelper,
												EventScribeApplication.getAccountDetails(),
												presentation) : lookup.presenters;

		HashMap<String, SchedulePdf> handouts =
				lookup.handouts;

		// ... populate the TextViews ...
		final boolean isVipViewer = boostAccess.hasVipAccess();

		LayoutInflater inflater =
				(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		configInfo = EventScribeApplication.getConfigInfo();
		EventJson ej = configInfo.getEventJson();
		// This is true when the speaker role is suppressed. A row writes its role only when this
		// is false.
		boolean showRole =
				ej != null && ej.getSettings() != null
						&& ej.getSettings().isSpeakerRoleSuppressed();

		// Presenter photos use caching only and skip the view reset used by imageOptions.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory(true);
		options.cacheOnDisk(true);

		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so the 10 is not scaled by screen density.
		params.setMargins(0, 10, 0, 10);

		// Rows without a photo are made INVISIBLE so names stay aligned. If no presenter at all
		// has a photo, they are set to GONE after the loop.
		ArrayList<ImageView> photosToHide = new ArrayList<>();
		boolean hasPhoto = false;

		for (final PresenterData presenter : versionedSpeakers) {
			View v =
					inflater.inflate(
							R.layout.presentation_presenter_row,
							null);

			v.setOnClickListener(new PresenterClickListener(this,
					presenter));

			TextView name = (TextView) v.findViewById(R.id.row_title_tv);

			CharSequence fullName =
					NetworkUtilsKt.buildNameWithPronouns(
							presenter.getFulln(),
							presenter.getPronouns(),
							name.getTextSize());

			name.setText(fullName);

			if (StringUtils.isNotEmpty(presenter.getOrg())) {
				TextView orgText =
						(TextView) v.findViewById(R.id.row_subhead_tv);
				orgText.setVisibility(View.VISIBLE);
				orgText.setText(presenter.getOrg());
			}

			final RoundedImageView pic =
					(RoundedImageView) v.findViewById(R.id.row_icon_iv);
			// hasPhoto becomes true at the first presenter with a photo and stays true for the
			// remaining rows.
			if (StringUtils.isNotEmpty(presenter.getPhoto())) {
				appHelper.getLoader()
						.displayImage(
								presenter.getPhoto(),
								pic,
								options.build(),
								new SwitchingDelegate(20));

				hasPhoto = true;
			} else {
				pic.setVisibility(View.INVISIBLE);
				photosToHide.add(pic);
			}

			// Change name color based on VIP status
			if (isVipViewer && presenter.isVip()) {
				int vipColor = getResources().getColor(R.color.vip);
				name.setTextColor(vipColor);
				if (hasPhoto) {
					pic.setBorderColor(vipColor);
				}
			}

			// With versioned slides the handout is stored under a name built
			// from its versioned URL; the download URL is only set when that
			// file is not yet on disk.
			final ImageView icon =
					(ImageView) v
							.findViewById(R.id.presenter_handout_iv);

			final File subDir =
					EventScribeApplication.instance.getFilesDir();
			File localPdf;
			String file;
			int submitDate;

			configInfo = EventScribeApplication.getConfigInfo();
			// There are three cases. If slides are not versioned and the map has a handout for
			// this presenter, its file name is used with an empty URL and version 0. If slides are
			// versioned and speaker data exists for hid, the handout version is used. Otherwise
			// there is no local file and no icon. hid must parse as an integer.
			if (!configInfo.hasVersionedSlides()
					&& handouts.containsKey(presenter.getId())) {
				final SchedulePdf handout =
						handouts.get(presenter.getId());

				localPdf = new File(subDir, handout.getFilename());
				file = "";
				submitDate = 0;
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).hasVersionedSlides()
					&& presentation.getPresentationData().getSlideSpeakerDataForSpeaker(
							Integer.parseInt(presenter.hid)) != null) {
				submitDate =
						presentation.getPresentationData()
								.getSlideSpeakerDataForSpeaker(
										Integer.parseInt(presenter.hid))
								.getHandoutVersion();

				SlideSpeakerData slideData =
						presentation.getPresentationData()
								.getSlideSpeakerDataForSpeaker(
										Integer.parseInt(presenter.hid));
				Objects.requireNonNull(slideData);
				String f = slideData.getHandoutPdfFileName();

				// An empty handout file name or a zero version leaves no file, so no icon is
				// shown.
				if (!f.isEmpty() && submitDate != 0) {
					localPdf = new File(subDir,
							WebUrlChecker
									.toFileName(presentation.getPDFUrl(presenter.hid,
											submitDate)));
					file = !localPdf.isFile()
							? presentation.getPDFUrl(presenter.hid, submitDate) + f
							: "";
				} else {
					file = "";
					localPdf = null;
				}
			} else {
				file = "";
				submitDate = 0;
				localPdf = null;
			}

			// The icon is hidden by default. It becomes visible and clickable only when handouts
			// are enabled and a local file path was chosen.
			icon.setVisibility(View.INVISIBLE);
			if (handoutsEnabled
					&& localPdf != null) {
				icon.setVisibility(View.VISIBLE);
				icon.setOnClickListener(new HandoutClickListener(
						PresentationDisplayActivity.this, localPdf,
						file, handouts, presenter, submitDate));
			}
			if (!showRole) {
				TextView roleText =
						(TextView) v.findViewById(R.id.role_tv);
				String role = presenter.getRole();
				if (StringUtils.isNotEmpty(role)) {
					roleText.setText(role + ":");
					roleText.setVisibility(View.VISIBLE);
				}
			}

			presenterHolder.addView(v, params);
		}

		if (!hasPhoto) {
			for (ImageView im : photosToHide) {
				im.setVisibility(View.GONE);
			}
		}

		// Setup the shareable object
		this.shareable =
				new PresentationShareable(presentation,
						versionedSpeakers,
						new PresNumberFormatter(
								(configInfo = EventScribeApplication.getConfigInfo())
										.getPresNumberFormat(),
								(configInfo = EventScribeApplication.getConfigInfo())
										.hasPresentationNumbers()),
								(configInfo = EventScribeApplication.getConfigInfo())
										.suppressShareUrl());

		configInfo = EventScribeApplication.getConfigInfo();
		// The callable runs on the io scheduler. Its result goes to GridSubscriber mode 0 on the
		// main thread, and an error goes to mode 1. The subscription is kept so that onDestroy can
		// dispose it.
		if (configInfo.hasVersionedSlides()) {
			this.slidesSubscription = Single.fromCallable(new DispatchCallable(this, 4))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new GridSubscriber(this, 0), new GridSubscriber(this, 1));
		}
	}

	/* make sure the reference is dereferenced in onDestroy */
	public Disposable slidesSubscription;

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Disposing stops the slide callback from reaching views after the activity is destroyed.
		if (this.slidesSubscription != null && !this.slidesSubscription.isDisposed()) {
			this.slidesSubscription.dispose();
		}
		// isFinishing is false when the activity is only being recreated, so the closed event is
		// posted only when the screen really goes away.
		if (isFinishing()) {
			EventBus.getDefault().post(new ActivityClosedEvent());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		throw null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Sync notes starts ManualSyncService as a foreground service. Share passes the current
		// shareable, which can be null if onCreate did not finish. Any other item goes to super.
		int id = item.getItemId();
		if (id == R.id.syncNotes) {
			Intent intent =
					new Intent(getApplicationContext(),
							ManualSyncService.class);
			ContextCompat.startForegroundService(PresentationDisplayActivity.this,
					intent);
			return true;
		} else if (id == R.id.share) {
			Navigator.openShareable(PresentationDisplayActivity.this,
					this.shareable);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The DownloadedFileLocator cache is cleared each time the screen leaves the foreground.
		DownloadedFileLocator.clearCache();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Any exception in this block is logged, and the remaining steps are skipped for this
		// resume.
		try {
			// The count view is hidden only when both the versioned and non-versioned counts are
			// zero.
			if ((presentation.getSlidesCount(false) == 0)
			 && (presentation.getSlidesCount(true) == 0)) {
				slideCountDisplay.setVisibility(View.GONE);
			} else {
				int hasVersionedSlides = presentation
						.getSlidesCount(true);
				int noVersionedSlides = presentation
						.getSlidesCount(false);

				// When a0_2.o passes and the unlock code is correct, both slide-format branches
				// behave the same. They prefer the versioned count and use the singular only for
				// 1, then download that kind of slides for all speakers. Example: versioned 1
				// gives "1 Slide". Versioned 0 with non-versioned 5 gives "5 Slides".
				if (androidx.work.a0_2.o(presentation)
						&& presentation.userHasCorrectUnlockCode()) {
					configInfo = EventScribeApplication.getConfigInfo();
					String slideFmt = configInfo.getSlideFmt();
					configInfo = EventScribeApplication.getConfigInfo();
					if (slideFmt.equals("3")) {
						String noVersionedStr = " Slides";
						String hasVersionedStr = " Slides";
						if (hasVersionedSlides != 0) {
							if (hasVersionedSlides == 1) {
								hasVersionedStr = " Slide";
							}
							slideCountDisplay.setText(hasVersionedSlides
									+ hasVersionedStr);
							presentation
									.downloadSlidesForAllSpeakers(true,
											presentation
													.getPresentationData()
													.getSlideSpeakerData());
						} else {
							if (noVersionedSlides == 1) {
								noVersionedStr = " Slide";
							}

							slideCountDisplay.setText(noVersionedSlides
									+ noVersionedStr);
							presentation
									.downloadSlidesForAllSpeakers(
											false,
											presentation
													.getPresentationData()
													.getSlideSpeakerData());
						}
					} else {
						String hasVersionedStr = " Slides";
						String noVersionedStr = " Slides";
						if (hasVersionedSlides != 0) {
							if (hasVersionedSlides == 1) {
								hasVersionedStr = " Slide";
							}
							slideCountDisplay.setText(hasVersionedSlides
									+ hasVersionedStr);
							presentation
									.downloadSlidesForAllSpeakers(true,
											presentation
													.getPresentationData()
													.getSlideSpeakerData());
						} else {
							if (noVersionedSlides == 1) {
								noVersionedStr = " Slide";
							}
							slideCountDisplay.setText(noVersionedSlides
									+ noVersionedStr);
							presentation
									.downloadSlidesForAllSpeakers(
											false,
											presentation
													.getPresentationData()
													.getSlideSpeakerData());
						}
					}
				} else {
					configInfo = EventScribeApplication.getConfigInfo();
					String slideFmt = configInfo.getSlideFmt();
					configInfo = EventScribeApplication.getConfigInfo();
					// Format "3" counts the speakers whose slide count is above zero. Example: two
					// such speakers give "2 Slides", and none gives "0 Slide".
					if (slideFmt.equals("3")) {
						int slidesVersioned = 0;
						List<SlideSpeakerData> slidesData =
								presentation
										.getPresentationData()
										.getSlideSpeakerData();
						Objects.requireNonNull(slidesData);

						for (SlideSpeakerData slideSpeakerData : slidesData) {
							if (slideSpeakerData.getSlideCount() > 0) {
								slidesVersioned = slidesVersioned + 1;
							}
						}
						if (slidesVersioned > 0) {
							slideCountDisplay.setText(slidesVersioned
									+ " Slides");
						} else {
							slideCountDisplay.setText(slidesVersioned
									+ " Slide");
						}
					} else {
						// Other formats count the entries in presenters. Zero gives "0 Slides",
						// while three presenters give "3 Slide".
						int slideVersionNotLatest = 0;
						for (PresenterData pSlide : presenters) {
							slideVersionNotLatest =
									slideVersionNotLatest + 1;
						}
						if (slideVersionNotLatest <= 0) {
							slideCountDisplay
									.setText(slideVersionNotLatest
											+ " Slides");
						} else {
							slideCountDisplay
									.setText(slideVersionNotLatest
											+ " Slide");
						}
					}
				}
			}

			// Audio
			if (presentation.hasAudio(false,
					presentation.getPresentationData())
					 || presentation.hasAudio(true,
							presentation.getPresentationData())) {
				hasAudioText.setVisibility(View.VISIBLE);
			} else {
				hasAudioText.setVisibility(View.GONE);
			}

			// Reload the PresentationData we have
			try {
				// Reloads the presentation data row in place. A SQLException is ignored, so the
				// steps below run on the data already in memory.
				presentationDao.dao.refresh(presentation.getPresentationData());
			} catch (SQLException ignore) {
				// Do nothing here
			}

			// This must run before the menus, because both menu builders read the schedule it
			// stores.
			downloadSchedulePdf();

			// The secondary menu is built only when the presentation has button codes to split.
			if (StringUtils.isNotEmpty(presentation.getButtons())) {
				setupSecondaryMenu();
			}

			setupTertiaryMenu();

			// Start playing audio
			if (presentation.hasAudio(true,
					presentation.getPresentationData())
					 || presentation.hasAudio(false,
							presentation.getPresentationData())) {
				Intent intent =
						new Intent(
								PresentationDisplayActivity.this,
								PresentationPlayerService.class);
				intent.putExtra(
						"presentationIdExtra",
						presentation.getId());
				intent.putExtra(
						"eventIdExtra",
						this.getConference().getEventId());
				ContextCompat.startForegroundService(PresentationDisplayActivity.this,
						intent);
			}
		} catch (Exception e) {
			Logger.logError();
		}
	}

}
