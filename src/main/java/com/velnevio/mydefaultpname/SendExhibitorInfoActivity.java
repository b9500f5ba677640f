/*
 * Collects a message body and queues it as a sync record asking that exhibitor info be sent for
 * the company named by the "companyID" extra. Send builds and stores the record, hands it to the
 * navigator's sync runner with success and error strings, then always closes the screen. Reset
 * clears the text.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import app.database.EventDbHelper;
import app.navigation.Navigator;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import menus.DefaultMenuHelper;

public class SendExhibitorInfoActivity extends BaseConferenceActivity {

	private EditText bodyField   = null;

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(10, getConference());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_exhibitor_info);
		
		bodyField = (EditText)findViewById(R.id.et_body);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
        	sendEmail();
        	
        	return true;
        } else if (item.getItemId() == R.id.reset) {
        	bodyField.setText("");

        	return true;
        } else {        
        	return super.onOptionsItemSelected(item);
        }
    }

	private SyncData createSyncData() throws SQLException {
		Context context = getApplicationContext();
		Conference conference = getConference();
		Dao<SyncData, Integer> syncDataDao = EventDbHelper.getInstance(context).daoFor(SyncData.class);
		
			
		SyncData sync = new SyncData();
		sync.setDataId("Send Exhibitor Info");
		sync.setDataType("SendExhibitorInfo");
		
		// Post data is four fields joined by "@@@" in a fixed order: account key, account event
		// ID, company ID and the URL-encoded body. Encoding turns "@" into %40 and a space into
		// "+", so "hi @@@" becomes "hi+%40%40%40" and cannot add a separator.
		List<String> vals = new ArrayList<String>();
		vals.add(EventScribeApplication.getAccountDetails().getAccountKey());
		vals.add(EventScribeApplication.getAccountDetails().getAccountEventID());
		vals.add(getIntent().getStringExtra("companyID"));
		vals.add(URLEncoder.encode(bodyField.getText().toString()));
		sync.setPostData(TextUtils.join("@@@", vals));
		
		try {
			sync.setAppClientID(conference.getClientId());
			sync.setAppEventID(conference.getEventId());
			// "0" marks the record as not yet synced.
			sync.setSynced("0");
			// If storing fails, the error is dropped and the record is still returned and run.
			syncDataDao.create(sync);
		} catch (SQLException ignored) {}
		
		return sync;
	}
	
	private void sendEmail() {
		try {
			SyncData sync = createSyncData();
			
			Navigator.runSync(getApplicationContext(),sync,
					getString(R.string.send_exhibitor_info_success),
    				getString(R.string.send_exhibitor_info_error));
			
		} catch (SQLException e) {
			// Reached only when the DAO lookup throws, since errors from create are caught inside
			// createSyncData.
			refreshUi();
		}
		
		// Runs on both paths, so the screen closes whether or not the sync started.
		finish();
	}
	
}
