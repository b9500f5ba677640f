/*
 * Turns a FooterBuilder into a filled radio group. The group sits either in a footer the screen
 * already has (attach, bind) or in one inflated and pinned to the bottom of a parent (setup, show,
 * build). fill takes entries from the first non-null map, or parses filterMap, and colour applies
 * the state colours to each button.
 */
package footer;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.aaomsevents.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the filter bar that a FooterBuilder describes: a radio button for each entry (tag = key,
 * text = value), the preselected entry checked (by key, else by text; the first button when none
 * matches), then the builder's listener set, so later taps reach it and the preselection does not.
 */
public class FooterController {

	public final FooterBuilder builder;

	public FooterController(FooterBuilder builder) {
		this.builder = builder;
	}

	/** Fills the footer that the screen's layout holds and shows it. */
	public void attach(View footer, RadioGroup group) {
		// Without a background colour the footer keeps its layout's own. Visibility is set after
		// filling, so the bar appears complete.
		if (footer != null && builder.backgroundColor != null) {
			footer.setBackgroundColor(builder.backgroundColor);
		}
		fill(group);
		if (footer != null) {
			footer.setVisibility(View.VISIBLE);
		}
	}

	public void bind(View footer, RadioGroup group) {
		attach(footer, group);
	}

	/**
	 * Inflates the bar at the bottom of the search layout (searchLayout, else container) and keeps
	 * the holder above it, so the bar never covers the last rows.
	 */
	public void setup() {
		ViewGroup parent = builder.searchLayout != null ? builder.searchLayout : builder.container;
		int layoutId = builder.footerLayoutId != 0 ? builder.footerLayoutId : R.layout.filter_footer_group;
		// Inflating with the parent but without attaching gives the view layout params of the
		// parent's type. It is then added with its own bottom-aligned params.
		View footer = LayoutInflater.from(builder.activity).inflate(layoutId, parent, false);
		// An id is needed because the holder's ABOVE rule refers to the footer by id. An id the
		// layout already gives is kept.
		if (footer.getId() == View.NO_ID) {
			footer.setId(View.generateViewId());
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parent.addView(footer, params);
		// The holder is moved only when it already has relative-layout params; otherwise it is
		// left as it is.
		if (builder.holder != null && builder.holder.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) builder.holder.getLayoutParams();
			holderParams.addRule(RelativeLayout.ABOVE, footer.getId());
			builder.holder.setLayoutParams(holderParams);
		}
		attach(footer, (RadioGroup) footer.findViewById(R.id.footer_filter_group));
	}

	public void show() {
		setup();
	}

	public void build() {
		setup();
	}

	private void fill(RadioGroup group) {
		// Detaching first keeps the removal, the additions and the preselection check below from
		// reaching the builder's listener.
		group.setOnCheckedChangeListener(null);
		group.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(group.getContext());
		int buttonLayout = builder.dateLayoutId != 0 ? builder.dateLayoutId : R.layout.filter_footer_radio_button;
		String selected = firstSet(builder.selectedDate, builder.currentDay, builder.selectedValue,
				builder.selectedTag, builder.selectedFilter);
		RadioButton first = null;
		RadioButton byKey = null;
		RadioButton byText = null;
		for (Object o : entries().entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			String key = entry.getKey() == null ? null : entry.getKey().toString();
			String text = entry.getValue() == null ? "" : entry.getValue().toString();
			RadioButton button = (RadioButton) inflater.inflate(buttonLayout, group, false);
			button.setId(View.generateViewId());
			button.setTag(key);
			button.setText(text);
			if (builder.lineCount > 0) {
				button.setLines(builder.lineCount);
			}
			colour(button);
			group.addView(button);
			if (first == null) {
				first = button;
			}
			// Only the first button matching by key, and the first matching by text, are kept.
			if (selected != null && byKey == null && selected.equals(key)) {
				byKey = button;
			}
			if (selected != null && byText == null && selected.equals(text)) {
				byText = button;
			}
		}
		// Key beats text, which beats first. With entries d1=Mon and d2=Tue, "Tue" checks d2 by
		// text and "d1" checks d1 by key. A null selection or "Wed" checks d1 as the first button,
		// and no entries check nothing.
		RadioButton checked = byKey != null ? byKey : byText != null ? byText : first;
		if (checked != null) {
			group.check(checked.getId());
		}
		group.setOnCheckedChangeListener(builder.listener);
	}

	/** Checked: the bar's colour on the text colour; unchecked: the text colour on the bar. */
	private void colour(RadioButton button) {
		if (builder.foregroundColor == null || builder.backgroundColor == null) {
			return;
		}
		// StateListDrawable takes the first matching state, so checked is listed before the
		// negated unchecked one.
		int[][] states = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
		button.setTextColor(new ColorStateList(states,
				new int[]{builder.backgroundColor, builder.foregroundColor}));
		StateListDrawable background = new StateListDrawable();
		background.addState(states[0], new ColorDrawable(builder.foregroundColor));
		background.addState(states[1], new ColorDrawable(builder.backgroundColor));
		button.setBackground(background);
	}

	private Map entries() {
		if (builder.items != null) {
			return builder.items;
		}
		if (builder.options != null) {
			return builder.options;
		}
		if (builder.dates != null) {
			return builder.dates;
		}
		if (builder.dayLabels != null) {
			return builder.dayLabels;
		}
		// LinkedHashMap keeps the pairs' order for the buttons. A repeated key keeps its first
		// position with the last text.
		Map<String, String> map = new LinkedHashMap<>();
		if (builder.filterMap != null && !builder.filterMap.isEmpty()) {
			for (String pair : builder.filterMap.split("@@@")) {
				// The first '=' splits the key from the text. "a=Alpha@@@b@@@x=y=z" gives a to
				// Alpha, b to b and x to y=z; "k=" gives an empty text.
				int eq = pair.indexOf('=');
				if (eq < 0) {
					map.put(pair, pair);
				} else {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return map;
	}

	private static String firstSet(String... values) {
		for (String value : values) {
			// An empty string counts as set and ends the search.
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}
