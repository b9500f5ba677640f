/*
 * Holds process-wide state: the records of the loaded event (config, app, account, settings and
 * container info) live in static volatile fields. Each record is loaded from storage on first use
 * and dropped again by clearCachedInfo. Every getter uses double-checked locking on the class
 * object, so callers racing on first use load a record once, and volatile makes the stored
 * reference visible to other threads. The config, app and account records are looked up by the
 * "loadedClientID" and "loadedEventID" preferences. onCreate sets instance, which every record
 * getter passes on, then registers an activity tracker and queues a country/states download.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.a0_2;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.janus.CountyStatesDownloadWorkService;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import prefs.AppPreferences;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.support.DaggerApplication;

import app.dispatch.EntityDao;

import injection.AppComponent;

import app.ui2.ActivityTracker;

import app.media.AppServices;

import module.AppModule;

import okhttp3.OkHttpClient;

import app.queries.AppInfoQuery;

import runtime.AppRuntime;

import startup.AppInitializer;

import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;

public class EventScribeApplication extends DaggerApplication implements androidx.work.Configuration.Provider {
	public static EventScribeApplication instance;

    /**
     * Null means not yet loaded; the matching getter fills the field on first read.
     */
    public static volatile ConfigInfo configInfo;
	public static volatile AppInfo appInfo;
	public static volatile AccountDetails accountDetails;
	public static volatile SettingsInfo settingsInfo;
	public static volatile ContainerInfo containerInfo;

	/**
	 * Nothing in this class sets these two; clearCachedInfo nulls them, and getChatToken reads
	 * cachedEventId.
	 */
	public static volatile String cachedClientId;
	public static volatile String cachedEventId;

	/** The API token as "Bearer <token>", set from EventTokenEvent (the same value as cachedClientId). */
	public static volatile String eventToken;

	/** The application context, set in onCreate. */
	public static Context appContext;

	public static EventScribeApplication getInstance() {
		return instance;
	}

	/** The chat token that ChatTokenEvent stores in cachedEventId. */
	public static String getChatToken() {
		return cachedEventId;
	}

	/** Forgets the loaded event: the cached records are read again from storage on next use. */
	public static void reset() {
		clearCachedInfo();
	}

	/**
	 * The preferences are left alone, so the next getter call reloads the same event unless
	 * loadedClientID or loadedEventID changed first. instance, appContext and sharedHttpClient are
	 * kept.
	 */
	public static void clearCachedInfo() {
		EventScribeApplication.configInfo       = null;
		EventScribeApplication.appInfo          = null;
		EventScribeApplication.containerInfo    = null;
		EventScribeApplication.accountDetails   = null;
		EventScribeApplication.settingsInfo     = null;
		EventScribeApplication.cachedClientId   = null;
		EventScribeApplication.cachedEventId    = null;
		EventScribeApplication.eventToken       = null;
	}

	/**
	 * The unlocked null test keeps later calls cheap. The repeated test inside the lock stops a
	 * thread that waited on the lock from loading a second time. If the loader yields null, the
	 * field stays null and the next call tries again.
	 */
	public static AccountDetails getAccountDetails() {

		if (accountDetails == null) {
			synchronized (EventScribeApplication.class) {
				if (accountDetails == null) {
					EntityDao accountLoader = new EntityDao((Context) instance, 6);
					QueryParams params = new QueryParams();

					// The account is found by the ids of the loaded event, as stored in the
					// preferences, not by any field already in memory.
					params.add("appClientID", AppPreferences.getString("loadedClientID"));
					params.add("appEventID", AppPreferences.getString("loadedEventID"));

					accountDetails = (AccountDetails) accountLoader.j(params);
				}
			}
		}
		return accountDetails;
	}

	public static AccountDetails getAccount() {
		return getAccountDetails();
	}

	/** The account record, under the name the message search reads it by. */
	public static AccountDetails getAccountInfo() {
		return getAccountDetails();
	}

	public static AccountDetails getCurrentAccount() {
		return getAccountDetails();
	}

	/** The account record, which carries the lead-retrieval settings (leadJsonObject). */
	public static AccountDetails getSettings() {
		return getAccountDetails();
	}

	/** The loaded app record (its event and client ids). */
	public static AppInfo getCurrentEvent() {
		return getAppInfo();
	}

	public static AppInfo getAppInfo() {
		if (appInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (appInfo == null) {
					// Same locking as getAccountDetails, but it goes through AppInfoQuery and uses
					// the parameter names clientID/eventID instead of appClientID/appEventID.
					AppInfoQuery loader = new AppInfoQuery(instance, 2);
					QueryParams params = new QueryParams();

					params.add("clientID", AppPreferences.getString("loadedClientID"));
					params.add("eventID", AppPreferences.getString("loadedEventID"));

					appInfo = (AppInfo) loader.j(params);
				}
			}
		}
		return appInfo;
	}

	public static Conference getConference() {
		// Builds a new Conference on every call from four of the cached records (not the container
		// info). So it reflects an account swapped in by setAccountDetails or records reloaded
		// after clearCachedInfo.
		return new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
	}

	/** The conference of the loaded event, as {@link #getConference()} builds it. */
	public static Conference getCurrentConference() {
		return getConference();
	}

	public static ConfigInfo getConfig() {
		return getConfigInfo();
	}

	public static ConfigInfo getAppConfig() {
		return getConfigInfo();
	}

	/** The event's settings (the config info) under the name the presentation list reads. */
	public static ConfigInfo getAppSettings() {
		return getConfigInfo();
	}

	public static ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (configInfo == null) {
					EntityDao ciLoader = new EntityDao((Context) instance, 8);
					QueryParams params = new QueryParams();
					params.add("appClientID", AppPreferences.getString("loadedClientID"));
					params.add("appEventID", AppPreferences.getString("loadedEventID"));
					configInfo = (ConfigInfo) ciLoader.j(params);
				}
			}
		}
		return configInfo;
	}

	public static ContainerInfo getContainerInfo() {
		if (containerInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (containerInfo == null) {
					EntityDao conLoader = new EntityDao((Context) instance, 9);
					QueryParams params = new QueryParams();
					// Queried with no parameters, so unlike the other records it does not depend
					// on the loaded client and event preferences.
					containerInfo = (ContainerInfo) conLoader.j(params);
				}
			}
		}
		return containerInfo;
	}

	public static SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (settingsInfo == null) {
					settingsInfo = a0_2.G(instance);
				}
			}
		}
		return settingsInfo;
	}

	public static void setAccountDetails(AccountDetails newUser) {
		// Takes the same class lock as the getters, so the swap cannot interleave with a
		// getAccountDetails load in progress. Passing null makes the next read load from storage
		// again.
		synchronized (EventScribeApplication.class) {
			accountDetails = newUser;
		}
	}

	public static void setAccount(AccountDetails newUser) {
		setAccountDetails(newUser);
	}

	/**
	 * Copied from httpClient in onCreate, so static code can reach the client that
	 * applicationInjector took from the component.
	 */
	public static OkHttpClient sharedHttpClient;

	public OkHttpClient httpClient;
	public ActivityTracker activityTracker;

	@Override
	public final AppComponent applicationInjector() {
		// Besides building the component, this stores its OkHttpClient. In dagger.android,
		// DaggerApplication's onCreate runs this injector, so httpClient is set by the time
		// onCreate copies it after super.onCreate.
		AppComponent component = new AppComponent(new AppModule(), new AppServices(), this);
		DaggerApplication_MembersInjector.injectAndroidInjector(this, component.androidInjector());
		httpClient = (OkHttpClient) component.httpClientProvider.get();
		return component;
	}

	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		// A plain WorkManager configuration with no custom worker factory or executor.
		return new androidx.work.Configuration.Builder().build();
	}

	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// instance and appContext are set before AppInitializer.init and the work request, so code
		// run from there can use the static getters.
		instance = this;
		appContext = getApplicationContext();
		sharedHttpClient = httpClient;
		ActivityTracker tracker = new ActivityTracker();
		// One tracker object is both an EventBus subscriber and the lifecycle callback, so it
		// receives bus events as well as activity changes.
		EventBus.getDefault().register(tracker);
		this.activityTracker = tracker;
		this.registerActivityLifecycleCallbacks(tracker);
		AppInitializer.init(this);

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CountyStatesDownloadWorkService.class)
                .build();
        // A unique name with REPLACE means each app start cancels any pending or running
        // "CountryStatesWork" and queues a fresh one, so only one copy is kept.
        WorkManager.getInstance(this).enqueueUniqueWork("CountryStatesWork", ExistingWorkPolicy.REPLACE, workRequest);

	}

	@Override
	public final void onTerminate() {
		AppRuntime.INSTANCE.getClass();
		super.onTerminate();
	}

}
