/*
 * Bundles the records one event needs and answers its event and client ids. getConference builds
 * an instance from the local store. The constructor takes the records as given, so account, config
 * or app may each be null. Only config can be replaced later. Being Serializable, the class needs
 * every record type it holds to be Serializable too.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.io.Serializable;

/**
 * One loaded event: the signed-in account, the event's config, its app entry and the app
 * settings. The event and client ids come from the first of these records that names them.
 */
public class Conference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final AccountDetails account;
    private ConfigInfo config;
    private final AppInfo app;
    private final SettingsInfo settings;

    /**
     * The stored account, config and app records of one event, with the settings record; null when
     * none of the three is stored.
     */
    public static Conference getConference(String eventId) {
        com.velnevio.mydefaultpname.EventScribeApplication context = com.velnevio.mydefaultpname.EventScribeApplication.instance;
        com.velnevio.mydefaultpname.presentations.QueryParams params = new com.velnevio.mydefaultpname.presentations.QueryParams();
        // Account and config rows are matched on appEventID, while the app row below is matched on
        // its own eventID column.
        params.add("appEventID", eventId);
        AccountDetails account = (AccountDetails) new app.dispatch.EntityDao((android.content.Context) context, 6).j(params);
        ConfigInfo config = (ConfigInfo) new app.dispatch.EntityDao((android.content.Context) context, 8).j(params);
        com.velnevio.mydefaultpname.presentations.QueryParams appParams = new com.velnevio.mydefaultpname.presentations.QueryParams();
        appParams.add("eventID", eventId);
        AppInfo app = (AppInfo) new app.queries.AppInfoQuery((android.content.Context) context, 2).j(appParams);
        // Any one of the three records is enough for a conference. Null comes back only when all
        // three are missing.
        if (account == null && config == null && app == null) {
            return null;
        }
        // Settings come from the application rather than from a query by eventId, so the event
        // does not select them.
        return new Conference(account, config, app, com.velnevio.mydefaultpname.EventScribeApplication.getSettingsInfo());
    }

    public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
        this.account = account;
        this.config = config;
        this.app = app;
        this.settings = settings;
    }

    public AccountDetails getAccount() {
        return account;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    /** Replaces the config, as after the event's config was downloaded again. */
    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public AppInfo getApp() {
        return app;
    }

    public SettingsInfo getSettings() {
        return settings;
    }

    public String getEventId() {
        // Example: an account with a null appEventID and a config with appEventID "E1" gives "E1".
        // With no account, config or app the result is null, and an app without eventID also gives
        // null.
        if (account != null && account.appEventID != null) {
            return account.appEventID;
        }
        if (config != null && config.appEventID != null) {
            return config.appEventID;
        }
        return app != null ? app.eventID : null;
    }

    /**
     * Same order as getEventId: account, then config, then app. A null id on an earlier record
     * passes the choice to the next one.
     */
    public String getClientId() {
        if (account != null && account.appClientID != null) {
            return account.appClientID;
        }
        if (config != null && config.appClientID != null) {
            return config.appClientID;
        }
        return app != null ? app.clientID : null;
    }
}
