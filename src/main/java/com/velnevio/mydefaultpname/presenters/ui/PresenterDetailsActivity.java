/*
 * Displays one presenter's profile as a list header above that presenter's presentations. onCreate
 * looks up the presenter by the intent's ID and the current conference's event and client IDs, and
 * closes the screen unless exactly one row matches. It then fills the header's photo, name, notes,
 * location, social badges and biography, depending on the viewer's boost permissions and the
 * config, and builds up to two JSON-driven menus. The presenter field set there is used by
 * filterItems and by the menu and option handlers. filterItems stores the presentations that
 * onItemsLoaded wraps in the adapter, and onItemClick reads that adapter's items by row position.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.SessionNumberFormatter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.menu.MenuState;
import app.delegate.SwitchingDelegate;
import app.navigation.Navigator;
import app.ui.SocialBadgeRenderer;

import labels.LabelSet;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import repository.ApiRepository;
import app.ui.util.AppPreferences;
import app.ui.util.NetworkUtilsKt;

import util.TextViewUtil;
import views.ViewUtils;
import util.StringUtils;
import menus.DefaultMenuHelper;

import app.imagecache.DisplayOptions;
import app.image.ImageLoader;
import adapters.PresentationListAdapter;
import secondarymenu.AnalyticsTracker;
import secondarymenu.SecondaryMenuBuilder;

/**
 * Shows presenter data for a given presenter ID with a list of the
 * presentations that a presenter presented on.
 */
