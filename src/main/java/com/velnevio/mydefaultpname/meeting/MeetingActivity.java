/*
 * Edits one meeting of the user's own schedule and turns each change into a queued push. onCreate
 * loads the meeting by id or starts a blank one, and keeps its start and end in two Calendars that
 * the date and time pickers change. save and delete write through the ORMLite Dao and then call
 * queuePush, which stores a SyncData record and starts the sync. Stored dates and times use
 * Locale.US patterns; only the shown date follows the device locale.
 */
package com.velnevio.mydefaultpname.meeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import app.ui.MessageDisplayer;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * One meeting of the user's own schedule ("meetingId" extra to edit a stored one, none to add
 * one): title, date, start and end, place and notes. Saving stores it and queues its push to the
 * event's schedule; deleting pushes it as no longer scheduled.
 */
public class MeetingActivity extends BaseConferenceActivity {

	/** How meetings store their date and times (as the user schedule gives them). */
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String TIME_FORMAT = "HH:mm";

	/**
	 * Both Calendars hold the same day, since the date picker sets them together; only their times
	 * differ.
	 */
	public final Calendar startCalendar = Calendar.getInstance();
	public final Calendar endCalendar = Calendar.getInstance();

	public EditText title;
	public EditText location;
	public EditText notes;
	public TextView date;
	public TextView startTime;
	public TextView endTime;

	public MeetingData meeting;
	public Dao meetingDao;

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(14, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting);
		title = findViewById(R.id.meeting_title);
		location = findViewById(R.id.meeting_location);
		notes = findViewById(R.id.meeting_notes);
		date = findViewById(R.id.meeting_date);
		startTime = findViewById(R.id.meeting_start);
		endTime = findViewById(R.id.meeting_end);
		meetingDao = EventDbHelper.getInstance(getApplicationContext()).daoFor(MeetingData.class);

