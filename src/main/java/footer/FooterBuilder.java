/*
 * Holds a screen's filter-bar settings in public fields that FooterController reads. Colours may
 * also be given as strings through the setters, which keep the earlier value when the new one does
 * not parse.
 */
package footer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * The settings of a filter bar of radio buttons (days, statuses, speaker filters): one button an
 * entry, the entry's key as the button's tag and its value as the button's text. The screens set
 * the entries and the preselected entry under their own names; FooterController reads the first
 * that is set. A bar either fills a footer that the screen's layout holds (attach), or is inflated
 * at the bottom of searchLayout (or container) with holder kept above it (setup).
 */
public class FooterBuilder {

	public final Activity activity;

	public int homeScreenVersion;

	/** Text colour of an unchecked button; the checked one takes the background colour. */
	public Integer foregroundColor;

	/** The bar's background colour. */
	public Integer backgroundColor;

	public RadioGroup.OnCheckedChangeListener listener;

	/** The entries, key to button text, in button order. */
	public Map items;
	/**
	 * options is read only when items is null. dates and dayLabels follow in that order, and
	 * filterMap is used only when all four are null.
	 */
	public Map options;
	public Map dates;
	public Map dayLabels;

	/** Entries as the event config gives them: key=text pairs joined by "@@@". */
	public String filterMap;

	/** The entry checked first, by key or by button text; without one the first button. */
	public String selectedDate;
	/**
	 * These are preselection candidates after selectedDate, tried in this order. The first
	 * non-null one wins even if it is empty.
	 */
	public String currentDay;
	public String selectedValue;
	public String selectedTag;
	public String selectedFilter;

	/** Lines of text a button shows; 0 leaves the layout's own. */
	public int lineCount;

	/** Layout of one button; 0 is R.layout.filter_footer_radio_button. */
	public int dateLayoutId;

	/** Layout of an inflated bar (with a footer_filter_group); 0 is R.layout.filter_footer_group. */
	public int footerLayoutId;

	/** The content that an inflated bar keeps above itself. */
	public View holder;
	public ViewGroup searchLayout;
	public ViewGroup container;

	public FooterBuilder(Activity activity) {
		this.activity = activity;
	}

	/** A colour as "#RRGGBB" (or "#AARRGGBB"); a blank or unreadable one keeps the default. */
	public void setForegroundColor(String color) {
		// A failed parse leaves foregroundColor as it was, null included. The controller colours
		// buttons only when both colours are set.
		Integer parsed = parse(color);
		if (parsed != null) {
			foregroundColor = parsed;
		}
	}

	public void setBackgroundColor(String color) {
		Integer parsed = parse(color);
		if (parsed != null) {
			backgroundColor = parsed;
		}
	}

	private static Integer parse(String color) {
		// Blank input returns null before parsing. Otherwise the trimmed text goes to
		// Color.parseColor, whose IllegalArgumentException for an unknown format also yields null.
		// So " #112233 " parses and "#12" does not.
		if (color == null || color.trim().isEmpty()) {
			return null;
		}
		try {
			return Color.parseColor(color.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
