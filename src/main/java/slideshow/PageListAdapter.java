/*
 * Reads rows straight from the caller's items list, casts each one to PageItem and writes its page
 * title into the list_content text of a menu_list_row layout, which is reused when recycled.
 */
package slideshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;

import java.util.List;

/**
 * The event info list: one row a page, showing the page's title.
 */
public final class PageListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Every entry must be a PageItem with a non-null page, because getItem casts it and getView
     * reads its title.
     */
    public final List items;

    public PageListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PageItem getItem(int position) {
        return (PageItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.menu_list_row, parent, false);
        TextView title = row.findViewById(R.id.list_content);
        title.setText(getItem(position).page.getTitle());
        return row;
    }
}