		// -1 means there is no extra, that is, a new meeting. An id that no longer exists or a
		// failed query also leaves meeting null and the screen in add mode.
		int meetingId = getIntent().getIntExtra("meetingId", -1);
		if (meetingId != -1) {
			try {
				meeting = (MeetingData) meetingDao.queryForId(meetingId);
			} catch (SQLException e) {
				meeting = null;
			}
		}
		// A new meeting defaults to now until an hour later; for a stored one, readTime replaces
		// both.
		endCalendar.add(Calendar.HOUR_OF_DAY, 1);
		if (meeting != null) {
			title.setText(meeting.getTitle());
			location.setText(meeting.getLocation());
			notes.setText(meeting.getNotes());
			// Both times are read against the meeting's single date, for example "09:30" and
			// "10:15" on that day.
			readTime(startCalendar, meeting.getDate(), meeting.start);
			readTime(endCalendar, meeting.getDate(), meeting.getEnd());
		} else {
			findViewById(R.id.meeting_delete).setVisibility(View.GONE);
		}
		// Passes the current start and end through the same callbacks the time pickers get (0 for
		// start, 1 for end), with no picker and zero seconds.
		new TimePickerCallback(this, 0).onTimeSet(null, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0);
		new TimePickerCallback(this, 1).onTimeSet(null, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), 0);
		showDate();

		date.setOnClickListener(v -> DatePickerDialog.newInstance((view, year, month, day) -> {
			for (Calendar calendar : new Calendar[] {startCalendar, endCalendar}) {
				// Calendar.set(year, month, day) keeps each Calendar's time of day, so start and
				// end move to the new date together.
				calendar.set(year, month, day);
			}
			showDate();
		}, startCalendar).show(getSupportFragmentManager(), "meetingDate"));
		startTime.setOnClickListener(v -> TimePickerDialog.newInstance(new TimePickerCallback(this, 0),
				startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), false)
				.show(getSupportFragmentManager(), "meetingStart"));
		endTime.setOnClickListener(v -> TimePickerDialog.newInstance(new TimePickerCallback(this, 1),
				endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), false)
				.show(getSupportFragmentManager(), "meetingEnd"));
		findViewById(R.id.meeting_save).setOnClickListener(v -> save());
		findViewById(R.id.meeting_delete).setOnClickListener(v -> delete());
	}

	/** Stores the meeting as shown and queues its push; a meeting needs a title. */
	public void save() {
		if (TextUtils.isEmpty(title.getText().toString().trim())) {
			MessageDisplayer.showMessage(this, getString(R.string.meeting_title_required));
			return;
		}
		// Editing reuses the loaded object, so createOrUpdate writes over its row; a new
		// MeetingData gets its generated id on create.
		MeetingData data = meeting != null ? meeting : new MeetingData();
		data.setTitle(title.getText().toString().trim());
		data.setLocation(location.getText().toString().trim());
		data.setNotes(notes.getText().toString().trim());
		// The date comes from the start Calendar only; the end keeps just its time.
		data.setDate(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(startCalendar.getTime()));
		data.setStart(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(startCalendar.getTime()));
		data.setEnd(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(endCalendar.getTime()));
		data.setAppEventID(getConference().getEventId());
		data.setAppClientID(getConference().getClientId());
		data.isScheduled = "1";
		// The guid is made once and kept across later saves.
		if (StringUtils.isEmpty(data.getGuid())) {
			data.setGuid(UUID.randomUUID().toString());
		}
		try {
			meetingDao.createOrUpdate(data);
		} catch (SQLException e) {
			// On a failed write the screen stays open and nothing is pushed.
			MessageDisplayer.showMessage(this, getString(R.string.data_load_error));
			return;
		}
		// Runs after the write, so a new meeting's generated id is already set when it goes into
		// the sync record.
		queuePush(data);
		finish();
	}

	/** Pushes the meeting as no longer scheduled and removes it from the device. */
	public void delete() {
		if (meeting == null) {
			return;
		}
		// The push goes out with scheduled set to "0" before the local row is removed, and the
		// screen closes either way.
		meeting.isScheduled = "0";
		queuePush(meeting);
		try {
			meetingDao.delete(meeting);
		} catch (SQLException e) {
		}
		finish();
	}

	/**
	 * Queues the meeting's push, in the order the user schedule push reads it: title, notes, date,
	 * start, end, place, client, event, account, server id, scheduled, guid, joined by "@@@".
	 */
	public void queuePush(MeetingData data) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		SyncData syncData = new SyncData();
		syncData.setDataId(String.valueOf(data.getId()));
		syncData.setDataType("MeetingData");
		// Twelve fields in fixed places. A null serverId is sent as an empty string, and an empty
		// field leaves two separators together, as in "Lunch@@@@@@" followed by the date when the
		// notes are empty.
		syncData.setPostData(TextUtils.join("@@@", new String[] {data.getTitle(), data.getNotes(), data.getDate(),
				data.start, data.getEnd(), data.getLocation(), data.getAppClientID(), data.getAppEventID(),
				account.getAccountID(), data.serverId == null ? "" : data.serverId, data.isScheduled, data.getGuid()}));
		syncData.setAppClientID(data.getAppClientID());
		syncData.setAppEventID(data.getAppEventID());
		// Marked as not yet synced; Navigator.runSync is then asked to send it.
		syncData.setSynced("0");
		try {
			EventDbHelper.getInstance(getApplicationContext()).daoFor(SyncData.class).create(syncData);
		} catch (SQLException e) {
		}
		Navigator.runSync(getApplicationContext(), syncData, null, null);
	}

	private void showDate() {
		// Only this shown date uses the device locale, so weekday and month names follow the
		// user's language.
		date.setText(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(startCalendar.getTime()));
	}

	private static void readTime(Calendar calendar, String day, String time) {
		try {
			// Parses "yyyy-MM-dd HH:mm". On a failure the Calendar keeps what it had, such as the
			// default of an hour from now for the end.
			calendar.setTime(new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT, Locale.US).parse(day + " " + time));
		} catch (ParseException | NullPointerException e) {
			// Keeps the current time.
		}
	}
}
