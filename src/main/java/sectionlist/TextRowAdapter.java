/*
 * Shows one row per entry of items by setting the list_content text of a layoutRes row, reading
 * counts and entries from its own list rather than from ArrayAdapter's.
 */
package sectionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;

import java.util.List;

/**
 * Rows of plain text: each string of items shows in the list_content text of a layoutRes row.
 */
public class TextRowAdapter extends ArrayAdapter {
    public List items;
    public int layoutRes;

    public TextRowAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is read as given, so it must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only a missing view is inflated; a recycled one just gets new text, and every entry
            // must be a String.
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        ((TextView) view.findViewById(R.id.list_content)).setText((String) items.get(position));
        return view;
    }
}