public class PresenterDetailsActivity extends BaseActivity 
	implements AnalyticsTracker {
	
	/**
	 * Result of the latest filterItems call; onItemsLoaded builds its adapter from this field, not
	 * from its own argument.
	 */
	public PresentationList presentations = null;
	/**
	 * Kept so onItemClick can map a tapped row back to a presentation.
	 */
	public PresentationListAdapter presentationAdapter = null;
	public GlanceDataLoader presentationRepository = null;
	public PresenterDataPresenter presenterRepository = null;
	/**
	 * Stays null until onCreate finds exactly one matching row; filterItems and the menu and
	 * option handlers dereference it.
	 */
	public Presenter presenter = null;
	public LabelSet labels = null;
	public BoostPermissions boostPermissions = null;
	/**
	 * Reassigned from EventScribeApplication.getConfigInfo() at many points rather than read once
	 * and reused.
	 */
	public ConfigInfo config = null;


	@Override
	public final void setup() {
	    menuHelper = new DefaultMenuHelper(
	        15, getConference());
		// With no label set the title falls back to an empty string; otherwise it is labels 1 and
		// 24 joined by a space.
		menuHelper.title = (labels == null) ? "" :
		    labels.getLabel(1) + " " +
		        labels.getLabel(24);
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
		    getAppInfo(), cacheHelper, appHelper, getDataLoader())
		            .c("People");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.presenter_view;
	}
	
	/**
	 * Search, filter and header support from the base activity are all turned off for this screen.
	 */
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	
	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	public final List filterItems(CharSequence filterText) {
		// Presentations matching filterText are ordered by start time, then by title ignoring
		// case, before private ones are dropped.
		try {
			presentations = 
			    presentationRepository.getPresentationsForPresenter(
			        presenter.getId(), filterText, 
			            new HashMap<>(), 
			                "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE",
			                    false);
			
			// The private-presentation filter needs both the config and the account details; the
			// config field is refreshed as a side effect of passing it.
			presentations = new PresentationList(
			    AppPreferences.filterOutPrivatePresentations(
			        presentations.items, 
			            config = EventScribeApplication.getConfigInfo(), 
			                EventScribeApplication.getAccountDetails()), 
			                    getConference());
		} catch (SQLException e) {
			// On a query failure the presentations field keeps its previous value, and that value
			// is returned.
			refreshUi();
		}
		return presentations;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        // Labels are built only when a config exists, which is why setup checks labels for null.
        config = EventScribeApplication.getConfigInfo();
        if (config != null) {
            labels = new LabelSet(config.getLabels());
        }
        
        presentationRepository = 
                new GlanceDataLoader(
                    getApplicationContext(), getConference());
        
        presenterRepository = 
                new PresenterDataPresenter(
                    getApplicationContext(), getConference());
        
		String presenterId = getIntent().getStringExtra("presenterID");
		Dao dao = presenterRepository.dao;
		Conference conference = presenterRepository.conference;
		Presenter loaded = null;
		try {
			QueryBuilder builder = dao.queryBuilder();
			// Matching on event and client IDs as well as presenter ID keeps rows that belong to
			// other conferences out of the result.
			builder.where().eq("presenterID", presenterId)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
			List list = dao.query(builder.prepare());
			// Anything other than exactly one row is treated as a failure, which closes the
			// screen.
			if (list.size() == 0 || list.size() > 1) {
				throw new SQLException("Invalid number of rows returned: " + list.size() + ".  Should be one");
			}
			// The single row is wrapped together with the conference it was looked up under.
			loaded = new Presenter((PresenterData) list.get(0), conference);
		} catch (SQLException e) {
			// Returning after finish stops the header code below from running with a null
			// presenter.
			finish();
			return;
		}
		presenter = loaded;
		
		// These permissions, taken from the account role and the event's boost settings, decide
		// whether VIP styling, speaker notes, VIP notes and ARS notes appear.
		boostPermissions = 
		    new BoostPermissions(
		        EventScribeApplication.getAccountDetails().getRole(), 
		            (config = EventScribeApplication.getConfigInfo()).
		                getEventJson().getBoostSettings());
		
		// Add the header to the list
		View header = getLayoutInflater().inflate(
		    R.layout.speaker_bio_list_header, null);
		
		String imageUrl = null;
		
		RoundedImageView bioImage = 
		        (RoundedImageView) header.findViewById(R.id.bio_pic);
		
		// A photo is loaded only when the config enables speaker photos and the presenter has a
		// photo file name; otherwise the image view is removed.
		if (EventScribeApplication.getConfigInfo().showSpeakerPhotos()
			&& StringUtils.isNotEmpty(presenter.getPresenterPhotoFileName())) {
			// Photos are cached on disk and in memory, and the view is cleared before each load so
			// no earlier image stays visible.
			DisplayImageOptions.Builder optionsBuilder = 
			    new DisplayImageOptions.Builder();
			    optionsBuilder.cacheOnDisk(true);
			    optionsBuilder.cacheInMemory(true);
			    optionsBuilder.resetViewBeforeLoading(true);
			
			DisplayImageOptions displayOptions = 
			    optionsBuilder.build();
			
			// The URL is a fixed upload path with the presenter's photo file name appended.
			imageUrl = "http://www.uploads.example/Uploads/speaker/photos/"  
			                + presenter.getPresenterPhotoFileName();
			
			appHelper.imageLoader.displayImage(
			    imageUrl, bioImage, 
			        displayOptions, 
			            new SwitchingDelegate(20));
			
			// The VIP border colour needs both a VIP presenter and a viewer permitted to see VIP
			// status.
			if (presenter.isVip()
					&& boostPermissions.canSeeVip()) {
				bioImage
				.setBorderColor(
				    this.getResources()
				    .getColor(R.color.vip));
			}
		} else {
			// 8 is View.GONE, so the image takes up no space in the header.
			bioImage.setVisibility(8);
		}
		
		TextView name = (TextView) 
		        header.findViewById(R.id.name);
		
		if (presenter.isVip()
			&& boostPermissions.canSeeVip()) {
			name.setTextColor(
			    this.getResources()
			        .getColor(R.color.vip));
		}
		
		// Notes appear (0 is View.VISIBLE) only for viewers allowed to see speaker notes and only
		// when notes exist; otherwise the view is set to GONE.
		if (boostPermissions.canSeeSpeakerNotes()
			&& StringUtils.isNotEmpty(presenter.getNotes())) {
			((TextView) header.
			    findViewById(R.id.boostSpeakerNotes))
			        .setText(
			            presenter.getNotes());
			header.findViewById(R.id.boostSpeakerNotes)
			    .setVisibility(0);
		} else {
			header.findViewById(R.id.boostSpeakerNotes)
			    .setVisibility(8);
		}
		
		// The name view's text size is passed along with the full name and pronouns.
		name.setText(
		    NetworkUtilsKt.buildNameWithPronouns(
		        presenter.getPresenterFullName(), 
		            presenter.getPronouns(), 
		                name.getTextSize()));
		
		TextView position = 
		        (TextView) header.findViewById(R.id.position);
		
		TextViewUtil.setTextOrHide(
		    position, 
		        presenter.getPresenterPosition(), 
		            presenter.getPresenterPosition());
		
		TextView org = 
		        (TextView) 
		            header.findViewById(R.id.organization);
		
		TextViewUtil.setTextOrHide(
		    org, 
		        presenter.getPresenterOrganization(), 
		            presenter.getPresenterOrganization());
		
		TextView city = 
		        (TextView) 
		            header.findViewById(R.id.city_state_tv);
		
		TextViewUtil.setTextOrHide(
		    city, 
		        presenter.getCityState(), 
		            presenter.getCityState());
		
		TextView country = 
		        (TextView) 
		            header.findViewById(R.id.country_tv);
		
		// The country line is hidden for "United States" or "US"; any other value is shown, or
		// hidden by setTextOrHide.
		if ("United States".equals(presenter.getCountry()) ||
		        "US".equals(presenter.getCountry())) {
			ViewUtils.hide(0, country);
		} else {
			TextViewUtil.setTextOrHide(
			    country, 
			        presenter.getCountry(), 
			            presenter.getCountry());
		}
		
		TextView twitter = (TextView) 
		        header.findViewById(R.id.twitter_handler_tv);
		
		// The raw handle decides whether the view is shown, while the text displayed is the handle
		// formatted through the twitter_handle string resource.
		TextViewUtil.setTextOrHide(
		    twitter, 
		        presenter.getTwitterHandle(),
		            String.format(
		                getString(R.string.twitter_handle), 
		                    presenter.getTwitterHandle()));
		
		TableLayout socialGrid = (TableLayout)
				header.findViewById(R.id.presenter_social_grid);
		
		// The badge column count comes from an integer resource, so it can differ between resource
		// configurations.
		int socialBadgeColCount = 
		    getResources()
		        .getInteger(
		            R.integer.presenter_social_badge_cols);
		
        String linkedIn = presenter.getLinkedInLink();
		String website = presenter.getSocialWebsite();
		String altWebsite = presenter.getSocialWebsite2();
		String blog = presenter.getBlog();
		String twitter2 = presenter.getTwitterLink();
		String facebook = presenter.getFacebookLink();
		String instagram = presenter.getInstagram();
		String pinterest = presenter.getPinterest();
		String youtube = presenter.getYoutube();
		String googlePlus = presenter.getGooglePlus();
		
		// The renderer gets all ten profile links and lays out badges for them in the social grid.
		SocialBadgeRenderer s = 
		    new SocialBadgeRenderer();
		    s.activity = this;
		    s.linkedIn = linkedIn;
		    s.twitter = twitter2;
		    s.facebook = facebook;
		    s.pinterest = pinterest;
		    s.website = website;
		    s.alternativeWebsite = altWebsite;
		    s.blog = blog;
		    s.instagram = instagram;
		    s.youTube = youtube;
		    s.googlePlus = googlePlus;
		    s.addSocialBadges(
		        socialGrid, 
		            socialBadgeColCount);
		
		TextView vipNotes = 
		        (TextView) 
		            header.findViewById(R.id.vip_notes);
		
		// VIP notes need the VIP permission and non-empty text; otherwise the view is hidden.
		if (boostPermissions.canSeeVip()
			&& StringUtils.isNotEmpty(presenter.getVipNotes())) {
			vipNotes.setText(presenter.getVipNotes());
		} else {
			ViewUtils.hide(0, vipNotes);
		}
		
		TextView arsNotes = 
		        (TextView) 
		            header.findViewById(R.id.ars_notes);
		
		// The ARS view is hidden unless the viewer can see VIP status and the presenter is ARS; no
		// text is set on it here.
		if (!boostPermissions.canSeeVip()
			|| !presenter.isArs()) {
			ViewUtils.hide(0, arsNotes);
		}
		
		TextView bio = 
		        (TextView) 
		            header.findViewById(R.id.bio);
		
		// The biography is parsed as HTML, so any markup in it is rendered rather than shown as
		// raw text.
		bio.setText(
		    Html.fromHtml(
		        presenter.getPresenterBiography()));
		
		// The header is added as non-selectable and occupies list position 0, which is why
		// onItemClick subtracts one.
		getListView().addHeaderView(header, null, false);
		
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
		
		config = EventScribeApplication.getConfigInfo();
		// The secondary menu is built only when the config has non-empty presenter JSON; the
		// builder itself reads that JSON through the conference's config.
		if (StringUtils.isNotEmpty(config.getPresenterJson())) {
			MenuState menuState = new MenuState(this);
				menuState.conference = getConference();
				menuState.speakerList = new ApiRepository(this, 14);
				menuState.listener = this;
				menuState.presenter = this.presenter;
				// The menu's title, subtitle and heading carry the presenter's Facebook, Twitter
				// and LinkedIn links.
				menuState.title = this.presenter.getFacebookLink();
				menuState.subtitle = this.presenter.getTwitterLink();
				menuState.shareable = new PresenterShareable(this.presenter);
				menuState.account = EventScribeApplication.getAccountDetails();
				menuState.heading = this.presenter.getLinkedInLink();
			
			ImageView backgroundImageView = 
			    (ImageView) findViewById(
			        R.id.secondary_menu_background_iv);
			
			LinearLayout menuBarImagesElement = 
			    (LinearLayout) findViewById(
			        R.id.secondary_menu_icons);
			
			RelativeLayout menuTable = 
			    (RelativeLayout) findViewById(
			        R.id.secondary_menu);
			
			SecondaryMenuBuilder b = new SecondaryMenuBuilder();
				b.activity = this;
				b.imageLoader = appHelper;
				b.conference = this.getConference();
				b.menuJson = this.getConference().getConfig().getPresenterJson();
				b.backgroundView = backgroundImageView;
				b.menuLayout = menuTable;
				b.iconLayout = menuBarImagesElement;
				b.menuState = menuState;
			b.build().show();
		}
		
		ConfigInfo configInfo = 
		        config = EventScribeApplication.getConfigInfo();
		String role = 
		    EventScribeApplication.getAccountDetails().getRole();
		
		// The tertiary menu JSON is used only when the account role is among the boost speaker
		// roles; any other role gets an empty string, and the menu is hidden below.
		String menuJson = 
			(config = EventScribeApplication.getConfigInfo())
				.getEventJson().getBoostSettings().getBoostSpeakerRoles()
				.contains(role) 
				? configInfo.getMeetingPlannerSpeakerSecondaryMenuJson() 
				: "";
		
		ImageView backgroundImageView = 
		    (ImageView) findViewById(
		        R.id.tertiary_menu_background_iv);
		
		LinearLayout menuBarImagesElement = 
			(LinearLayout) findViewById(
			    R.id.tertiary_menu_icons);
		
		RelativeLayout menuTable = 
			(RelativeLayout) findViewById(
			    R.id.tertiary_menu);
		
		if (StringUtils.isNotEmpty(menuJson)) {
        	MenuState menuState = 
        	        new MenuState(this);
        		menuState.conference = getConference();
        		menuState.speakerList = new ApiRepository(this, 14);
        		menuState.listener = this;
        		menuState.presenter = this.presenter;
        		menuState.title = this.presenter.getFacebookLink();
        		menuState.subtitle = this.presenter.getTwitterLink();
        		menuState.shareable = new PresenterShareable(this.presenter);
        		menuState.account = EventScribeApplication.getAccountDetails();
        		menuState.heading = this.presenter.getLinkedInLink();
        	SecondaryMenuBuilder b = 
        	        new SecondaryMenuBuilder();
        		b.activity = this;
        		b.imageLoader = appHelper;
        		b.conference = this.getConference();
        		b.menuJson = menuJson;
        		b.backgroundView = backgroundImageView;
        		b.menuLayout = menuTable;
        		b.iconLayout = menuBarImagesElement;
        		b.menuState = menuState;
        		// Marked as a boost menu, unlike the secondary menu built from the presenter JSON.
        		b.boostMenu = true;
        	b.build().show();
        	// The list's bottom padding is twice json_secondary_menu_height, leaving room at the
        	// bottom for two menu bars.
        	findViewById(android.R.id.list)
        		.setPadding(0, 0, 0, 
        		    getResources().getDimensionPixelSize(
        		        R.dimen.json_secondary_menu_height) * 2);
        } else {
        	ViewUtils.hide(0, menuTable);
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The header occupies position 0, so the first presentation row arrives as position 1 and
		// maps to adapter item 0.
		Navigator.openPresentation(this, presentationAdapter.items.get(position - 1).getId()); 
	}
	
	@Override
	public final void onMenuItemSelected(String item) {
		if (item.equals("39")) {
			// A presenter already flagged as added only produces a toast, and no second contact is
			// created.
			if (presenter.hasBeenAddedToContacts()) {
				Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show();
			} else if (AppPreferences.addPresenterToContacts(presenter, 
					getConference().getAccount().getRole(), 
					getConference().getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles())) {
				Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show();
				// The "1" flag is written back through the DAO so it persists; if the update
				// fails, only the stack trace is printed and the toast has already shown.
				presenter.setAddedToContacts("1");
				try {
					presenterRepository.dao.update(presenter.getPresenterData());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		PresenterShareable object;
			switch (itemId) {
			// Share builds a shareable from the current presenter; every other item goes to the
			// base class.
			case R.id.share:
				object = new PresenterShareable(presenter);
				Navigator.openShareable(this, object);
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
	}

	@Override
	public final void onItemsLoaded(List results) {
		// The adapter uses the presentations field stored by filterItems; the results parameter is
		// not read.
		PresentationList presentations = this.presentations;
		GlanceDataLoader repository = presentationRepository;
		ImageLoader imageLoader = this.appHelper;
		String presNumberFormat = (config = EventScribeApplication.
		    getConfigInfo()).getPresNumberFormat();
		boolean hasPresentationNumbers = 
		    (config = EventScribeApplication.getConfigInfo()).
		        hasPresentationNumbers();
		
		// Presentation numbers are formatted using the config's number format and the flag saying
		// whether the event has presentation numbers.
		PresNumberFormatter numberFormatter = 
		        new PresNumberFormatter(
		            presNumberFormat, 
		                hasPresentationNumbers);
		
		Conference globalData = getConference();
		
		DisplayImageOptions.Builder builder = 
		        new DisplayImageOptions.Builder();
		    builder.cacheOnDisk(true);
		    builder.cacheInMemory(true);
		    builder.resetViewBeforeLoading(true);
		
		DisplayOptions displayOptions = 
		    new DisplayOptions();
		    displayOptions.options = 
		        builder.build();
		
		String sessionNumberFormat = 
		    (config = EventScribeApplication.getConfigInfo())
		        .getSessionNumberFormat();
		
		// A second formatter built from the session number format is handed to the adapter as its
		// last argument.
		SessionNumberFormatter presentationSanitizer = 
		        new SessionNumberFormatter(
		            sessionNumberFormat);
		
		PresentationListAdapter adapter = 
		    new PresentationListAdapter(
		        this, 
		            R.layout.speakers_presentation_list, 
		        presentations, 
		    repository, 
		imageLoader, 
	true, 
true, 
true, 
true, 
numberFormatter, 
globalData, 
displayOptions, presentationSanitizer);
		presentationAdapter = adapter;
		setListAdapter(adapter);
		
	}
}
