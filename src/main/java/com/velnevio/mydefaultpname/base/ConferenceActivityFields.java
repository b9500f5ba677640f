/*
 * Declares the records shared by every conference screen as plain public fields on the activity;
 * nothing here sets them, so each stays null until a getter in BaseConferenceActivity or a task
 * assigns it.
 */
package com.velnevio.mydefaultpname.base;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * The records that a conference screen caches. They are Java fields so that Java code reads and
 * writes them as fields and Kotlin screens see them as platform types (the screens use them both
 * as nullable and as set); BaseConferenceActivity fills them through its getters.
 */
public abstract class ConferenceActivityFields extends AppCompatActivity {
    public AppInfo appInfo;
    public ConfigInfo configInfo;
    public SettingsInfo settingsInfo;
    public Conference conference;
    /** The event config as last read by a task working for this screen. */
    public ConfigInfo appConfig;
}
