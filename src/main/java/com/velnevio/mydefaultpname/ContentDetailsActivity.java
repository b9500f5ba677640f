/*
 * Shows one piece of event content as HTML in a WebView, with a confirm button below it. The
 * "contentID" extra picks the content: 1 for terms and conditions, 2 for front matter. onCreate
 * reads the extra before super.onCreate, so contentId is already set while the base class's
 * onCreate runs. Pressing the button sets the matching flag on the shared account record and
 * writes that record back through its ORMLite DAO. It then starts the Intent returned by a0_2.L
 * and finishes this screen.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.a0_2;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

import java.sql.SQLException;

import web.WebUrlChecker;

public class ContentDetailsActivity extends BaseConferenceActivity {

	/**
	 * Stays 0 until onCreate reads the "contentID" extra. Any value other than 1 or 2 leaves
	 * title, text and buttonText null, and the button press then sets no flag.
	 */
	public int contentId = 0;
	public String title = null, text = null, buttonText = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public final void setupHeader() {		
		
		// Only the title is needed here. Any other contentId leaves title as onCreate set it, or
		// null.
		switch (contentId) {
		case 1:
			configInfo = EventScribeApplication.getConfigInfo();
			this.title = configInfo.getTermsConditionsTitle();
			break;
		case 2:
			configInfo = EventScribeApplication.getConfigInfo();
			title = configInfo.getFrontMatterTitle();
			break;
		}

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		applyNavBarStyle();
		TextView card_header = (TextView)findViewById(R.id.action_bar_title);
		card_header.setText(title);
		// The title colour comes from the config even when contentId matched neither case, so
		// configInfo is fetched here too.
		configInfo = EventScribeApplication.getConfigInfo();
		card_header.setTextColor(configInfo.getNavigationForegroundColor());

	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		
		Intent i = getIntent();
		contentId = i.getIntExtra("contentID", 0);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_view);
		
		WebView content = (WebView) findViewById(R.id.content);
		
		// R.bool.islarge picks a default size of 18 for large layouts and 14 otherwise, for both
		// fixed-width and proportional text.
		if (getResources().getBoolean(R.bool.islarge)) {
			content.getSettings().setDefaultFixedFontSize(18);
			content.getSettings().setDefaultFontSize(18);
		} else {
			content.getSettings().setDefaultFixedFontSize(14);
			content.getSettings().setDefaultFontSize(14);
		}

		switch (contentId) {
		case 1:

            configInfo = EventScribeApplication.getConfigInfo();
            this.title = configInfo.getTermsConditionsTitle();
            configInfo = EventScribeApplication.getConfigInfo();
            this.text = configInfo.getTermsConditionsText();
            configInfo = EventScribeApplication.getConfigInfo();
            buttonText = configInfo.getTermsConditionsButton();
			
			break;
		case 2:
			configInfo = EventScribeApplication.getConfigInfo();
			this.title = configInfo.getFrontMatterTitle();
			configInfo = EventScribeApplication.getConfigInfo();
			this.text = configInfo.getFrontMatterText();
			configInfo = EventScribeApplication.getConfigInfo();
			this.buttonText = configInfo.getFrontMatterButton();			
			break;
		}
		
		// text is null when contentId is neither 1 nor 2, and it is passed on as is.
		WebUrlChecker.loadHtml(content, this.text, WebUrlChecker.defaultLoadOptions());
		
		TextView btn = (TextView) findViewById(R.id.content_btn);
		btn.setText(this.buttonText);
		
	}

	public void contentBtnPressed(View v) {
		
		switch (contentId) {
		case 1:
			EventScribeApplication.getAccountDetails().setPrivacySigned(true);
			break;
		case 2:
			EventScribeApplication.getAccountDetails().setFrontMatterSigned(true);	
			break;
		}

		// The flag set above is held only on the cached account object until this update writes
		// it. An SQLException is caught and ignored, and the code goes on to the next screen
		// either way.
		Dao accountDao = EventDbHelper.getInstance(this).daoFor(AccountDetails.class); 
		final AccountDetails		thisAd	= EventScribeApplication.getAccountDetails(); 
		try 
		{
			accountDao.update(thisAd);
		} 
		catch (SQLException e) 
		{ }

		Intent i = a0_2.L(ContentDetailsActivity.this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false);
		startActivity(i);
		// Finishing removes this screen from the back stack, so Back does not return to it.
		finish();
	}

}
