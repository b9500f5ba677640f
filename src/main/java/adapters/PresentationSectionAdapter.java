/*
 * Holds the static iconOptions, built once when the class loads; resetViewBeforeLoading clears an
 * ImageView before each new load, so a recycled row does not show its previous thumbnail.
 */
package adapters;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.imagecache.DisplayOptions;
import sectionlist.AttendeeListAdapter;

/**
 * The presentation list in sections (by date and time, start time, title letter or time span),
 * one PresentationListAdapter a section; the sections share the thumbnail options.
 */
public class PresentationSectionAdapter extends AttendeeListAdapter {

	public static final DisplayOptions iconOptions = new DisplayOptions();

	static {
		iconOptions.options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
	}
}
