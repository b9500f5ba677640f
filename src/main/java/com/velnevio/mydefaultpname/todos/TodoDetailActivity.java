package com.velnevio.mydefaultpname.todos;

import app.contact.ThemeColors;
import app.dispatch.EntityDao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;


import app.booths.ui.DialogButtonListener;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dialogs.ConfirmCancelListener;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import util.StringUtils;


/**
 * Activity for showing the details of a todo
 */
public class TodoDetailActivity extends BaseConferenceActivity implements DatePickerDialog.OnDateSetListener {

	/**
	 * Two days in milliseconds, used to widen the date picker's range to before the event start
	 * and after the event end.
	 */
	public static final long dateMarginMillis = TimeUnit.DAYS.toMillis(2);
	/**
	 * Low priority is stored as 0; priorityChanged uses 1 for medium and 2 for high, and
	 * updateClicked saves the value as the importance string.
	 */
	public static final int lowPriorityValue = 0;
	/**
	 * Holds the due moment being edited; on save its milliseconds, divided down to seconds, become
	 * the record's timeUnix.
	 */
	public final Calendar startCalendar = Calendar.getInstance();
	/**
	 * Kept in a field so that onPause can dismiss the delete confirmation.
	 */
	public AlertDialog alertDialog = null;
	public TeamMember teamMember = null;
	/**
	 * True only when a guid was passed in; it makes updateClicked call update instead of create
	 * with a fresh guid.
	 */
	public boolean editing = false;
	/**
	 * As an int it starts at 0, the same value as lowPriorityValue, until a checked-change event
	 * sets it.
	 */
	public int priority;

