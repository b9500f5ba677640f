/*
 * Runs when the delete confirmation is accepted. For poster and presentation sections it deletes
 * the item's downloads, subtracts the item's file size from the activity's byte total for that
 * section, and rewrites the section header from its format string. It then removes the item from
 * the activity's section list at the stored positions and invalidates the adapter so the list
 * redraws. Other types skip the deletion, but their row is still removed from the list.
 */
package app.search;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.List;

public final class DeleteContentClickListener implements DialogInterface.OnClickListener {
	public final int type;
	public final Object item;
	public final int groupPosition;
	public final int childPosition;
	public DeleteContentClickListener(ChildClickListener owner,
			int type, Object item, int groupPosition, int childPosition) {
		this.type = type;
		this.item = item;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.owner = owner;
	}
	public final ChildClickListener owner;

	/**
	 * Deletes the downloads of the chosen item, updates the section size and removes the row.
	 */
	public final void onClick(DialogInterface di, int i) {
		SearchContentActivity activity = this.owner.activity;
		switch (type) {
		// Type 3 is a poster section; its deletion is given the conference config and the
		// account's poster quality.
		case 3:
			PosterData posterData = (PosterData) item;
			Conference conference = activity.conference;
			posterData.deleteDownloads(conference.getConfig(), conference.getAccount().getPosterQuality());
			// Example: a total of 5,000,000 bytes and a 1,200,000-byte poster leave 3,800,000,
			// which formatShortFileSize renders in short form for the header.
			activity.posterBytes -= posterData.getFilesize();
			activity.posterSection.text = String.format(activity.posterTitleFormat, Formatter.formatShortFileSize(activity, activity.posterBytes));
			break;
		case 1:
			PresentationData presentationData = (PresentationData) item;
			conference = activity.conference;
			(new Presentation(presentationData, conference)).deleteDownloads();
			activity.presentationBytes -= presentationData.getFilesize();
			activity.presentationSection.text = String.format(activity.presentationTitleFormat, Formatter.formatShortFileSize(activity, activity.presentationBytes));
			break;
		default:
			break;
		}
		
		((List)activity.sectionItems.get(activity.sections.get (this.groupPosition))).remove(this.childPosition);		
		this.owner.adapter.notifyDataSetInvalidated();
	}
}
