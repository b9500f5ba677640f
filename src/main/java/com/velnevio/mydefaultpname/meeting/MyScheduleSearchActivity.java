/*
 * Builds the plan anew on each filter run. filterItems loads the event's bookmarked presentations
 * and its meetings and makes each a ScheduleItem with a "yyyy-MM-dd HH:mm" sort key. It sorts
 * them, keeps those matching the picked day and search text, and collects every day into days.
 * onItemsLoaded shows the result and, the first time there are days, builds the footer's radio
 * buttons. days is shared between the two under its own lock.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * My plan: the user's favorite presentations and own meetings in time order, narrowed by the
 * search text and by the day picked in the footer (all days at first). A row opens its
 * presentation or meeting; the top button adds a meeting.
 */
public class MyScheduleSearchActivity extends BaseRecyclerActivity<Object> {

	public RelativeLayout filterFooter;
	public RadioGroup filterRadioGroup;

	/** The day picked in the footer ("yyyy-MM-dd"), or null for all days. */
	public String selectedDay;
	public List<ScheduleItem> items = new ArrayList<>();
	/**
	 * Every day of the plan in sorted order. It is filled from all items whatever the filter, so
	 * the footer offers all days.
	 */
	public final LinkedHashSet<String> days = new LinkedHashSet<>();

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(16, getConference());
		menuHelper.title = getString(R.string.my_schedule);
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_schedule_search;
	}

	@Override
	public boolean isFilterEnabled() {
		return true;
	}

	@Override
	public boolean isBookmarkEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.add_meeting_tv).setOnClickListener(v -> startActivity(new Intent(this, MeetingActivity.class)));
		filterRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			View button = group.findViewById(checkedId);
			// Each day button carries its day as a tag; the All button's tag is null, which turns
			// the day filter off.
			selectedDay = button != null ? (String) button.getTag() : null;
			runFilter(filterQuery);
		});
	}

	@Override
	public List filterItems(CharSequence chars) {
		// Lower-cased once here, so ScheduleItem.matches only has to lower-case the row's own
		// fields.
		String text = chars == null ? "" : chars.toString().trim().toLowerCase(Locale.getDefault());
		String eventId = getConference().getEventId();
		// Presentation times are shown in the event's configured time zone, or the device's when
		// none is set.
		TimeZone zone = getConference().getConfig() != null && StringUtils.isNotEmpty(getConference().getConfig().timezone)
				? TimeZone.getTimeZone(getConference().getConfig().timezone) : TimeZone.getDefault();
		List<ScheduleItem> all = new ArrayList<>();

		QueryParams favorites = new QueryParams();
		favorites.put("appEventID", eventId);
		favorites.put("bookmarked", "1");
		for (Object row : new GlanceDataLoader(getApplicationContext(), getConference()).queryList(favorites)) {
			PresentationData presentation = (PresentationData) row;
			try {
				// startUNIX is in seconds, so "3600" becomes 3,600,000 ms.
				Date start = new Date(Long.parseLong(presentation.getStartUNIX()) * 1000L);
				all.add(new ScheduleItem(presentation, format(start, "yyyy-MM-dd HH:mm", zone), presentation.getTitle(),
						presentation.getRoom(), format(start, "h:mm a", zone)));
			} catch (NumberFormatException e) {
				// A presentation without a start time has no place in the plan.
			}
		}

		QueryParams meetingParams = new QueryParams();
		meetingParams.put("appEventID", eventId);
		for (Object row : new EntityDao(getApplicationContext(), 27).queryList(meetingParams)) {
			MeetingData meeting = (MeetingData) row;
			// Meetings are stored as wall-clock date and "HH:mm", so their sort key is joined as
			// stored, with no time-zone shift. Only the shown time is reformatted, for example
			// "14:05" to "2:05 PM".
			String time = meeting.start;
			try {
				time = new SimpleDateFormat("h:mm a", Locale.getDefault())
						.format(new SimpleDateFormat(MeetingActivity.TIME_FORMAT, Locale.US).parse(meeting.start));
			} catch (ParseException | NullPointerException e) {
				// shown as stored
			}
			all.add(new ScheduleItem(meeting, meeting.getDate() + " " + meeting.start, meeting.getTitle(), meeting.getLocation(), time));
		}
		// Plain string order works because both kinds of key are zero-padded and equally wide, so
		// "09:30" sorts before "14:05" on the same day and days sort by date.
		Collections.sort(all, (a, b) -> a.sortKey.compareTo(b.sortKey));

		List<ScheduleItem> shown = new ArrayList<>();
		// Guarded because onItemsLoaded copies this set while a later filter run may be refilling
		// it.
		synchronized (days) {
			days.clear();
			for (ScheduleItem item : all) {
				// Added before the day and text checks, so picking a day or typing never removes
				// days from the list.
				days.add(item.day());
				boolean dayMatches = selectedDay == null || selectedDay.equals(item.day());
				boolean textMatches = text.isEmpty() || item.matches(text);
				if (dayMatches && textMatches) {
					shown.add(item);
				}
			}
		}
		return shown;
	}

	@Override
	public void onItemsLoaded(List list) {
		// The same list backs the adapter and onItemClick, so a tapped position indexes the row
		// shown.
		items = list;
		getRecyclerView().setAdapter(new ScheduleAdapter(this, items));
		List<String> dayList;
		// a filter still running on its thread may be filling the days again
		synchronized (days) {
			dayList = new ArrayList<>(days);
		}
		// The footer is built only once, from the first result that has days; later runs leave it
		// as it is, even if they have new days.
		if (filterRadioGroup.getChildCount() == 0 && !dayList.isEmpty()) {
			addDayButton(getString(R.string.all), null);
			for (String day : dayList) {
				try {
					addDayButton(new SimpleDateFormat("EEE, MMM d", Locale.getDefault())
							.format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)), day);
				} catch (ParseException e) {
					// A day that does not parse as "yyyy-MM-dd" gets its raw text as its label.
					addDayButton(day, day);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = items.get(position).item;
		if (item instanceof PresentationData) {
			Navigator.openPresentation(this, ((PresentationData) item).getId());
		} else {
			// Anything that is not a presentation is a meeting, opened for editing by its id.
			startActivity(new Intent(this, MeetingActivity.class).putExtra("meetingId", ((MeetingData) item).getId()));
		}
	}

	private void addDayButton(String label, String day) {
		RadioButton button = new RadioButton(this);
		button.setId(View.generateViewId());
		button.setText(label);
		button.setTag(day);
		filterRadioGroup.addView(button);
		if (day == null) {
			// Checking the All button goes through the change listener set in onCreate, which
			// clears selectedDay and runs the filter again.
			button.setChecked(true);
		}
	}

	private static String format(Date date, String pattern, TimeZone zone) {
		// Locale.US keeps the sort key's digits plain whatever the device locale.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(zone);
		return format.format(date);
	}

	/** A row of the plan: a favorite presentation or a meeting, with its sort key "yyyy-MM-dd HH:mm". */
	public static final class ScheduleItem {
		public final Object item;
		public final String sortKey;
		public final String title;
		public final String place;
		public final String time;

		public ScheduleItem(Object item, String sortKey, String title, String place, String time) {
			this.item = item;
			// String.valueOf turns a null key into "null", so day and compareTo never see null.
			this.sortKey = String.valueOf(sortKey);
			this.title = title;
			this.place = place;
			this.time = time;
		}

		public String day() {
			// The first ten characters are the "yyyy-MM-dd" part; a shorter key serves as its own
			// day.
			return sortKey.length() >= 10 ? sortKey.substring(0, 10) : sortKey;
		}

		boolean matches(String text) {
			// Matches on title or place only, not on the time.
			return (title != null && title.toLowerCase(Locale.getDefault()).contains(text))
					|| (place != null && place.toLowerCase(Locale.getDefault()).contains(text));
		}
	}

	/** The plan's rows: time, title and place; a tap goes to the screen's onItemClick. */
	static final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.Holder> {
		final MyScheduleSearchActivity activity;
		final List<ScheduleItem> rows;

		ScheduleAdapter(MyScheduleSearchActivity activity, List<ScheduleItem> rows) {
			this.activity = activity;
			this.rows = rows;
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row, parent, false);
			Holder holder = new Holder(view);
			// The holder's position is read at tap time, since rows can move after binding;
			// onItemClick gets a null parent.
			view.setOnClickListener(v -> activity.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId()));
			return holder;
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			ScheduleItem row = rows.get(position);
			holder.title.setText(row.title);
			setText(holder.time, row.time);
			setText(holder.place, row.place);
		}

		@Override
		public int getItemCount() {
			return rows.size();
		}

		private static void setText(TextView view, String text) {
			view.setText(text);
			// A null or empty time or place hides its view; the title is always shown.
			view.setVisibility(StringUtils.isNotEmpty(text) ? View.VISIBLE : View.GONE);
		}

		static final class Holder extends RecyclerView.ViewHolder {
			final TextView title;
			final TextView time;
			final TextView place;

			Holder(View view) {
				super(view);
				title = view.findViewById(R.id.row_title_tv);
				// The time goes in the pre-title view and the place in the subhead view of the
				// shared row layout.
				time = view.findViewById(R.id.row_pretitle_tv);
				place = view.findViewById(R.id.row_subhead_tv);
			}
		}
	}
}