	@BindView(R.id.header) RelativeLayout header;
	@BindView(R.id.todo_icons_holder) RelativeLayout todoIconsHolder;
	@BindView(R.id.todo_details_holder) RelativeLayout detailsHolder;
	@BindView(R.id.time_details_holder) RelativeLayout timeDetailsHolder;
	@BindView(R.id.todo_details_iv) ImageView todoDetailsIcon;
	@BindView(R.id.todo_details_txt) TextView todoDetails;
	@BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
	@BindView(R.id.time_details_txt) TextView timeDetailsText;
	@BindView(R.id.due_time_et) EditText dueTime;
	@BindView(R.id.due_date_et) EditText dueDate;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.todo_notes_et) EditText notes;
	@BindView(R.id.delete) TextView delete;
	@BindView(R.id.todo_title_et) EditText todoTitle;
	@BindView(R.id.owner_spinner) Spinner ownerSpinner;
	@BindView(R.id.owner_et) EditText owner;
	@BindView(R.id.priority_group) RadioGroup priorityGroup;

	public EntityDao todoManager;
	public TodoData todo;
	public List<TeamMember> ownerList;

	/** The to-do screen for the to-do with the given guid, or for a new to-do when it is null. */
	public static Intent newInstance( Context context, String todoId ) {
		return new Intent( context, TodoDetailActivity.class ).putExtra( "todo", todoId );
	}

	@Override
	public final void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		setContentViewAndBind( R.layout.todo );

		todoManager = new EntityDao( getApplicationContext(), 29 );

		String todoId = getIntent().getStringExtra( "todo" );
		if ( todoId == null ) {
			//add a new todo
			todo = new TodoData();
			title.setText( getString( R.string.add_todo_title ) );
			delete.setVisibility( View.GONE );
		} else {
			//edit an existing todo
			Object found = null;
			try {
				found = todoManager.getDao().queryForId( todoId );
			} catch ( SQLException e ) { }
			todo = (TodoData) found;
			editing = true;
			title.setText( getString( R.string.edit_todo ) );
			delete.setVisibility( View.GONE );
		}

		int foregroundColor = ( configInfo = EventScribeApplication.getConfigInfo() ).getNavigationForegroundColor();
		ThemeColors colors = new ThemeColors( foregroundColor, ( configInfo = EventScribeApplication.getConfigInfo() ).getNavigationBackgroundColor() );
		colors.applyTheme( header );
		colors.applyTheme( todoIconsHolder );
		colors.applySecondaryColor( detailsHolder );
		colors.applySecondaryColor( timeDetailsHolder );
		delete.setTextColor( foregroundColor );
		colors.styleBackground( priorityGroup );

		// Each priority button gets a state list background, textColor when checked and
		// backgroundColor otherwise, so the checked option is shown in inverted colours.
		for ( int i = 0; i < priorityGroup.getChildCount(); i++ ) {
			RadioButton rb = ((RadioButton) priorityGroup.getChildAt( i ));
			StateListDrawable shapes = new StateListDrawable();
			shapes.addState( new int[]{android.R.attr.state_checked}, new ColorDrawable( colors.textColor ) );
			shapes.addState( new int[]{-android.R.attr.state_checked}, new ColorDrawable( colors.backgroundColor ) );
			rb.setBackground( shapes );
			rb.setTextColor( colors.stateColorList );
		}

		// The form is filled from the record only on first creation; after recreation, only
		// startCalendar is read back, from the bundle.
		if ( bundle == null ) {
			todoTitle.setText( todo.getTitle() );
			notes.setText( todo.getNotes() );
			dueDate.setText( todo.getDate() );
			dueTime.setText( todo.getTime() );
			String importance = todo.getImportance();
			if ( importance != null ) {
				// An importance of "1" selects medium and "2" selects high; "0", any other string
				// or null selects low.
				switch ( importance ) {
					case "1":
						((RadioButton) priorityGroup.findViewById( R.id.medium_priority )).setChecked( true );
						break;
					case "2":
						((RadioButton) priorityGroup.findViewById( R.id.high_priority )).setChecked( true );
						break;
					default:
						((RadioButton) priorityGroup.findViewById( R.id.low_priority )).setChecked( true );
				}
			} else {
				((RadioButton) priorityGroup.findViewById( R.id.low_priority )).setChecked( true );
			}

			// The stored date is month/day/year with a 1-based month, so a month part of 3 becomes
			// Calendar.MONTH 2. If the split does not give exactly three parts, the calendar keeps
			// today's date.
			if ( StringUtils.isNotEmpty( todo.getDate() ) ) {
				String dateString = todo.getDate();
				String[] datearray = dateString.split( "/" );
				if ( datearray.length == 3 ) {
					int selectedMonth = Integer.parseInt( datearray[0] ) - 1;
					int selectedDay = Integer.parseInt( datearray[1] );
					int selectedYear = Integer.parseInt( datearray[2] );
					startCalendar.set( Calendar.MONTH, selectedMonth );
					startCalendar.set( Calendar.DAY_OF_MONTH, selectedDay );
					startCalendar.set( Calendar.YEAR, selectedYear );
				}
				if ( StringUtils.isNotEmpty( todo.getTime() ) ) {
					String timeString = todo.getTime();
					// The time is parsed as "h:mm AM/PM". For example, "9:05 PM" gives hour 9 and
					// minute 5, and it is stored as HOUR_OF_DAY 21. The time is read only when a
					// date is present.
					int hour = Integer.parseInt( timeString.substring( 0, timeString.indexOf( ":" ) ) );
					int minute = Integer.parseInt( timeString.substring( timeString.indexOf( ":" ) + 1, timeString.indexOf( " " ) ) );
					// The 12 o'clock hour is taken as 0 and 12 is added for PM, so "12:30 PM"
					// becomes hour 12 and "12:15 AM" becomes hour 0.
					startCalendar.set( Calendar.HOUR_OF_DAY, "PM".equals( timeString.substring( timeString.indexOf( " " ) + 1 ) ) ? hour % 12 + 12 : hour % 12 );
					startCalendar.set( Calendar.MINUTE, minute );
				}
			}
		} else {
			// onRestoreInstanceState later sets the same value again from the same key.
			startCalendar.setTimeInMillis( bundle.getLong( "startCalendarTime" ) );
		}
		final OwnerSpinnerLoader ownerSpinnerLoader = new OwnerSpinnerLoader( this );
		// onCreate runs on the UI thread, so runOnUiThread runs the loader right away instead of
		// posting it.
		runOnUiThread( ownerSpinnerLoader );
	}

	public final OwnerSelectionListener dateListener = new OwnerSelectionListener( this );

	/**
	 * The unchecked event from the button that was checked before is ignored; only the newly
	 * checked button changes priority.
	 */
	@OnCheckedChanged({R.id.low_priority, R.id.medium_priority, R.id.high_priority}) public void priorityChanged( CompoundButton button, boolean isChecked ) {
		if ( isChecked ) {
			switch ( button.getId() ) {
				case R.id.low_priority:
					priority = lowPriorityValue;
					break;
				case R.id.medium_priority:
					priority = 1;
					break;
				case R.id.high_priority:
					priority = 2;
					break;
				default:
					break;
			}
		}
	}

	@OnClick(R.id.cancel) public void cancelClicked() {
		finish();
	}

	@OnTouch(R.id.owner_et) public boolean ownerClicked( MotionEvent event ) {
		// Returning false leaves the touch to the EditText's own handling.
		return false;
	}

	@Override
	public final void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
		// This runs after onCreate, so it overrides whatever startCalendar onCreate had set.
		long startValue = savedInstanceState.getLong( "startCalendarTime" );
		startCalendar.setTimeInMillis( startValue );
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Dismisses the delete confirmation when the screen pauses, so it is not left showing.
		if ( alertDialog != null ) {
			if ( alertDialog.isShowing() ) {
				alertDialog.dismiss();
			}
		}
	}

	@Override
	public final void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putLong( "startCalendarTime", startCalendar.getTimeInMillis() );
	}

	@OnClick(R.id.update) public void updateClicked() {
		//make sure the entered information is all good
		boolean validEntry = true;
		if ( !StringUtils.isNotEmpty( todoTitle.getText().toString() ) ) {
			validEntry = false;
			todoTitle.setHintTextColor( getColor( R.color.red ) );
		}
		if ( !StringUtils.isNotEmpty( dueDate.getText().toString() ) ) {
			validEntry = false;
			dueDate.setHintTextColor( getColor( R.color.red ) );
		}
		if ( !StringUtils.isNotEmpty( dueTime.getText().toString() ) ) {
			validEntry = false;
			dueTime.setHintTextColor( getColor( R.color.red ) );
		}
		if(!validEntry) {
			startPopup( getString( R.string.invalid_meeting_entry ));
		} else {
			todo.setAppEventID( getConference().getEventId() );
			todo.setAppUserId( getConference().getAccount().getAppClientID() );
			todo.setAttendeeId( "0" );
			todo.setBoothId( "0" );
			todo.setImportance( String.valueOf( priority ) );
			todo.setOriginatorAccountId( getConference().getAccount().getAccountID() );
			todo.setSpeakerId( "0" );
			todo.setStatus( "0" );
			todo.setTeamMemberId( "0" );
			todo.setTitle( todoTitle.getText().toString() );
			todo.setDate( dueDate.getText().toString() );
			todo.setTime( dueTime.getText().toString() );
			todo.setNotes( notes.getText().toString() );
			// Milliseconds are divided by 1000 to give seconds; for example, 1,700,000,000,000 ms
			// becomes "1700000000".
			todo.setTimeUnix( startCalendar.getTimeInMillis() / 1000 + "" );
			if ( editing ) {
				todoManager.update( todo );
			} else {
				// Only new records get a random guid; edits keep their existing key.
				todo.setGuid( UUID.randomUUID().toString() );
				todoManager.create( todo );
			}
			finish();
		}
	}

	@OnTouch(R.id.due_date_et) public boolean dateClicked( MotionEvent event ) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			final Calendar currentCalendar = Calendar.getInstance();
			DateFormat df = new SimpleDateFormat( "M/d/yyyy" );
			Calendar tempCal = Calendar.getInstance();
			// The earliest date offered is the event start minus two days when that is still
			// ahead, otherwise now. If the start date fails to parse, tempCal stays at about the
			// current moment, so the minimum works out to now either way.
			try {
				tempCal.setTime( df.parse( getAppInfo().getEventStartDate() ) );
				tempCal.setTimeInMillis( tempCal.getTimeInMillis() - dateMarginMillis);
			} catch ( ParseException ignored ) { }
			DatePickerDialog datePickerDialog;
			if ( tempCal.getTimeInMillis() > currentCalendar.getTimeInMillis() ) {
				datePickerDialog = DatePickerDialog.newInstance( this, tempCal.get( Calendar.YEAR ), tempCal.get( Calendar.MONTH ), tempCal.get( Calendar.DAY_OF_MONTH ) );
				datePickerDialog.setMinDate( tempCal );
			} else {
				datePickerDialog = DatePickerDialog.newInstance( this, currentCalendar.get( Calendar.YEAR ), currentCalendar.get( Calendar.MONTH ), currentCalendar.get( Calendar.DAY_OF_MONTH ) );
				datePickerDialog.setMinDate( currentCalendar );
			}
			if ( ( configInfo = EventScribeApplication.getConfigInfo() ) != null && StringUtils.isNotEmpty( ( configInfo = EventScribeApplication.getConfigInfo() ).getNavBgColor() ) ) {
				int bgColor = Color.parseColor( ( configInfo = EventScribeApplication.getConfigInfo() ).getNavBgColor() );
				// Alpha is forced to 255 so that the accent colour is opaque whatever the
				// configured colour holds.
				bgColor = Color.argb( 255, Color.red( bgColor ), Color.green( bgColor ), Color.blue( bgColor ) );
				datePickerDialog.setAccentColor( bgColor );
			}

			try {
				Calendar maxCal = Calendar.getInstance();
				maxCal.setTime( df.parse( getAppInfo().getEventEndDate() ) );
				maxCal.setTimeInMillis( maxCal.getTimeInMillis() + dateMarginMillis );
				// An upper limit of the event end plus two days is set only while now is earlier
				// than that; otherwise the picker has no maximum.
				if ( currentCalendar.getTimeInMillis() < maxCal.getTimeInMillis() ) {
					//limit the selectable dates to shortly after the event ends
					Calendar maxDate = (Calendar) maxCal.clone();
					com.wdullaer.materialdatetimepicker.Utils.trimToMidnight( maxDate );
					datePickerDialog.setMaxDate( maxDate );
				}
			} catch ( ParseException e ) { }

			datePickerDialog.show( getSupportFragmentManager(), "DateDialog" );
		}
		// Returning false lets the touch continue to the EditText after the picker is opened.
		return false;
	}

	@OnTouch(R.id.due_time_et) public boolean timeStartClicked( MotionEvent event ) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			final Calendar currentCalendar = Calendar.getInstance();
			// The picker opens at the current time, not at the saved due time; the false argument
			// selects 12-hour mode.
			TimePickerDialog timePickerDialog = TimePickerDialog.newInstance( new DueTimeSetListener( this ), currentCalendar.get( Calendar.HOUR_OF_DAY ), currentCalendar.get( Calendar.MINUTE ), false );
			if ( ( configInfo = EventScribeApplication.getConfigInfo() ) != null && StringUtils.isNotEmpty( ( configInfo = EventScribeApplication.getConfigInfo() ).getNavBgColor() ) ) {
				int bgColor = Color.parseColor( ( configInfo = EventScribeApplication.getConfigInfo() ).getNavBgColor() );
				// Unlike the date picker, the colour is used as parsed, with its alpha unchanged.
				timePickerDialog.setAccentColor( bgColor );
			}
			timePickerDialog.show( getSupportFragmentManager(), "TimeStartDialog" );
		}
		return false;
	}

	@OnClick(R.id.delete) public void deleteClicked() {
		alertDialog = new AlertDialog.Builder( this ).create();
		alertDialog.setTitle( getString( R.string.delete_verification ) );
		String body = String.format( getString( R.string.meeting_delete_verification ), todo.getTitle() );
		alertDialog.setMessage( body );
		alertDialog.setCancelable( true );
		alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Yes", new ConfirmCancelListener( this, 4 ) );
		alertDialog.setButton( DialogInterface.BUTTON_NEGATIVE, "No", new DialogButtonListener( 14 ) );
		alertDialog.show();
	}

	@Override
	public final void setup() {
	}

	@Override
	public final void onDateSet( DatePickerDialog view, int year, int monthOfYear, int dayOfMonth ) {
		// monthOfYear is zero-based, so 1 is added to write the same month/day/year form that
		// onCreate parses. The hour and minute in startCalendar are left unchanged.
		dueDate.setText( ( monthOfYear + 1 ) + "/" + dayOfMonth + "/" + year );
		startCalendar.set( Calendar.YEAR, year );
		startCalendar.set( Calendar.MONTH, monthOfYear );
		startCalendar.set( Calendar.DAY_OF_MONTH, dayOfMonth );
	}

}
