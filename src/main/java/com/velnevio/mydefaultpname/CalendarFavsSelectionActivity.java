/*
 * Lets the user choose how the calendar is used. Two buttons request calendar read and write
 * permission and pass CalendarPermissionCallback mode 1 or 2; the third stores option 0 in the
 * settings row and moves on. onCreate binds views with Butter Knife, shows any configured
 * instructions and tints the image when a tint is set. setupNavigation styles the action bar
 * title.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.a0_2;

import butterknife.BindView;

import colors.ColorParser;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

import java.sql.SQLException;

import permissions.CalendarPermissionCallback;

import util.StringUtils;

public class CalendarFavsSelectionActivity extends BaseConferenceActivity {

	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.calendar_desc) TextView calendarDescription;
	@BindView(R.id.calendar_iv) ImageView calendarImage;
	
	public static final int DEFAULT_CALENDAR_OPTION = 0;

	/**
	 * Initializes a new layout and binds the components
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bound fields stay null until this call, so it must come before buttonHolder,
		// calendarDescription or calendarImage are used below.
		setContentViewAndBind(R.layout.calendar_favs_selection);
				
		configInfo = EventScribeApplication.getConfigInfo();
		// Without configured instructions, the description keeps the text from the layout.
		if(StringUtils.isNotEmpty(configInfo.getCalenderInstructions())){
			calendarDescription.setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}
		
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		configInfo = EventScribeApplication.getConfigInfo();

		if (configInfo.hasQuestionImageTint()) {
			configInfo = EventScribeApplication.getConfigInfo();
			ColorParser.tintImage(calendarImage, configInfo.getQuestionImageTint());
		}

	}

	/**
	 * Creates a calendar using no alerts
	 */
	public void addFavsCalendarBtnPressed(View v) {
        // Both permissions are requested together. What follows once they are granted is up to the
        // callback, which gets 1 here and 2 from the alarm button.
        CalendarPermissionCallback permCallback = new CalendarPermissionCallback(this, 1, 10);
		requestPermissionsIfNeeded(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"},permCallback);

	}

	/**
	 * Creates a calendar using alerts
	 */
	public void addFavsCalendarAlarmBtnPressed(View v) {
        CalendarPermissionCallback permCallback = new CalendarPermissionCallback(this, 2, 10);
		requestPermissionsIfNeeded(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"},permCallback);

	}

	/**
	 * Saves the no calendar option and continues to the next screen
	 */
	public void noFavsBtnPressed(View v) {
		// Option 0 and the set flag are both written to the same settings object before the single
		// update saves them.
		getSettingsInfo().setCalendarFavsOption(DEFAULT_CALENDAR_OPTION);
		Dao settingsDao = EventDbHelper.getInstance(this).daoFor(SettingsInfo.class);
		getSettingsInfo().setCalendarOptionSet(true);
		try {
			settingsDao.update(getSettingsInfo());
		} catch (SQLException e) {
		}
		// finish removes this screen, so pressing back from the next screen does not return here.
		startActivity(a0_2.L(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), true));

		finish();
	}

	/**
	 * Shows the calendar title in the action bar
	 */
	@Override
	public final void setupNavigation() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyNavBarStyle();

        // The title view is looked up by the AppCompat action bar id after the bar is styled. It
        // then gets the calendar string and the configured navigation foreground colour.
        TextView t = (TextView) findViewById(androidx.appcompat.R.id.action_bar_title);
        t.setText(getResources().getString(R.string.calendar));
        configInfo = EventScribeApplication.getConfigInfo();
        t.setTextColor(configInfo.getNavigationForegroundColor());
        
	}
}
