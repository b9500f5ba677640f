package sectionlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list in sections: each section shows a header row, then the rows of its own adapter. Builders
 * gather each section's items in sections first, then add the sections in the order shown with
 * addSection; headers holds the section titles in that order.
 */
public class AttendeeListAdapter extends BaseAdapter {
    /** View type of the header rows; the sections' own row types follow it. */
    public static final int TYPE_SECTION_HEADER = 0;

    /** Each section's items by its title, while the sections are being built. */
    public final Map sections = new LinkedHashMap();
    /** The added sections' adapters by title, in the order shown. */
    public final Map<String, Adapter> sectionAdapters = new LinkedHashMap<>();
    public ArrayAdapter headers;

    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sectionAdapters.put(section, adapter);
    }

    /** A header row gives its section's title; any other row gives its section adapter's item. */
    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> entry : sectionAdapters.entrySet()) {
            int size = entry.getValue().getCount() + 1;
            if (position == 0) {
                return entry.getKey();
            }
            if (position < size) {
                return entry.getValue().getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter adapter : sectionAdapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /** Headers cannot be tapped. */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
