package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.a0_2;

import butterknife.BindView;

import app.database.EventDbHelper;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.j256.ormlite.dao.Dao;

import colors.ColorParser;

import java.sql.SQLException;

public class PosterQualitySelectionActivity extends
	BaseConferenceActivity {

	@BindView(R.id.poster_quality_iv) ImageView posterQualityImage;
	@BindView(R.id.button_holder) LinearLayout buttonHolder;

	@Override
	public final void setup() {
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// gives the bar's title its id, as the calendar choice does before it looks the title up
		applyNavBarStyle();
		final TextView textView = (TextView) findViewById(androidx.appcompat.R.id.action_bar_title);
		textView.setText(getResources().getString(
				R.string.poster_quality_title));
		
		textView.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
	}
	
	/**
	 * Marks the quality as chosen in memory and persists the account details; a failed database
	 * update leaves only the in-memory change.
	 */
	public final void saveQualityChoice() {
		final Dao accountDetailsDao =
		EventDbHelper.getInstance(this).daoFor(AccountDetails.class);
		EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
		AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
		try {
			accountDetailsDao.update(accountDetails);
		} catch (SQLException e) {
		}		
	}
	
	/**
	 * Finishes this screen so back navigation skips the quality choice.
	 */
	public final void openPosterList() {
		startActivity(a0_2.L(this,
		EventScribeApplication.getAccountDetails(),
				getSettingsInfo(), true));
		finish();
	}

	public void highQualityPressed(final View v) {
		// Each button stores its quality as a four-character string, e.g. "0800" for normal and
		// "3200" for super high, then saves and moves on.
		EventScribeApplication.getAccountDetails().setPosterQuality("2400");
		saveQualityChoice();		
		openPosterList();
	}

	public void normalQualityPressed(final View v) {
		EventScribeApplication.getAccountDetails().setPosterQuality("0800");
		saveQualityChoice();	
		openPosterList();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndBind(R.layout.poster_quality_selection);
		// Dividers appear only between buttons, not before the first or after the last.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		// The image is tinted only when the config provides a tint.
		if((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()){
			ColorParser.applyTint(posterQualityImage,(configInfo = EventScribeApplication.getConfigInfo()).getQuestionImageTint());
		}

	}

	public void superHighQualityPressed(final View v) {
		EventScribeApplication.getAccountDetails().setPosterQuality(
				"3200");
		saveQualityChoice();	
		openPosterList();
	}

}
