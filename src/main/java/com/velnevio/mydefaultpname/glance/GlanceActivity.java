/*
 * Sets up the glance screen. It reads the extras and the config, builds the TimeConverter from the
 * event's time zone, finds the grid, day bar and loading views, and only then starts a
 * GlanceLoadTask. The task is cancelled when the screen is destroyed. Its fields are public
 * because GlanceView and GlanceDateSelectListener read and write them directly.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.glance.GlanceDayAdapter;
import app.glance.GlanceEvent;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * The event at a glance: the day bar over the grid of the presentations by room and hour
 * (optionally only the "roomFilter" rooms and "buildCodeFilter" schedule codes of the extras or
 * the config), in the event's own time.
 */
public class GlanceActivity extends BaseConferenceActivity {

	public View loading;
	public GlanceView glanceView;
	public RecyclerView dateRecycler;
	public View spacer;

	public Bundle extras;
	public ConfigInfo config;
	public boolean roomFiltered;
	public TimeConverter timeConverter;
	public List<PresentationData> presentations = new ArrayList<>();
	public List<GlanceEvent> glanceEvents = new ArrayList<>();
	/** The days of the presentations, in their order, as the day bar and the grid name them. */
	public final LinkedHashSet<String> dates = new LinkedHashSet<>();
	/**
	 * Formats day names in the device's language; day names reach GlanceView.scrollToDay, which
	 * matches them exactly against its day keys.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
	public int selectedDateIndex;
	public GlanceDayAdapter dateAdapter;
	public GlanceLoadTask loadTask;

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(14, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glance);
		extras = getIntent().getExtras();
		// The config is read before the converter is built; with no config or no timezone, the
		// converter uses the device's zone and changes no time.
		config = EventScribeApplication.getConfigInfo();
		timeConverter = new TimeConverter(config != null ? config.timezone : null);
		loading = findViewById(R.id.glance_loading);
		glanceView = findViewById(R.id.glance_view);
		dateRecycler = findViewById(R.id.glance_dates);
		spacer = findViewById(R.id.glance_spacer);
		// The day bar scrolls sideways.
		dateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		loadTask = new GlanceLoadTask(this);
		// The views are found before the task starts.
		loadTask.execute();
	}

	@Override
	public void onDestroy() {
		if (loadTask != null) {
			// cancel(true) also interrupts the load if it is still running.
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Same result as getConference, for code that holds the activity.
	 */
	public Conference getEventInfo() {
		return getConference();
	}

	/**
	 * What a tap on a presentation's box opens it from (the gesture listener opens the
	 * presentation in this screen).
	 */
	public static final class GlanceClickListener {
		public final GlanceActivity activity;

		public GlanceClickListener(GlanceActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Turns the stored times (UNIX seconds) into times that read in the device's zone as the
	 * event's own clock times, so that the grid shows the event's hours wherever the device is.
	 */
	public static final class TimeConverter {
		public final TimeZone eventZone;

		public TimeConverter(String eventZoneId) {
			// TimeZone.getTimeZone gives GMT for an id it does not know, not the device's zone.
			eventZone = StringUtils.isNotEmpty(eventZoneId) ? TimeZone.getTimeZone(eventZoneId) : TimeZone.getDefault();
		}

		public long convert(long unixSeconds) {
			// Seconds are widened to milliseconds in long arithmetic.
			return convertMillis(unixSeconds * 1000L);
		}

		public long convertMillis(long millis) {
			// Example: an event zone at UTC+2 and a device at UTC; 08:00 UTC, which is 10:00 at
			// the event, becomes 08:00 + 2 h − 0 h = 10:00 UTC, and the device shows that as
			// 10:00. Both offsets are taken at that instant, so daylight saving on either side
			// counts.
			return millis + eventZone.getOffset(millis) - TimeZone.getDefault().getOffset(millis);
		}
	}
}
