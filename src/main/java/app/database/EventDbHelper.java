/*
 * Opens and evolves the app's single SQLite file through ORMLite. getInstance hands out one shared
 * helper bound to the application context, and dao/daoFor turn an entity class into its ORMLite
 * Dao. On a fresh install onCreate builds every entity's table. When the schema version passed to
 * the superclass rises above the one stored on a device, onUpgrade runs one long chain of steps
 * that add missing columns and tables. The static add and rename helpers check first and alter
 * second, so the chain can run on any older schema and be repeated; the SQL failures inside them
 * are swallowed rather than thrown.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.janus.JanusJsonTable;
import com.velnevio.mydefaultpname.janus.JanusLabel;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import util.StringUtils;
import logging.Logger;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DatabaseHelper class provides access to the SQLite database.
 */
public final class EventDbHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Doing nothing here keeps the shared helper's database open whenever any caller closes it, so
	 * later getInstance callers still receive a usable instance.
	 */
	@Override
	public void close() {
		// no-op
	}

	/**
	 * The one shared helper; volatile so a thread that reads it as non-null also sees it fully
	 * constructed, which the unlocked first check in getInstance relies on.
	 */
	public static volatile EventDbHelper instance = null;
	/**
	 * Counts getInstance calls; each call adds one.
	 */
	public static final AtomicInteger acquireCount = new AtomicInteger(0);

	/**
	 * Double-checked locking: the outer test skips the lock once the helper exists, and the inner
	 * test, under the class lock, stops two racing first callers from each building a helper.
	 */
	public static EventDbHelper getInstance(final Context context) {
		if (instance == null) {
			synchronized (EventDbHelper.class) {
				if (instance == null) {
					// The application context outlives any Activity or Service passed in, so the
					// long-lived singleton holds no screen-bound context.
					instance = new EventDbHelper(context.getApplicationContext());
				}
			}
		}

		// Incremented on every call, including the one that builds the instance, so after N calls
		// the count is N.
		acquireCount.incrementAndGet();
		return instance;
	}

	/**
	 * Constructor for creating the class
	 *
	 * @param context
	 *            The current working context.
	 */
	public EventDbHelper(Context context) {
		// Opens the shared database file with the default cursor factory; the last argument is the
		// schema version, and Android calls onCreate when the file has no version yet and
		// onUpgrade when this number exceeds the stored one.
		super(context.getApplicationContext(), "eventscribe.db", null, 275);
	}

	/**
	 * Shortcut method for getting dao objects
	 *
	 * @param clazz
	 *            a model class
	 * @return a dao corresponding to the model class passed
	 */
	/** The DAO of one entity class, as {@link #daoFor} gives it. */
	public <T> Dao<T, ?> dao(Class<T> clazz) {
		// Returns the Dao with a wildcard id type, for callers that only need the entity type.
		return daoFor(clazz);
	}

	/**
	 * Mirrors getDao's own signature, so D is inferred from the caller's assignment target and the
	 * caller needs no cast; that narrowing is unchecked.
	 */
	public <D extends Dao<T, ?>, T> D daoFor(Class<T> clazz) {
		try {
			return getDao(clazz);
		} catch (SQLException e) {
			// Turns ORMLite's checked SQLException into an unchecked one, so callers such as
			// onUpgrade need no try block, but a class ORMLite cannot map aborts the caller
			// instead of yielding null.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase eventDataBase, ConnectionSource connectionSource) {

		try {
			// SQLite applies page_size only before the first table is written (or on VACUUM), so
			// it is set ahead of every createTable; the value is in bytes.
			eventDataBase.execSQL("PRAGMA page_size = 16384;");

			// Each createTable throws if its table already exists or its class cannot be mapped;
			// the first failure jumps to the catch, leaving every table after it in this list
			// uncreated.
			TableUtils.createTable(connectionSource, AppInfo.class);
			TableUtils.createTable(connectionSource, ContainerInfo.class);
			TableUtils.createTable(connectionSource, SettingsInfo.class);
			TableUtils.createTable(connectionSource, BannerData.class);
			TableUtils.createTable(connectionSource, AttendeeData.class);
			TableUtils.createTable(connectionSource, BoothData.class);
			TableUtils.createTable(connectionSource, CourseData.class);
			TableUtils.createTable(connectionSource, PosterData.class);
			TableUtils.createTable(connectionSource, PresentationData.class);
			TableUtils.createTable(connectionSource, PresenterData.class);
			TableUtils.createTable(connectionSource, ScheduleData.class);
			TableUtils.createTable(connectionSource, SessionData.class);
			TableUtils.createTable(connectionSource, TimeSaver.class);
			TableUtils.createTable(connectionSource, MapData.class);
			TableUtils.createTable(connectionSource, PageData.class);
			TableUtils.createTable(connectionSource, ConfigInfo.class);
			TableUtils.createTable(connectionSource, CoordsData.class);
			TableUtils.createTable(connectionSource, AppUser.class);
			TableUtils.createTable(connectionSource, MessageData.class);
			TableUtils.createTable(connectionSource, PhotoData.class);
			TableUtils.createTable(connectionSource, AccountDetails.class);
			TableUtils.createTable(connectionSource, NotesData.class);
			TableUtils.createTable(connectionSource, TrackData.class);
			TableUtils.createTable(connectionSource, TaskData.class);
			TableUtils.createTable(connectionSource, AchievementData.class);
			TableUtils.createTable(connectionSource, NewsData.class);
			TableUtils.createTable(connectionSource, ExhibitorNotesData.class);
			TableUtils.createTable(connectionSource, ExpoScheduleData.class);
			TableUtils.createTable(connectionSource, BitlyData.class);
			TableUtils.createTable(connectionSource, SurveyData.class);
			TableUtils.createTable(connectionSource, QuestionData.class);
			TableUtils.createTable(connectionSource, SyncData.class);
			TableUtils.createTable(connectionSource, SponsorData.class);
			TableUtils.createTable(connectionSource, ReportingData.class);
			TableUtils.createTable(connectionSource, BoothSpeakerData.class);
			TableUtils.createTable(connectionSource, QuestionResponseData.class);
			TableUtils.createTable(connectionSource, SyncParam.class);
			TableUtils.createTable(connectionSource, WhoData.class);
			TableUtils.createTable(connectionSource, PlayerData.class);
			TableUtils.createTable(connectionSource, HomeScreenGrid.class);
			TableUtils.createTable(connectionSource, HomeScreenWidget.class);
			TableUtils.createTable(connectionSource, HomeScreenIcon.class);
			TableUtils.createTable(connectionSource, TileRow.class);
			TableUtils.createTable(connectionSource, Subwidget.class);
			TableUtils.createTable(connectionSource, AdView.class);
			TableUtils.createTable(connectionSource, StickyBanner.class);
			TableUtils.createTable(connectionSource, StickyBanners.class);
			TableUtils.createTable(connectionSource, SponsorScreen.class);
			TableUtils.createTable(connectionSource, SponsorScreenImageSet.class);
			TableUtils.createTable(connectionSource, SponsorScreenProgress.class);
			TableUtils.createTable(connectionSource, SponsorScreenWidget.class);
			TableUtils.createTable(connectionSource, MeetingData.class);
			TableUtils.createTable(connectionSource, DocumentData.class);
			TableUtils.createTable(connectionSource, DocumentAssetData.class);
			TableUtils.createTable(connectionSource, BackgroundLog.class);
			TableUtils.createTable(connectionSource, SyncFile.class);
			TableUtils.createTable(connectionSource, TeamMember.class);
			TableUtils.createTable(connectionSource, TodoData.class);
			TableUtils.createTable(connectionSource, FeedData.class);
			TableUtils.createTable(connectionSource, JanusAppData.class);
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
			TableUtils.createTable(connectionSource, JanusLabel.class);
			TableUtils.createTable(connectionSource, JanusMyAppsData.class);
			TableUtils.createTable(connectionSource, GdprData.class);
			TableUtils.createTable(connectionSource, Country.class);
            TableUtils.createTable(connectionSource, VelriVikLicenseEntity.class);
            TableUtils.createTable(connectionSource, LeadEntity.class);
            TableUtils.createTable(connectionSource, PosterPresenterData.class);
            TableUtils.createTable(connectionSource, PosterPresenterScheduleData.class);

		} catch (SQLException e) {
			// Only logs, so the helper still opens; a table not built here stays missing until an
			// onUpgrade step creates it, and queries on it fail meanwhile.
			Log.e(EventDbHelper.class.getName(), "Unable to create databases", e);
		}
	}

	/**
	 * Ignores oldVersion and newVersion and replays every step on each upgrade; because each step
	 * checks before it alters, a device many versions behind and one just a version behind reach
	 * the same columns, apart from steps whose SQL fails and is swallowed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Logger.log();

		// For an existing file SQLite records the new page size but applies it only at the next
		// VACUUM.
		db.execSQL("PRAGMA page_size = 16384;");

		// Example of one step: it runs select isVip from PresenterData; if SQLite reports no such
		// column, it adds isVip as TEXT, and on a later upgrade the select succeeds and nothing
		// changes.
		addTextColumn(daoFor(PresenterData.class), "isVip", "PresenterData");

		// Chained form: StringUtils.addColumnAndGetDao is given the first column and table (here
		// AppInfo.wifiPassword) and returns the Dao that the outer call uses to add the second
		// column (here HomeScreenWidget.backgroundPhoneImage).
		addTextColumn(StringUtils.addColumnAndGetDao(this, AppInfo.class, "wifiPassword", "AppInfo", HomeScreenWidget.class),
				"backgroundPhoneImage", "HomeScreenWidget");
		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "PhoneImage", "HomeScreenWidget", PosterData.class),
				"room", "PosterData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "timezone", "ConfigInfo", NewsData.class),
				"dateTime", "NewsData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, PresentationData.class, "bitly", "PresentationData", PresenterData.class),
				"vipNotes", "PresenterData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "buildCodeFilter", "PosterData", HomeScreenWidget.class),
				"buildCodeFilter", "HomeScreenWidget");
		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "sunriseDateTime", "HomeScreenWidget", HomeScreenWidget.class),
				"sunsetDateTime", "HomeScreenWidget");

		// The four font-scale columns are REAL with default 1, so widgets stored before these
		// columns existed read a scale of 1 rather than null.
		addHomeScreenRealColumn(daoFor(HomeScreenWidget.class), "phoneFontScale");
		addHomeScreenRealColumn(daoFor(HomeScreenWidget.class), "fontScale");
		addHomeScreenRealColumn(daoFor(HomeScreenWidget.class), "titleFontScale");
		addHomeScreenRealColumn(daoFor(HomeScreenWidget.class), "phoneTitleFontScale");

		addIntegerColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "nameShadowOpacity", "HomeScreenWidget", HomeScreenWidget.class),
				"backgroundImageBlurMode", "HomeScreenWidget");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "missionJson", "ConfigInfo", HomeScreenWidget.class),
				"shortTitleTextColor", "HomeScreenWidget");

		addIntegerColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "titleTextColor", "HomeScreenWidget", HomeScreenWidget.class),
				"maxRows", "HomeScreenWidget");

		try {
			TableUtils.createTable(connectionSource, TodoData.class);
		} catch (SQLException e) {
			// do nothing
		}

		addTextColumn(StringUtils.addColumnAndGetDao(this, AppInfo.class, "createAccountUrl", "AppInfo", AccountDetails.class),
				"accountShareBiography", "AccountDetails");
		addTextColumn(StringUtils.addColumnAndGetDao(this, AccountDetails.class, "accountShareLinkedIn", "AccountDetails", AccountDetails.class),
				"accountShareFacebook", "AccountDetails");
		addTextColumn(StringUtils.addColumnAndGetDao(this, AccountDetails.class, "accountShareTwitter", "AccountDetails", AccountDetails.class),
				"accountShareBlog", "AccountDetails");
		addTextColumn(StringUtils.addColumnAndGetDao(this, AccountDetails.class, "accountShareWebsite", "AccountDetails", AppInfo.class),
				"eventFilterCode", "AppInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "eventFilterCode", "HomeScreenWidget", StickyBanner.class),
				"scanUrl", "StickyBanner");
		addTextColumn(StringUtils.addColumnAndGetDao(this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class),
				"stickyBannerSunset", "StickyBanner");
		addTextColumn(daoFor(StickyBanners.class), "settingsCol", "StickyBanner");

		try {
			TableUtils.createTable(connectionSource, FeedData.class);
		} catch (SQLException e) {
			// do nothing
		}

		// One try covers five tables: the first createTable that throws, for example because
		// JanusJsonTable already exists, skips the four after it.
		try {
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
			TableUtils.createTable(connectionSource, Country.class);
			TableUtils.createTable(connectionSource, JanusLabel.class);
			TableUtils.createTable(connectionSource, JanusAppData.class);
			TableUtils.createTable(connectionSource, JanusMyAppsData.class);
		} catch (SQLException e) {
			// do nothing
		}

		addTextColumn(StringUtils.addColumnAndGetDao(this, ContainerInfo.class, "containerEventId", "ContainerInfo", AppInfo.class),
				"janusEventId", "AppInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, FeedData.class, "photoWidth", "FeedData", FeedData.class),
				"photoHeight", "FeedData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, FeedData.class, "channel", "FeedData", FeedData.class),
				"dateUpdated", "FeedData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "channel", "HomeScreenWidget", FeedData.class),
				"filterDate", "FeedData");
		addIntegerColumn(StringUtils.addColumnAndGetDao(this, FeedData.class, "displayDate", "FeedData", FeedData.class),
				"timeMills", "FeedData");

		// The two SyncFile columns are INTEGER with no default, so rows stored before them read
		// null there.
		addIntegerColumn(daoFor(SyncFile.class), "maxSize", "SyncFile");
		addIntegerColumn(daoFor(SyncFile.class), "maxImageDimension", "SyncFile");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "photoCDN", "ConfigInfo", FeedData.class), "appClientID", "FeedData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, DocumentAssetData.class, "isExternalLink", "DocumentAssetData", PosterData.class),
				"videoLink", "PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "scheduleZip", "ConfigInfo", ScheduleData.class),
				"presentationSlideAccessLevel", "ScheduleData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusLabel.class, "containerName", "JanusLabel", JanusLabel.class), "latestEvents",
				"JanusLabel");

		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusLabel.class, "upcomingEvents", "JanusLabel", JanusLabel.class), "latestMenuLabel",
				"JanusLabel");

		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusLabel.class, "upcomingMenuLabel", "JanusLabel", AccountDetails.class), "rosterId",
				"AccountDetails");
		addTextColumn(StringUtils.addColumnAndGetDao(this, AccountDetails.class, "profileId", "AccountDetails", AccountDetails.class), "privacyConsent",
				"AccountDetails");

		// The same check-then-alter pattern as addTextColumn, written out here because this column
		// is BOOLEAN with a default.
		Dao d = daoFor(AccountDetails.class);
		try {
			d.executeRaw("select gdprSigned from AccountDetails;");
		} catch (Exception e) {
			try {
				// DEFAULT FALSE gives every AccountDetails row already stored a gdprSigned of
				// false instead of null.
				d.executeRaw("ALTER TABLE `AccountDetails` ADD COLUMN gdprSigned BOOLEAN DEFAULT FALSE;");
			} catch (Exception a) {
				// do nothing
			}
		}

		try {
			TableUtils.createTable(connectionSource, GdprData.class);
		} catch (SQLException a) {
			// do nothing
		}

		// JanusAppData
		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusAppData.class, "containerShortDates", "JanusAppData", PresentationData.class),
				"scheduleCode3", "PresentationData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "buildCodeFilter3", "HomeScreenWidget", JanusAppData.class),
				"esHide", "JanusAppData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PresentationData.class, "favoriteSource", "PresentationData", PresentationData.class),
				"hasARS", "PresentationData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PresenterData.class, "isARSSpeaker", "PresenterData", PresentationData.class),
				"checkinFlag", "PresentationData");
		addTextColumn(StringUtils.addColumnAndGetDao(this, PresentationData.class, "checkinRule", "PresentationData", PresentationData.class),
				"altLoginUrl", "PresentationData");

		//PopUp Values
		addTextColumn(StringUtils.addColumnAndGetDao(this, AppInfo.class, "createAccountPW", "AppInfo", HomeScreenWidget.class),
				"popUpStyle", "HomeScreenWidget");
		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "popUpBody", "HomeScreenWidget", HomeScreenWidget.class),
				"popUpTitle", "HomeScreenWidget");

		addTextColumn(StringUtils.addColumnAndGetDao(this, HomeScreenWidget.class, "imageJustification", "HomeScreenWidget", StickyBanner.class),
				"settingsCol", "StickyBanner");

		// Repeats the StickyBanner columns added earlier in the chain; once they are present both
		// probes succeed and the call changes nothing.
		addTextColumn(StringUtils.addColumnAndGetDao(this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class), "stickyBannerSunset",
				"StickyBanner");

		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusJsonTable.class, "upComingEventsDaysAhead", "JanusJson", JanusJsonTable.class),
				"upComingEventsDaysBehind", "JanusJson");

		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusJsonTable.class, "menuBgHexColor", "JanusJson", JanusJsonTable.class), "menuFgHexColor",
				"JanusJson");
		addTextColumn(StringUtils.addColumnAndGetDao(this, JanusJsonTable.class, "externalLogin", "JanusJson", JanusJsonTable.class), "externalLoginTimer",
				"JanusJson");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "privateBuildCodes", "ConfigInfo", ConfigInfo.class), "checkinPlannerSync",
				"ConfigInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "checkinMagnetSync", "ConfigInfo", AccountDetails.class), "privateBuildCode",
				"AccountDetails");

		addTextColumn(StringUtils.addColumnAndGetDao(this, Country.class, "countryName", "CountryData", ConfigInfo.class), "checkinMagnetTaskID",
				"ConfigInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "moreInfo", "ConfigInfo", HomeScreenWidget.class), "menuIdCol",
				"HomeScreenWidget");

		addTextColumn(StringUtils.addColumnAndGetDao(this, AccountDetails.class, "leadJSON", "AccountDetails", ConfigInfo.class), "velriVikJSON",
				"ConfigInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "velriVikMenu", "ConfigInfo", ConfigInfo.class), "milaRoMenu",
				"ConfigInfo");

		addTextColumn(StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "posterPresenterZip", "ConfigInfo", PresentationData.class), "blueText",
				"PresentationData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PresentationData.class, "yellowText", "PresentationData", PresentationData.class), "redText",
				"PresentationData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, BoothData.class, "blueText", "BoothData", BoothData.class), "yellowText",
				"BoothData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, BoothData.class, "redText", "BoothData", PosterData.class), "blueText", "PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "yellowText", "PosterData", PosterData.class), "redText",
				"PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "course", "PosterData", PosterData.class), "sessionType",
				"PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "custom1", "PosterData", PosterData.class), "custom2",
				"PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "custom3", "PosterData", PosterData.class), "custom4",
				"PosterData");

		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterData.class, "custom5", "PosterData", AppUser.class), "memberID", "AppUser");

		//AppUser
		addTextColumn(StringUtils.addColumnAndGetDao(this, AppUser.class, "regID", "AppUser", AppUser.class), "firstNameCore",
				"AppUser");
		addTextColumn(StringUtils.addColumnAndGetDao(this, AppUser.class, "lastNameCore", "AppUser", AppUser.class), "emailCore",
				"AppUser");

		// Moves posterTrack to track and posterSessionName to session; the helper probes the new
		// name first, so a table already using track is left alone.
		renamePosterColumn(daoFor(PosterData.class), "posterTrack", "track");
		renamePosterColumn(daoFor(PosterData.class), "posterSessionName", "session");

		try {
			// createTableIfNotExists is a no-op for an existing table, so these two need no
			// existence check and both run in the normal case.
			TableUtils.createTableIfNotExists(connectionSource, PosterPresenterData.class);
			TableUtils.createTableIfNotExists(connectionSource, PosterPresenterScheduleData.class);
		} catch (SQLException e) {
			// do nothing
		}

		// Placed after the table creation above, so its probes hit a real table; against a missing
		// table, both the probe and the ALTER would fail and be swallowed.
		addTextColumn(StringUtils.addColumnAndGetDao(this, PosterPresenterData.class, "bookmarked", "PosterPresenterData", PosterPresenterData.class), "addedToContacts", "PosterPresenterData");

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, MessageData.class, "fromId", "MessageData", ConfigInfo.class)
				, "isPronounShown", "ConfigInfo");

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, PlayerData.class, "pronouns", "PlayerData", PresenterData.class), "pronouns", "PresenterData"
		);
		addTextColumn(
				StringUtils.addColumnAndGetDao(this, LeadEntity.class, "pronouns", "Lead", MessageData.class), "pronouns", "MessageData"
		);

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, AppUser.class, "pronouns", "AppUser", AccountDetails.class), "pronouns", "AccountDetails"
		);

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, PosterPresenterData.class, "pronouns", "PosterPresenterData", ConfigInfo.class), "hidePronounFields", "ConfigInfo"
		);

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, ConfigInfo.class, "hasNotificationEnabled", "ConfigInfo", AppUser.class), "lrCellPhone", "AppUser"
		);

		addTextColumn(
				StringUtils.addColumnAndGetDao(this, AppUser.class, "lrOfficePhone", "AppUser", AppUser.class), "lrEmail", "AppUser"
		);

		addIntegerColumn(
				StringUtils.addColumnAndGetDao(this, PosterPresenterData.class, "presenterID", "PosterPresenterData", PosterPresenterData.class), "posterPresenterModified", "PosterPresenterData"
		);

		addIntegerColumn(daoFor(AppUser.class), "appUserModified", "AppUser");

		// Catches any Exception, and the first table that already exists skips the ones after it;
		// nothing is rethrown, so onUpgrade returns normally.
		try {
			TableUtils.createTable(connectionSource, VelriVikLicenseEntity.class);
			TableUtils.createTable(connectionSource, LeadEntity.class);
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				e.getMessage();
			} else {
				e.getLocalizedMessage();
			}
			Logger.log();
		}
	}

	/**
	 * Adds a nullable TEXT column if it is missing. The probe select throws when either the column
	 * or the whole table is missing; only then is ALTER TABLE run, and a failure of that is
	 * swallowed, so a missing table ends with nothing changed and no error.
	 */
	public static void addTextColumn(Dao dao, String colName, String tableName) {
		// Names are spliced into the SQL as given, so they must be plain SQLite identifiers; the
		// probe leaves the table name unquoted while the ALTER wraps it in backticks.
		String select = "select " + colName + " from " + tableName + ";";

		try {
			// The select's rows are never read; only whether the statement throws decides the next
			// step.
			dao.executeRaw(select);
		} catch (Exception e) {
			try {
				dao.executeRaw(
						"ALTER TABLE `" + tableName + "` " + "ADD COLUMN " + colName + " TEXT;");
			} catch (Exception a) {
				// do nothing
			}
		}
	}

	/**
	 * The same probe-then-alter steps as addTextColumn but with an INTEGER column, which existing
	 * rows read as null.
	 */
	public static void addIntegerColumn(Dao dao, String colName, String tableName) {
		String select = "select " + colName + " from " + tableName + ";";

		try {
			dao.executeRaw(select);
		} catch (Exception e) {
			try {
				dao.executeRaw(
						"ALTER TABLE `" + tableName + "` " + "ADD COLUMN " + colName + " INTEGER;");
			} catch (Exception a) {
				// do nothing
			}
		}
	}

	/**
	 * Always targets HomeScreenWidget whatever table the Dao belongs to, since the table name is
	 * fixed in both statements.
	 */
	public static void addHomeScreenRealColumn(Dao dao, String colName) {
		String select = "select " + colName + " from HomeScreenWidget;";

		try {
			dao.executeRaw(select);
		} catch (Exception e) {

			try {
				// DEFAULT 1 fills the new column for every existing row; for example, a widget
				// saved before fontScale existed reads 1.0.
				dao.executeRaw("ALTER TABLE HomeScreenWidget "
						+ "ADD COLUMN " + colName + " REAL DEFAULT 1;");
			} catch (Exception a) {

				// Unlike the other helpers, a failed ALTER here prints its stack trace, but it
				// still does not throw.
				a.printStackTrace();
			}
		}
	}

	/**
	 * Renames a PosterData column, or copies it where renaming fails; after either path, track
	 * (for example) holds what posterTrack held.
	 */
	public static void renamePosterColumn(Dao dao, String colName, String newName) {
		// Probes the new name, not the old one, so the step is skipped once the renamed or copied
		// column exists.
		String select = "select " + newName + " from PosterData;";

		try {
			dao.executeRaw(select);
		} catch (Exception e) {

			try {
				// RENAME COLUMN needs SQLite 3.25 or later.
				dao.executeRaw("ALTER TABLE PosterData " + "RENAME COLUMN " + colName + " TO " + newName + ";");
				Logger.log();
			} catch (Exception a) {
				// An older engine gets the new column, holding the old column's values.
				try {
					// The new column is TEXT regardless of the old column's declared type, and the
					// old column stays in the table beside it.
					dao.executeRaw("ALTER TABLE PosterData " + "ADD COLUMN " + newName + " TEXT;");
					// Copies every row's old value in one statement; if the ADD succeeded but this
					// copy fails, the new column stays null, and the next probe finds it and skips
					// the copy.
					dao.executeRaw("UPDATE PosterData SET " + newName + " = " + colName + ";");
				} catch (Exception b) {
					// do nothing
				}
			}
		}
	}

}
