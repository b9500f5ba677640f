/*
 * Builds its list in onCreateView: a header, then the event of every stored config that has a
 * loadable conference and is not the current event, sorted by title. The same items list backs the
 * adapter and onGroupClick, so a group position indexes it directly. A click pops the back stack
 * and then runs the item's action on the activity.
 */
package navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dispatch.EntityDao;
import app.nav.ConferenceNavItem;
import app.nav.HeaderNavItem;
import app.nav.NavExpandableAdapter;
import app.nav.NavItem;
import util.StringUtils;

/**
 * The navigation panel over a screen: the user's other downloaded events (those with a stored
 * config) under a "My events" header, by name. Choosing one runs its item's action, which opens
 * that event, and closes the panel. The "eventIdExtra" argument is the event on screen, which the
 * list leaves out.
 */
public class NavigationFragment extends Fragment implements ExpandableListView.OnGroupClickListener {

	public final List<NavItem> items = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String currentEventId = getArguments() != null ? getArguments().getString("eventIdExtra") : null;
		// Cleared first because onCreateView runs again whenever the view is rebuilt, and the list
		// would otherwise repeat.
		items.clear();
		HeaderNavItem header = new HeaderNavItem(getString(R.string.janus_my_events));
		header.header = true;
		items.add(header);
		List<ConferenceNavItem> events = new ArrayList<>();
		// Each row is cast to ConfigInfo, so every row this dao returns must be of that type.
		for (Object row : new EntityDao(requireContext(), 8).queryAll()) {
			String eventId = ((ConfigInfo) row).appEventID;
			// Rows with no event id, and the event now on screen, are skipped. With no argument,
			// only rows with empty ids are skipped.
			if (StringUtils.isEmpty(eventId) || eventId.equals(currentEventId)) {
				continue;
			}
			Conference conference = Conference.getConference(eventId);
			// An event whose conference cannot be loaded is left out.
			if (conference != null) {
				events.add(new ConferenceNavItem(eventName(conference, eventId), conference));
			}
		}
		// Sorting only the event list keeps the header at position 0. compareToIgnoreCase puts
		// "alpha" before "Beta".
		Collections.sort(events, (one, two) -> one.title.compareToIgnoreCase(two.title));
		items.addAll(events);

		NavExpandableAdapter adapter = new NavExpandableAdapter();
		adapter.inflater = inflater;
		adapter.items = items;
		ExpandableListView list = new ExpandableListView(inflater.getContext());
		list.setGroupIndicator(null);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(adapter);
		list.setOnGroupClickListener(this);
		return list;
	}

	/**
	 * Name fallback: the app record's event name, then the config's event name, then the raw id,
	 * so every item has a title to sort on.
	 */
	private static String eventName(Conference conference, String eventId) {
		if (conference.getApp() != null && StringUtils.isNotEmpty(conference.getApp().getEventName())) {
			return conference.getApp().getEventName();
		}
		if (conference.getConfig() != null && StringUtils.isNotEmpty(conference.getConfig().getEventName())) {
			return conference.getConfig().getEventName();
		}
		return eventId;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		NavItem item = items.get(groupPosition);
		if (item.action != null) {
			FragmentActivity activity = requireActivity();
			// The panel is popped off the back stack before the action opens the event.
			activity.getSupportFragmentManager().popBackStack();
			item.action.perform(activity);
		}
		// Returning true consumes every click, header included, so the list never expands or
		// collapses a group.
		return true;
	}
}
