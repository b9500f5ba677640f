/*
 * Fills one row layout per Presentation, reusing convertView when the ListView offers one. Every
 * optional view goes through setText or an explicit visibility, so each field is set to shown or
 * hidden on every bind and a recycled row never keeps the previous presentation's state. The
 * display flags are final fields set by the constructor; other choices need a new adapter.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.room.SessionNumberFormatter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationList;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import util.StringUtils;

/**
 * The rows of a presentation list: date and time (the time alone unless includeAll), the numbered
 * title, the speakers, room and short abstract as asked, the slide thumbnail and the favorite
 * star.
 */
public class PresentationListAdapter extends ArrayAdapter<Presentation> {

	public final int layoutId;
	public final PresentationList items;
	public final GlanceDataLoader repository;
	public final ImageLoader imageLoader;
	public final boolean includeAll;
	public final boolean showPresenters;
	public final boolean showAbstracts;
	public final boolean showBookmarks;
	public final PresNumberFormatter numberFormatter;
	public final Conference conference;
	public final DisplayOptions iconOptions;
	public final SessionNumberFormatter sessionNumberFormatter;

	public PresentationListAdapter(Context context, int layoutId, PresentationList presentations, GlanceDataLoader repository,
			ImageLoader imageLoader, boolean includeAll, boolean showPresenters, boolean showAbstracts, boolean showBookmarks,
			PresNumberFormatter numberFormatter, Conference conference, DisplayOptions iconOptions, SessionNumberFormatter sessionNumberFormatter) {
		super(context, layoutId, presentations);
		this.layoutId = layoutId;
		this.items = presentations;
		this.repository = repository;
		this.imageLoader = imageLoader;
		this.includeAll = includeAll;
		this.showPresenters = showPresenters;
		this.showAbstracts = showAbstracts;
		this.showBookmarks = showBookmarks;
		this.numberFormatter = numberFormatter;
		this.conference = conference;
		this.iconOptions = iconOptions;
		this.sessionNumberFormatter = sessionNumberFormatter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		Presentation presentation = getItem(position);

		// The time reads "start - end" only when a start time exists, as in "9:00 - 10:00";
		// without a start, the end time is not shown either.
		String time = StringUtils.isNotEmpty(presentation.getStartTime())
				? presentation.getStartTime() + " - " + presentation.getEndTime() : "";
		// With includeAll and a display date, the date comes first and the time follows after a
		// comma, as in "Day 2, 9:00 - 10:00"; with no time the date stands alone, and without
		// includeAll or a date only the time remains.
		String when = includeAll && StringUtils.isNotEmpty(presentation.getDisplayDate())
				? presentation.getDisplayDate() + (time.isEmpty() ? "" : ", " + time) : time;
		setText(row.findViewById(R.id.row_pretitle_tv), when);
		((TextView) row.findViewById(R.id.row_title_tv)).setText(Html.fromHtml(
				numberFormatter.format(presentation.getNumber(), String.valueOf(presentation.getTitle())), Html.FROM_HTML_MODE_LEGACY));
		// Passing null hides the view through setText, so with showPresenters off the line
		// disappears instead of staying blank.
		setText(row.findViewById(R.id.row_subhead_tv), showPresenters ? presentation.getAuthorsDisplay() : null);
		// The room has no flag of its own: it shows whenever it is non-empty.
		setText(row.findViewById(R.id.row_second_subhead_tv), presentation.getRoom());
		setText(row.findViewById(R.id.row_extra_tv),
				showAbstracts ? presentation.getPresentationData().getPresentationAbstractTextShort() : null);

		ImageView star = row.findViewById(R.id.row_bookmarked_iv);
		// With showBookmarks false the star is hidden, yet its image is still chosen from
		// isBookmarked.
		star.setVisibility(showBookmarks ? View.VISIBLE : View.GONE);
		star.setImageResource(presentation.isBookmarked() ? R.drawable.bookmark_on : R.drawable.bookmark_off);

		ImageView icon = row.findViewById(R.id.row_icon_iv);
		// A thumbnail is tried only when the presentation's data has slides for this conference;
		// without slides, or with a URL that isValidUrl rejects, the icon is gone.
		String thumbnail = presentation.getPresentationData().hasSlides(conference) ? presentation.getThumbnailURL() : null;
		if (URLUtil.isValidUrl(thumbnail)) {
			icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(icon, thumbnail, iconOptions);
		} else {
			icon.setVisibility(View.GONE);
		}
		return row;
	}

	/**
	 * Empty text only hides the view; the earlier text stays in it, unseen.
	 */
	private static void setText(TextView view, String text) {
		if (StringUtils.isNotEmpty(text)) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
