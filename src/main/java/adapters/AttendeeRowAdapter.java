/*
 * Flattens the sponsors into one rows list of header labels and sponsor records, and keeps the
 * records alone in records for a ListableAdapter that draws the sponsor rows. init must run before
 * the list is shown, since getView needs the context, header layout and rowAdapter it sets;
 * calling it again clears and rebuilds both lists. getView draws headers itself and hands sponsor
 * rows to rowAdapter at their index in records.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.listable.ListableAdapter;

import java.util.ArrayList;
import java.util.List;

import app.content.ContentItem;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;

/**
 * The sponsor list: the sponsors in the order given, each run of one sponsor level under a header
 * row with that level's label. Sponsor rows are drawn as the other record lists draw theirs
 * (ListableAdapter over the row layout); getItem gives the sponsor's BoothData, or the label for a
 * header, and headers cannot be clicked.
 */
public final class AttendeeRowAdapter extends BaseAdapter {

	public Context context;
	public int headerLayout;
	/** Header labels (String) and sponsors (BoothData), in list order. */
	public final List rows = new ArrayList();
	/** The sponsors alone, in list order, as the row adapter holds them. */
	public final List records = new ArrayList();
	public ListableAdapter rowAdapter;

	public void init(Context context, int headerLayout, int rowLayout, List items, ContentItem factory, ImageLoader imageLoader, DisplayOptions options) {
		this.context = context;
		this.headerLayout = headerLayout;
		rows.clear();
		records.clear();
		String currentLabel = null;
		if (items != null) {
			for (Object item : items) {
				String label = ((BoothData) item).sponsorLevelLabel;
				// A missing level becomes the empty label, so such sponsors still get a blank
				// header of their own.
				if (label == null) {
					label = "";
				}
				// A header is added whenever the label differs from the previous sponsor's, so
				// only consecutive equal labels share one: for levels Gold, Gold, Silver, Gold,
				// rows is Gold, s1, s2, Silver, s3, Gold, s4 and getCount is 7.
				if (currentLabel == null || !currentLabel.equals(label)) {
					currentLabel = label;
					rows.add(label);
				}
				rows.add(item);
				records.add(item);
			}
		}
		rowAdapter = new ListableAdapter(context, rowLayout, records, factory, imageLoader, options);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep the ListView from handing a header view to rowAdapter as
		// convertView, or a sponsor view to the header branch.
		return rows.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !(rows.get(position) instanceof String);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			View header = convertView != null ? convertView : LayoutInflater.from(context).inflate(headerLayout, parent, false);
			TextView text = header.findViewById(R.id.list_item_section_text);
			if (text != null) {
				text.setText((String) row);
			}
			return header;
		}
		return rowAdapter.getView(records.indexOf(row), convertView, parent);
	}
}
