/*
 * Screen for editing the current account's first name, last name and email, then saving them and
 * passing them on. onCreate fills the fields from the application's shared AccountDetails, hides
 * the email field when the config asks, and colours the header with the configured nav colours;
 * the update button gets a SendInfoClickListener built with this activity. sendInfo validates the
 * input, writes it into that same shared AccountDetails object, updates its database row and then
 * starts ProfileAsyncTask.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

import androidx.core.graphics.drawable.DrawableCompat;

import java.sql.SQLException;

import util.StringUtils;

public class BasicProfileActivity extends BaseConferenceActivity {
	public static final int DEFAULT_FLAG = 0;
	public ProgressDialog progressDialog2 = null;

	public EditText firstNameField = null;
	public EditText lastNameField = null;
	public EditText emailField = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_profile);
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		firstNameField.setText(EventScribeApplication.getAccountDetails().getAccountFirstName());
		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(EventScribeApplication.getAccountDetails().getAccountLastName());
		emailField = (EditText) findViewById(R.id.email_et);
		
		emailField.setText(EventScribeApplication.getAccountDetails().getAccountEmail());

		// configInfo is an inherited field that is re-read from the application on every use in
		// this class.
		if ((configInfo = EventScribeApplication.getConfigInfo()).hideUserEmailReq()) {
			emailField.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.title)).setText(getString(R.string.update_basic_user_details));
		findViewById(R.id.update).setOnClickListener(new SendInfoClickListener(this));
        
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.header);
		// TextView children get the nav foreground colour as text colour and ImageView children
		// get it as a drawable tint; other children are left alone.
		for (int i = 0, n = layout.getChildCount(); i<n; i++) {
			View child = layout.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
			} else if (child instanceof ImageView) {
				DrawableCompat.setTint(((ImageView) child).getDrawable(), Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
			}
		
		}
		// Color.parseColor throws IllegalArgumentException if the configured string is not a
		// colour, which would end onCreate.
		layout.setBackground(new ColorDrawable(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())));
	}

	@Override
	public void setup() {
		// The form is built in onCreate, after the base has set the screen up.
	}

	/** The device settings that decide which screen follows this one. */
	public SettingsInfo getLaunchInfo() {
		return getSettingsInfo();
	}

	@Override
	public final void refreshContent() {
		//Do Nothing
	}
	
	public void sendInfo(View v) {
		String first = firstNameField.getText().toString();
		String last = lastNameField.getText().toString();
		String email = emailField.getText().toString();
		if (!StringUtils.isNotEmpty(first)) {
			android.support.v4.media.session.ViewHelper.showMessageDialog(this, "First Name Required", getString(R.string.valid_first_name));
		} else if (!StringUtils.isNotEmpty(last)) {
			android.support.v4.media.session.ViewHelper.showMessageDialog(this, "Last Name Required", getString(R.string.valid_last_name));
		} else if (!(configInfo = EventScribeApplication.getConfigInfo()).hideAppUserEmail() && StringUtils.isNotEmpty(email) && (!email.contains("@") || !email.contains("."))) {
			android.support.v4.media.session.ViewHelper.showMessageDialog(this, "Valid Email Required", getString(R.string.valid_email));
		} else {
			EventScribeApplication.getAccountDetails().setAccountFirstName(first);
			EventScribeApplication.getAccountDetails().setAccountLastName(last);
			// Email is saved only when hideUserEmailReq is false, the same flag that hides the
			// field in onCreate.
			if (!(configInfo = EventScribeApplication.getConfigInfo()).hideUserEmailReq()) {
				EventScribeApplication.getAccountDetails().setAccountEmail(email);
			}
			Dao<AccountDetails, String> accDao = EventDbHelper.getInstance(getApplicationContext()).daoFor(AccountDetails.class);
			AccountDetails details = EventScribeApplication.getAccountDetails();

			try {
				// The object updated is the shared one just modified, so memory reflects the edit
				// even if the write fails; a SQLException is ignored and the task below still
				// starts.
				accDao.update(details);
			} catch (SQLException e) {
				;
			}
			// Runs ProfileAsyncTask with mode 0 and no parameters.
			new ProfileAsyncTask(this, 0).execute(new Integer[0]);
		}
	}
}
