/*
 * Handles a tap on a search result row by asking, in a dialog that cannot be cancelled, whether
 * the row's downloaded content should be deleted. It reads the row's section type and item from
 * the activity's sections and sectionItems and passes them, with both positions, to
 * DeleteContentClickListener, which deletes only when the positive button is pressed.
 */
package app.search;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;

import app.booths.ui.DialogButtonListener;
import view.LabelStyle;

import java.util.List;

/**
 * Asks whether the clicked content should be deleted.
 *
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	public final SearchResultsAdapter adapter;
	public final SearchContentActivity activity;

	public ChildClickListener(SearchContentActivity activity, SearchResultsAdapter adapter) {
		this.adapter = adapter;
		this.activity = activity;
	}

	/**
	 * Activated upon child click.
	 */
	public final boolean onChildClick(ExpandableListView parent, // NOPMD
			View v, int groupPosition, int childPosition, long id) {
		SearchContentActivity activity = this.activity;
		// The section's paddingY field serves as its content type; the delete listener acts on 1
		// and 3, the same codes the adapter uses for presentation and poster rows.
		int type = ((LabelStyle) activity.sections.get(groupPosition)).paddingY;
		Object item = ((List) activity.sectionItems.get(activity.sections.get (groupPosition))).get(childPosition);
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();        
		alertDialog.setTitle(activity.getString(R.string.delete_content_confirmation));
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.yes), new DeleteContentClickListener(this, type, item, groupPosition, childPosition));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogButtonListener(10));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();

		// Returning false reports the click as not handled.
		return false;
	}
}
