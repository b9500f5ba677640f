/*
 * A plain holder of public mutable fields. Only activity is final and set by the constructor;
 * every other field starts null and is filled in before the menu is built.
 */
package app.menu;

import android.app.Activity;

import bookmark.Bookmarkable;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * What a screen knows when it builds its secondary menu: the screen, the event and account, the
 * item the menu is about (a presentation, presenter or poster, with its share and its favorite),
 * the person's social links (title: Facebook, subtitle: Twitter, heading: LinkedIn), the screen's
 * own handler for menu actions and a fixed web link. The builder hands it to every button.
 */
public final class MenuState {

	public final Activity activity;
	public Conference conference;
	public AccountDetails account;
	/**
	 * eventSettings and listener are two different AnalyticsTracker types, from app.dispatch3 and
	 * secondarymenu. A button's coupon field has the secondarymenu type.
	 */
	public app.dispatch3.AnalyticsTracker eventSettings;
	public AppInfo appInfo;
	public SettingsInfo settingsInfo;
	public String title;
	public String subtitle;
	public String heading;
	public String webLink;
	/** The shown item's favorite. */
	public Bookmarkable speakerList;
	public Presentation presentation;
	public Presenter presenter;
	public PosterData poster;
	public ScheduleData schedule;
	public ShareableImpl shareable;
	public secondarymenu.AnalyticsTracker listener;

	public MenuState(Activity activity) {
		this.activity = activity;
	}
}
